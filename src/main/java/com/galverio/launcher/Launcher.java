/*
 * Shows a launcher window before the game: run loads the saved registration and video settings,
 * builds the window with open, then pumps SWT events until the shell is disposed. While
 * unregistered, the email and code fields call check on each edit, which enables Unlock once
 * registration accepts them; Unlock then saves the registration and disables the fields. The three
 * radio buttons write video settings to disk on each selection. Play disposes the window and runs
 * the given app inside its event handler.
 */
package com.galverio.launcher;

import com.galverio.engine.Dependency;
import com.galverio.engine.Dir;
import com.galverio.engine.Log;
import com.galverio.engine.Resources;
import com.galverio.engine.VideoSettings;
import com.galverio.registration.Product;
import com.galverio.registration.Registration;

import java.io.File;
import java.io.FileNotFoundException;

import net.miginfocom.swt.MigLayout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class Launcher
{
	/**
	 * Resource paths opened through Resources; of these, open uses iconFilename.
	 */
	protected String indicatorImageFull = "res/launcher/indicator_green.png";
	protected String indicatorImageDemo = "res/launcher/indicator_orange.png";
	protected String screenshotImage = "res/launcher/launcher.png";
	protected String iconFilename = "res/launcher/ico.png";
	
	protected String urlBuy;
	
	protected Link register;
	protected Link buy;
	protected Button quit;
	protected Button play;
	
	protected Button resolutionWindowed;
	protected Button resolutionFullscreen43;
	protected Button resolutionFullscreen169;

	protected Registration registration;
	protected VideoSettings videoSettings;
	
	protected Label emailLabel;
	protected Label codeLabel;
	
	protected Text email;
	protected Text code;
	protected Button unlockButton;
	protected Button buyButton;
	
	protected Shell shell;
	protected Runnable app;

	public Launcher(Runnable app, String urlBuy)
	{
		this.app = app;
		this.urlBuy = urlBuy;
	}

	public void run()
	{
		// Both settings are loaded before open, which reads registered() and the fullscreen flags
		// to choose which widgets to build and which to select.
		registration = Dependency.get(Registration.class);
		registration.load(Dir.preferences() + "Registration.txt");
		
		videoSettings = Dependency.get(VideoSettings.class);
		videoSettings.load(Dir.preferences() + "Video.txt");
		
		Display display = open();
		
	    // Blocks until the shell is disposed, sleeping whenever no events are pending.
	    while (!shell.isDisposed()) {
	        if (!display.readAndDispatch()) {
	        	display.sleep();
	        }
	    }
	    
	    display.dispose();
	}

	protected void saveVideoSettings()
	{
		// Reads all three buttons, so the same values are written whichever button's event called
		// it; Windowed leaves widescreenEnabled as it was.
		if (resolutionWindowed.getSelection()) {
			videoSettings.fullscreenEnabled = false;
		}
		
		if (resolutionFullscreen43.getSelection()) {
			videoSettings.fullscreenEnabled = true;
			videoSettings.widescreenEnabled = false;
		}
		
		if (resolutionFullscreen169.getSelection()) {
			videoSettings.fullscreenEnabled = true;
			videoSettings.widescreenEnabled = true;
		}
		
		// Make sure the preferences directory exists
		new File(Dir.preferences()).mkdirs();
		
		videoSettings.save(Dir.preferences() + "Video.txt");
	}
	
	protected void check() {
		// Tries the current field texts on every edit; the Unlock button only mirrors the result,
		// and nothing is saved here.
		registration.register(email.getText(), code.getText());
		unlockButton.setEnabled(registration.registered());
	}
	
	private Display open()
	{
		Product product = Dependency.get(Product.class);
		
		Display.setAppName(product.getTitle());
	    Display display = new Display();
	    
	    // Only a title bar and close button are requested, with no resize style.
	    shell = new Shell(display, SWT.TITLE | SWT.CLOSE | SWT.DOUBLE_BUFFERED);
	    shell.setText(product.getTitle() + " " + product.getVersion());
	    
		try {
			// A missing icon is logged, and the window opens without it.
			shell.setImage(new Image(display, Resources.open(iconFilename)));
		} catch (FileNotFoundException e) {
			Log.error("Error loading launcher icon", e);
		}
	    
		// Three columns: labels, then a growing fill column; the third row's content is aligned to
		// the bottom.
		shell.setLayout(new MigLayout("wrap 3", "[]8[grow,fill]","[][][align bottom]"));
		
		// Registration widgets are built only when not yet registered, so otherwise email, code,
		// unlockButton and buyButton stay null.
		if (!registration.registered()) {
			emailLabel = new Label(shell, SWT.NONE);
			emailLabel.setText("Email:");
			emailLabel.setLayoutData("align right");
			
			// email
			email = new Text(shell, SWT.SINGLE | SWT.BORDER);
			email.setLayoutData("span 2, width 150:");
			email.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
						check();
					}
				});
			
			codeLabel = new Label(shell, SWT.NONE);
			codeLabel.setText("Registration code:");
			codeLabel.setLayoutData("align right");
			
			// code
			code = new Text(shell, SWT.SINGLE | SWT.BORDER);
			code.setLayoutData("span 2, width 150:");
			code.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
				    	check();
					}
				});
			
			buyButton = new Button(shell, SWT.NONE);
			buyButton.setText("Buy");
			buyButton.setLayoutData("skip 1, align right");
			buyButton.addSelectionListener(new SelectionAdapter() {			
					@Override
					public void widgetSelected(SelectionEvent e) {
						shell.dispose();
					}
				});
			
			unlockButton = new Button(shell, SWT.NONE);
			unlockButton.setText("Unlock");
			unlockButton.setLayoutData("align right");
			unlockButton.addSelectionListener(new SelectionAdapter() {			
					@Override
					public void widgetSelected(SelectionEvent e) {
						// The registration is saved only when the details are accepted; after that
						// the inputs and buttons are disabled and the Play label drops the demo
						// wording.
						registration.register(email.getText(), code.getText());
						if (registration.registered()) {
							registration.save(Dir.preferences() + "Registration.txt");
							buyButton.setEnabled(false);
							unlockButton.setEnabled(false);
							email.setEnabled(false);
							code.setEnabled(false);
							play.setText("&Play");
						}
					}
				});
			// Starts disabled until an edit makes check succeed.
			unlockButton.setEnabled(false);
		}
	 
		// The radio buttons share this composite as their parent, which makes SWT treat them as
		// one group with a single selection.
		Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayout(new MigLayout("wrap 1"));
		
	    resolutionWindowed = new Button(composite, SWT.RADIO);
	    resolutionWindowed.setText("Windowed");

	    resolutionFullscreen43 = new Button(composite, SWT.RADIO);
	    resolutionFullscreen43.setText("Fullscreen 4:3");

	    resolutionFullscreen169 = new Button(composite, SWT.RADIO);
	    resolutionFullscreen169.setText("Fullscreen 16:9");

	    // Save resolution changes
	    SelectionListener resolutionSelectionListener = new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					saveVideoSettings();
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					saveVideoSettings();
				}
		};
		
	    resolutionWindowed.addSelectionListener(resolutionSelectionListener);
	    resolutionFullscreen43.addSelectionListener(resolutionSelectionListener);
	    resolutionFullscreen169.addSelectionListener(resolutionSelectionListener);

	    play = new Button(shell, SWT.NONE);
		// In SWT labels, & marks the following letter as the keyboard mnemonic.
		play.setText(registration.registered() ? "&Play" : "&Play demo");
		play.setLayoutData("width pref+45px, growx 0");
		play.addSelectionListener(new SelectionAdapter() {			
			@Override
			public void widgetSelected(SelectionEvent event) {
				// app.run() executes inside this event's dispatch, after the shell is gone; update()
				// takes its window off the screen first, as the event loop is not run meanwhile. The
				// loop in run() exits and the display is disposed only after app returns.
				shell.dispose();
				display.update();
				app.run();
			}
		});
		
		quit = new Button(shell, SWT.NONE);
		quit.setText("&Quit");
		quit.setLayoutData("width pref+45px, growx 0");
		quit.addSelectionListener(new SelectionAdapter() {			
				@Override
				public void widgetSelected(SelectionEvent e) {
					display.dispose();
				}
			});
		
		// The initial selection mirrors the loaded settings: fullscreen plus widescreen selects
		// 16:9, fullscreen alone selects 4:3, and otherwise Windowed is selected.
		if (this.videoSettings.fullscreenEnabled) {
			if (this.videoSettings.widescreenEnabled) {
				resolutionWindowed.setSelection(false);
				resolutionFullscreen43.setSelection(false);
				resolutionFullscreen169.setSelection(true);
			} else {
				resolutionWindowed.setSelection(false);
				resolutionFullscreen43.setSelection(true);
				resolutionFullscreen169.setSelection(false);
			}
		} else {
			resolutionWindowed.setSelection(true);
			resolutionFullscreen43.setSelection(false);
			resolutionFullscreen169.setSelection(false);
		}

		// The shell is sized to its contents before centring, so the centred position uses the
		// final size; it is opened last.
		shell.layout();
		shell.pack();
		ShellCenter.centerScreen(shell);
		shell.open();
		
		return display;
	}

}
