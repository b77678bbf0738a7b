/*
 * Draws every game actor through a fixed camera and fades actors that implement NagScreenCharacter
 * according to where they appear on screen. The first process call sizes the camera to the
 * renderer and map and points it at a fixed spot. Each later call only works out the opacities
 * again and renders. Input is ignored: the controller is a null object and most GameView methods
 * do nothing.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Geometry;
import com.galverio.engine.Point;

public class GameViewNagScreen implements GameView
{
	/**
	 * Layer offset given to each NagScreenCharacter again on every frame.
	 */
	private final static int ACTOR_LAYER_OFFSET = 100; 
	
	private Game game;
	private CameraManualSimple camera = new CameraManualSimple();
	private boolean initialized;
	private Controller controller = new ControllerNull();
	/**
	 * The fade centre, range and interval are in screen pixels, because they are compared with
	 * camera.gameToScreen results.
	 */
	private Point fadeOutCenter = new Point(220, 600);
	private int fadeOutRange = 220;
	private int fadeOutInterval = 25;

	public GameViewNagScreen(Game game)
	{
		this.game = game;
	}

	@Override
	public void enableController()
	{

	}

	@Override
	public void disableController()
	{

	}

	@Override
	public Camera getCurrentCamera()
	{
		return camera;
	}

	@Override
	public void reset()
	{

	}

	@Override
	public Controller getController()
	{
		return controller;
	}

	@Override
	public void process()
	{
		// Camera setup waits for the first frame and runs only once.
		if (!initialized)
		{
			initialize();
			initialized = true;
		}

		for (Actor actor : game.getActors())
		{
			if (actor instanceof NagScreenCharacter)
			{
				NagScreenCharacter nagScreenCharacter = (NagScreenCharacter) actor;
				nagScreenCharacter.setNagScreenLayerOffset(ACTOR_LAYER_OFFSET);

				// Characters without a body stay fully opaque.
				float opacity = 1;
				if (actor.getBody() != null)
				{
					Point screenPosition = camera.gameToScreen(nagScreenCharacter.getNagScreenPosition());
					float distance = Geometry.distance(screenPosition, fadeOutCenter);
					opacity = Easing.easeOutLinear(distance, fadeOutInterval, fadeOutRange);
					// The final opacity is the distance factor multiplied by a second factor taken
					// from the screen y between 20 and 580.
					opacity *= Easing.easeOutLinear(screenPosition.y, 20, 580);
				}

				nagScreenCharacter.setNagScreenOpacity(opacity);
			}
			// Every actor is rendered, not only the nag screen characters.
			actor.render();
		}
	}

	private void initialize()
	{
		int screenWidth = Renderer.width();
		int screenHeight = Renderer.height();
		camera.setViewSize(screenWidth, screenHeight);
		camera.setMapSize(game.getMap().getWidth(), game.getMap().getHeight());
		// Both update calls follow setTarget, so the camera has moved before process converts
		// positions in the same frame.
		camera.setTargetPosition(new Point(520, 0), true);
		camera.updatePosition();
		camera.updateProjectedPosition();
	}

	@Override
	public TeamSelector getTeamSelector()
	{
		// There is no team selector here, so callers receive null.
		return null;
	}

	@Override
	public void selectCutsceneCamera()
	{

	}

	@Override
	public void selectPlayerTrackCamera()
	{

	}

	@Override
	public void showObjectives(boolean state)
	{

	}

	@Override
	public void showCompleted(boolean state)
	{

	}

	@Override
	public TextRenderer getHintTextRenderer()
	{
		return TextRendererNull.instance;
	}

	@Override
	public TextRenderer getCenteredTextRenderer()
	{
		return TextRendererNull.instance;
	}

	@Override
	public boolean controllerEnabled()
	{
		return false;
	}

}
