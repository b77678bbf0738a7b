/*
 * Draws the demo label from the shared menu layout whenever the registration service reports the
 * product as unregistered; the layout and the service are looked up once, at class initialisation.
 */
package com.galverio.devastro;

import com.galverio.engine.Dependency;
import com.galverio.registration.Registration;

public class MainMenuDemoLabel {
	private static GuiLayout layout = GuiLayoutLoader.getInstance().getGuiLayout("mainmenucommon");
	private static Registration registration = Dependency.get(Registration.class);
	
	static void process(StateSwitcher<AppState> appStateSwitcher) {
		if(!registration.registered()) {
			GuiLayoutItem item = layout.getItem("DemoLabel");
			Renderer.drawSprite(item.sprite);
		}
	}
}
