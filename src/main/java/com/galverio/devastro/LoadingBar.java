/*
 * Draws the loading screen: a background, a centred logo and a progress bar built from two frames
 * of one sprite definition, with the filled frame over the empty one. Sprites are created on the
 * first render call, and every call redraws them and rescales the filled bar.
 */
package com.galverio.devastro;

import com.galverio.engine.LoadingIndicator;

public class LoadingBar implements LoadingIndicator {
	private Sprite background = null;
	private Sprite logo = null;
	private Sprite barEmpty;
	private Sprite bar;
	/**
	 * Stays false until the first render call has created all four sprites.
	 */
	private boolean loaded;
	
	private void loadLogo() {
		background = new Sprite(SpriteLoader.getSprite("intro-background"));
		background.setPosition(0.0f, 0.0f);
		background.setLayer(0);
		logo = new Sprite(SpriteLoader.getSprite("intro-logo"));
		logo.setPosition(Renderer.width() / 2, Renderer.height() / 2);
		logo.setLayer(10);
	}
	
	private void loadBar() {
		SpriteDefinition definition = SpriteLoader.getSprite("loadingbar");
		
		float groupWidth = definition.getFrame(1).width * definition.getScaleHorizontal();
		// Centres the bar using the scaled width of frame 1; for example, width 200 at scale 1 on
		// an 800-pixel screen gives x = 300.
		float x = (Renderer.width() - groupWidth) / 2.0f;
		float y = 250.0f;
		
		barEmpty = new Sprite(definition);
		barEmpty.setLayer(10);
		barEmpty.setCurrentFrame(0);
		barEmpty.setPosition(x, y);

		bar = new Sprite(definition);
		bar.setLayer(11);
		bar.setCurrentFrame(1);
		bar.setPosition(x, y);
	}	

	/**
	 * Render logo and loading bar.
	 * @param percentage Loading progress in percent.
	 */
	public void render(int percentage) {
		if(!loaded) {
			loadBar();
			loadLogo();
			
			loaded = true;
		}
		
		Renderer.drawSprite(background);
		Renderer.drawSprite(logo);

		// Only the filled bar is scaled horizontally; 40 percent gives a factor of 0.4, and the
		// empty frame keeps its full width.
		bar.setScale((float)percentage / 100.0f, 1.0f);
		
		Renderer.drawSprite(barEmpty);
		Renderer.drawSprite(bar);
	}
}
