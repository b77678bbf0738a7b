/*
 * Runs the playable game view once per frame. It ticks the recording controller, updates the
 * cameras, renders the actors, and runs the abort and pause dialogs. While the game is unpaused,
 * it also turns keyboard and mouse input into controller commands. Several fields carry state from
 * frame to frame: the controlled player, lastCameraTarget, timeControlledPlayerGone and
 * lastGoToIssued. The hint and centred text renderers are filled during a frame, drawn at its end
 * and then cleared, so any text must be set again each frame. The view registers itself for game
 * state changes, so a move from a cutscene into play picks a recruit to control.
 */
package com.galverio.devastro;

import com.galverio.engine.Devconfig;
import com.galverio.engine.Geometry;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Realtime;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;

public class GameViewNormal implements GameView, StateChangeCallback<GameState>
{
	private static String TEXT_COMPLETED = Dictionary.translate("MissionCompleted");
	private static String TEXT_DEMO_COMPLETED = Dictionary.translate("EndOfDemo");
	private static String TEXT_FAILED = Dictionary.translate("TryAgain");
	private static float TIME_SCALE_STEP = 0.1f;
	/**
	 * Minimum gap, in Realtime.instance.now() units, between repeated goTo commands while the left
	 * mouse button or an arrow key is held.
	 */
	private static float AUTO_GOTO_INTERVAL = 0.13f;
	/**
	 * Group members farther than this from the player are left out of the camera target average.
	 */
	private static float MAX_PLAYER_DISTANCE_FROM_CAMERA = 700;
	/**
	 * Wait, in game timer units, between losing the controlled player and choosing another
	 * recruit.
	 */
	private static float PAUSE_BEFORE_CONTROLLER_SWITCH = 2.6f;

	private Game game;
	private CameraSwitcher cameraSwitcher;
	private int cameraPlayerTrack;
	private int cameraCutscene;
	private GuiId guiId;
	private ControllerRecorder controller;
	/**
	 * Average group position from the last frame that had a player; the camera keeps this target
	 * after the player is lost.
	 */
	private Point lastCameraTarget;
	/**
	 * Zero means no loss time is recorded.
	 */
	private float timeControlledPlayerGone;
	private TeamSelector teamSelector;
	private CutsceneCurtain cutsceneCurtain;
	private boolean abortDialog = false;
	private GuiId abortDialogId = new GuiId(abortDialog, 0);
	private boolean pauseDialog = false;
	private GuiId pauseDialogId = new GuiId(pauseDialog, 0);
	private boolean controllerEnabled = true;
	private boolean showObjectives = false;
	private boolean showCompleted = true;
	/**
	 * Set to -1 when the left mouse button is released; otherwise it holds the time of the last
	 * goTo, which drives the repeat rule.
	 */
	private float lastGoToIssued = -1;
	private TextRenderer hintTextRenderer;
	private float hintTextRendererOpacity;
	private TextRenderer centeredTextRenderer;
	private float centeredTextRendererOpacity;
	private Point hintTextRendererPosition;
	private ComicsTextRenderer objectivesTextRenderer;
	private String levelName;

	public GameViewNormal(GuiId id, Game game, SharedInventory sharedInventory,
			String levelName, float initialCameraZoom)
	{
		this.hintTextRendererPosition = new Point(20, 20);
		this.hintTextRendererOpacity = 1;
		this.centeredTextRendererOpacity = 1;

		this.game = game;
		this.guiId = id;
		this.levelName = levelName;

		cameraSwitcher = new CameraSwitcher(game.getMap());

		// addCamera returns indices that are kept for switching; the free look camera can only be
		// reached by cycling with the debug C key.
		cameraPlayerTrack = cameraSwitcher.addCamera(new CameraTargetTrack());
		cameraCutscene = cameraSwitcher.addCamera(new CameraManual());
		cameraSwitcher.addCamera(new CameraFreeLook());
		cameraSwitcher.setZoom(initialCameraZoom);

		// The normal controller is wrapped in a recorder, so the debug R key can record its input.
		controller = new ControllerRecorder(new ControllerNormal());
		hintTextRenderer = new ComicsTextRenderer(ComicsTextType.CAPTION);
		centeredTextRenderer = new ComicsTextRenderer(ComicsTextType.CAPTION);
		teamSelector = new TeamSelector(game.getTeamList(), this, sharedInventory);
		cutsceneCurtain = new CutsceneCurtain();
		game.addStateChangeCallback(this);

		enableController();
	}
	
	public boolean controllerEnabled()
	{
		return controllerEnabled;
	}

	public void enableController()
	{
		controllerEnabled = true;
	}

	public void disableController()
	{
		controllerEnabled = false;
	}

	@Override
	public Camera getCurrentCamera()
	{
		return cameraSwitcher.getCurrentCamera();
	}

	@Override
	public void selectPlayerTrackCamera()
	{
		cameraSwitcher.select(cameraPlayerTrack);
	}

	@Override
	public void selectCutsceneCamera()
	{
		cameraSwitcher.select(cameraCutscene);
	}

	@Override
	public void reset()
	{
		controller.destroy();
		Gui.makeActive(null);
		Gui.makeHot(null);
	}

	@Override
	public Controller getController()
	{
		return controller;
	}

	/**
	 * Returns the first recruit in actor order that has no leader and energy above zero, or null
	 * when there is none.
	 */
	private Recruit findRecruit()
	{
		for (Actor actor : game.getActors())
		{
			if (actor instanceof Recruit)
			{
				Recruit recruit = (Recruit) actor;
				if (recruit.getLeader() == null && recruit.getEnergy().get() > 0)
				{
					return recruit;
				}
			}
		}

		return null;
	}

	@Override
	public void process()
	{
		// The tick comes first, so everything later in the frame sees the controller's updated
		// state.
		controller.tick();

		switch (game.getState())
		{
		case PLAYING:
		case CUTSCENE:
			cameraSwitcher.updateCameras();
			break;

		default:
			break;
		}

		switch (game.getState())
		{
		case PLAYING:
		case CANCELLED:
			NotificationTextRenderer.getInstance().setMarginBottom(
					NotificationTextRenderer.MARGIN_BOTTOM_GAME);
			break;

		default:
			NotificationTextRenderer.getInstance().setMarginBottom(
					NotificationTextRenderer.MARGIN_BOTTOM_DEFAULT);
			break;
		}

		for (Actor actor : game.getActors())
		{
			actor.render();
		}

		// Takes the hot GUI slot when nothing else holds it; processInputEvents and crosshair
		// shooting run only while this view is hot.
		if (!Gui.anyHot())
		{
			Gui.makeHot(guiId);
		}

		// Dialogs are processed after the actors render, and their flags are cleared when process
		// reports that the dialog closed.
		if (abortDialog)
		{
			boolean closeDialog = GameAbortDialog.process(abortDialogId, game,
					centeredTextRenderer);

			if (closeDialog)
			{
				abortDialog = false;
			}
		}

		if (pauseDialog)
		{
			boolean closeDialog = GamePauseDialog.process(pauseDialogId, game,
					centeredTextRenderer);
			if (closeDialog)
			{
				pauseDialog = false;
			}
		}

		if (!game.isPaused())
		{
			processController();

			if (Gui.isHot(guiId))
			{
				processInputEvents();
			}
		}

		updateMouseCursor();

		switch (game.getState())
		{
		case PLAYING:
			if (!game.isPaused())
			{
				teamSelector.process();
				// Objectives appear while the flag is set or while Tab is held without either Alt
				// key.
				if (showObjectives || objectivesKeyDown())
				{
					renderObjectives();
					renderMissionName();
				}
			}
			break;

		case FAILED:
		{
			// The end-state texts are skipped while a dialog is open, because the dialogs use the
			// same centred renderer.
			if (!pauseDialog && !abortDialog)
			{
				centeredTextRenderer.setText(TEXT_FAILED);
			}
			break;
		}

		case DEMO_COMPLETED:

			if (!pauseDialog && !abortDialog)
			{
				centeredTextRenderer.setText(TEXT_DEMO_COMPLETED);
			}

			break;

		case COMPLETED:

			if (showCompleted && !pauseDialog && !abortDialog)
			{
				centeredTextRenderer.setText(TEXT_COMPLETED);
			}

			break;

		default:
			break;
		}

		if (controller.recording())
		{
			ControllerRecorderIcon.render();
		}

		if (ActorCounter.enabled())
		{
			ActorCounter.render(game.getActors().size());
		}

		// The curtain, hints and centred text are drawn last, so they sit on top of everything
		// else in the frame.
		processCutsceneCurtain();
		renderHints();
		renderCenteredText();
	}

	private void updateMouseCursor()
	{
		if (controller.isShooting() && Gui.isHot(guiId))
		{
			MouseCursor.setShape(MouseCursorShape.CROSSHAIR);
		}
		else
		{
			MouseCursor.setShape(MouseCursorShape.POINTER);
		}
	}

	private boolean objectivesKeyDown()
	{
		boolean keyTabDown = Input.keyboard.isKeyDown(Keyboard.KEY_TAB);
		boolean keyLeftAltDown = Input.keyboard.isKeyDown(Keyboard.KEY_LMENU);
		boolean keyRightAltDown = Input.keyboard.isKeyDown(Keyboard.KEY_RMENU);
		return keyTabDown && !keyLeftAltDown && !keyRightAltDown;
	}

	private void renderCenteredText()
	{
		float x = (Renderer.width() - centeredTextRenderer.getWidth()) / 2f;
		// Dividing by 2.6 places the text above centre: a 720 pixel screen with 100 pixel text
		// gives y = 620 / 2.6 ≈ 238. A 1280 wide screen with 400 pixel text gives x = 440.
		float y = (Renderer.height() - centeredTextRenderer.getHeight()) / 2.6f;
		float scale = 1.0f;
		centeredTextRenderer.render(new Point(x, y), scale, centeredTextRendererOpacity);
		centeredTextRenderer.clear();
	}

	private void renderHints()
	{
		float scale = 1f;
		hintTextRenderer.render(hintTextRendererPosition, scale, hintTextRendererOpacity);
		hintTextRenderer.clear();
	}

	@Override
	public void showObjectives(boolean state)
	{
		showObjectives = state;
	}

	@Override
	public void showCompleted(boolean state)
	{
		showCompleted = state;
	}

	/**
	 * With no player, the view first records the loss time, then calls findRecruitToControl once
	 * PAUSE_BEFORE_CONTROLLER_SWITCH has passed. Example: a loss at 10.0 triggers a switch on the
	 * first frame after 12.6. If no camera target has ever existed, the switch happens at once.
	 */
	private void processController()
	{
		if (controller.getPlayer() == null)
		{
			if (controllerEnabled)
			{
				if (timeControlledPlayerGone == 0 && lastCameraTarget != null)
				{
					timeControlledPlayerGone = game.getTimer().now();
				}
				else
				{
					if (lastCameraTarget == null ||
							timeControlledPlayerGone + PAUSE_BEFORE_CONTROLLER_SWITCH < game
									.getTimer().now())
					{
						findRecruitToControl();
					}
				}
			}
		}
		// A recruit is dead at zero energy, as findRecruit holds; a vehicle explodes only below zero.
		else if (controller.getPlayer().getEnergy().get() < 0
				|| (controller.getPlayer() instanceof Recruit && controller.getPlayer().getEnergy().get() == 0))
		{
			// Clearing the player starts the loss wait from the next frame.
			controller.setPlayer(null);
		}

		if (game.getState().equals(GameState.PLAYING))
		{
			if (controller.getPlayer() != null)
			{
				// Example of the camera target as an average of nearby group members: a player at
				// (0,0) and members at (100,0) and (900,0) give (50,0), because the member at 900
				// is beyond 700 and is skipped.
				Point cameraTarget = new Point();
				int numPositions = 0;

				for (Controllable controllable : controller.getPlayer().getGroup())
				{
					Point position = controllable.getBody().getPosition();
					if (Geometry.distance(position,
							controller.getPlayer().getBody().getPosition()) < MAX_PLAYER_DISTANCE_FROM_CAMERA)
					{
						cameraTarget.x += position.x;
						cameraTarget.y += position.y;
						numPositions++;
					}
				}

				cameraTarget.x /= numPositions;
				cameraTarget.y /= numPositions;
				lastCameraTarget = cameraTarget;
			}

			if (lastCameraTarget != null)
			{
				cameraSwitcher.setTarget(lastCameraTarget);
			}

			// Every playing frame, the aim follows the mouse, converted into game coordinates.
			controller.aimAt(cameraSwitcher.getCurrentCamera().screenToGame(
					new Point(Input.mouse.x(), Input.mouse.y())));
		}

		// Shooting stops whenever another GUI element holds the hot slot.
		if (!Gui.isHot(guiId))
		{
			if (controller.isShooting())
			{
				controller.stopShooting();
			}
		}
	}

	/**
	 * Resets the loss time even when findRecruit returns null. On the next frame, with a camera
	 * target set, the time is recorded again, so the search repeats every
	 * PAUSE_BEFORE_CONTROLLER_SWITCH.
	 */
	private void findRecruitToControl()
	{
		Log.debug("Looking for a new recruit to control.");
		controller.setPlayer(findRecruit());
		timeControlledPlayerGone = 0;
	}

	/**
	 * The curtain is shown during a cutscene and in the end states; update and render run every
	 * frame so that showing and hiding can change over time.
	 */
	private void processCutsceneCurtain()
	{
		switch (game.getState())
		{
		case CUTSCENE:
		case FAILED:
		case DEMO_COMPLETED:
		case COMPLETED:
		case CUTSCENE_COMPLETED:
			cutsceneCurtain.show();
			break;

		default:
			cutsceneCurtain.hide();
			break;
		}
		cutsceneCurtain.update();
		cutsceneCurtain.render();
	}

	/**
	 * Queued events are handled first, then the held keys and buttons are polled.
	 */
	private void processInputEvents()
	{
		for (InputEvent inputEvent : Input.queue)
		{
			switch (inputEvent.type)
			{
			case KEY_PRESS:
				onKeyPress(inputEvent);
				break;

			case MOUSE_PRESS:
				onMousePress(inputEvent);
				break;

			case MOUSE_RELEASE:
				onMouseRelease(inputEvent);
				break;

			default:
				break;
			}
		}

		processNavigation();
		processShooting();
	}

	private void processNavigation()
	{
		if (!game.getState().equals(GameState.PLAYING))
		{
			return;
		}

		int keyboardControlDX = 0;
		int keyboardControlDY = 0;
		Point goTo = null;
		// Example: with the last goTo at 5.00, a frame at 5.10 is not a repeat but a frame at 5.14
		// is.
		boolean goToRepeat = lastGoToIssued + AUTO_GOTO_INTERVAL < Realtime.instance.now();

		// A held left button re-targets the mouse position once per interval, but only after a
		// click has set lastGoToIssued.
		if (lastGoToIssued != -1 && goToRepeat)
		{
			boolean leftMouseDown = Input.mouse.isButtonDown(0);
			if (leftMouseDown)
			{
				Point mousePosition = new Point(Input.mouse.x(), Input.mouse.y());
				goTo = cameraSwitcher.getCurrentCamera().screenToGame(mousePosition);
			}
		}

		if (goTo == null)
		{
			// Poll the arrow keys (up, down, left, right) directly.
			if (Input.keyboard.isKeyDown(Keyboard.KEY_UP))
			{
				keyboardControlDY = -1;
			}
			else if (Input.keyboard.isKeyDown(Keyboard.KEY_DOWN))
			{
				keyboardControlDY = 1;
			}

			if (Input.keyboard.isKeyDown(Keyboard.KEY_LEFT))
			{
				keyboardControlDX = -1;
			}
			else if (Input.keyboard.isKeyDown(Keyboard.KEY_RIGHT))
			{
				keyboardControlDX = 1;
			}

			boolean anyKeyboardArrowDown = keyboardControlDX != 0 || keyboardControlDY != 0;

			if (anyKeyboardArrowDown)
			{
				// When no goTo is pending (-1), an arrow key moves at once; otherwise it waits for
				// the repeat interval.
				if (lastGoToIssued == -1 || goToRepeat)
				{
					goTo = getKeyboardGoTo(keyboardControlDX, keyboardControlDY);
				}
			}
			else
			{
				// A stop is issued only on a frame that queues an arrow key release and has no
				// arrow held.
				if (anyKeyboardArrowReleased())
				{
					issueStop();
				}
			}
		}

		issueGoTo(goTo);
	}

	/**
	 * Right mouse or either Ctrl key means shoot; start and stop are called only when the shooting
	 * state changes.
	 */
	private void processShooting()
	{
		boolean shouldShoot = false;

		if (game.getState().equals(GameState.PLAYING))
		{
			if (Input.mouse.isButtonDown(1))
			{
				shouldShoot = true;
			}
			else if (Input.keyboard.isKeyDown(Keyboard.KEY_LCONTROL))
			{
				shouldShoot = true;
			}
			else if (Input.keyboard.isKeyDown(Keyboard.KEY_RCONTROL))
			{
				shouldShoot = true;
			}
		}

		if (shouldShoot)
		{
			if (!controller.isShooting())
			{
				controller.startShooting();
			}
		}
		else
		{
			if (controller.isShooting())
			{
				controller.stopShooting();
			}
		}
	}

	private boolean anyKeyboardArrowReleased()
	{
		for (InputEvent inputEvent : Input.queue)
		{
			if (inputEvent.type == InputEventType.KEY_RELEASE)
			{
				switch (inputEvent.key)
				{
				case Keyboard.KEY_DOWN:
				case Keyboard.KEY_UP:
				case Keyboard.KEY_LEFT:
				case Keyboard.KEY_RIGHT:
					return true;

				default:
					break;
				}
			}
		}

		return false;
	}

	/**
	 * Returns a point 250 game units from the player along each active axis. Example: (100,300)
	 * with dx 1 and dy -1 gives (350,50).
	 */
	private Point getKeyboardGoTo(int dx, int dy)
	{
		if (dx == 0 && dy == 0 || controller.getPlayer() == null)
		{
			return null;
		}
		else
		{
			Point playerPosition = controller.getPlayer().getBody().getPosition();
			float scale = 250;
			return new Point(playerPosition.x + dx * scale, playerPosition.y + dy * scale);
		}
	}

	private void onKeyPress(InputEvent inputEvent)
	{
		// P or Pause opens the pause dialog, and Gui.makeActive(null) clears the active GUI
		// element.
		if (inputEvent.key == Keyboard.KEY_PAUSE || inputEvent.key == Keyboard.KEY_P)
		{
			game.pause();
			pauseDialog = true;
			Gui.makeActive(null);
		}

		switch (inputEvent.key)
		{
		// Escape skips a cutscene when one is running; otherwise it pauses the game and opens the
		// abort dialog.
		case Keyboard.KEY_ESCAPE:
			if (game.getState().equals(GameState.CUTSCENE))
			{
				cancelCutscene();
			}
			else
			{
				game.pause();
				abortDialog = true;
				Gui.makeActive(null);
			}
			break;

		case Keyboard.KEY_SPACE:
		{
			if (game.getState().equals(GameState.CUTSCENE))
			{
				cancelCutscene();
			}
			else if (game.getState().equals(GameState.PLAYING))
			{
				controller.throwGrenade();
			}

			break;
		}

		case Keyboard.KEY_RETURN:
		{
			if (game.getState().equals(GameState.CUTSCENE))
			{
				cancelCutscene();
			}

			break;
		}

		case Keyboard.KEY_A:
		{
			if (Devconfig.debug())
			{
				ActorCounter.toggle();
			}

			break;
		}

		// Number keys 1 to 7 select a rank
		case Keyboard.KEY_1:
		case Keyboard.KEY_2:
		case Keyboard.KEY_3:
		case Keyboard.KEY_4:
		case Keyboard.KEY_5:
		case Keyboard.KEY_6:
		case Keyboard.KEY_7:
		{
			if (Devconfig.debug() && controller.getPlayer() != null &&
					controller.getPlayer() instanceof Recruit)
			{
				Recruit recruit = (Recruit) controller.getPlayer();
				// Keys 1 to 7 give indexes 0 to 6 into the ranks, which needs at least seven
				// ranks.
				RecruitRank rank = RecruitRank.values()[inputEvent.key - Keyboard.KEY_1];

				recruit.getIdentity().setRank(rank);
				String message = Dictionary.translate("RankSetTo", rank.ordinal(), rank.getName());
				Notification.notify(message, NotificationDelay.SHORT);
			}

			break;
		}

		case Keyboard.KEY_C:
		{
			if (Devconfig.debug())
			{
				Log.debug("Current camera: " + cameraSwitcher.getCurrent());
				cameraSwitcher.next();
			}

			break;
		}

		case Keyboard.KEY_R:
		{
			if (Devconfig.debug())
			{
				if (game.getState().equals(GameState.PLAYING))
				{
					if (controller.recording())
					{
						controller.stop();
					}
					else
					{
						controller.record();
						Notification.notify(Dictionary.translate("Recording"),
								NotificationDelay.SHORT);
					}
				}
				else
				{
					Notification.notify(Dictionary.translate("CannotRecordNow"),
							NotificationDelay.SHORT);
				}
			}

			break;
		}

		case Keyboard.KEY_ADD:
		{
			if (Devconfig.debug())
			{
				// The scale changes by 0.1 per press; the notification shows it as a percentage,
				// so 1.1 appears as 110.
				game.getTimer().setScale(game.getTimer().getScale() + TIME_SCALE_STEP);
				showTimescaleNotification();
			}
			break;
		}

		case Keyboard.KEY_SUBTRACT:
		{
			if (Devconfig.debug())
			{
				game.getTimer().setScale(game.getTimer().getScale() - TIME_SCALE_STEP);
				showTimescaleNotification();
			}
			break;
		}

		case Keyboard.KEY_W:
		{
			if (Devconfig.debug() && game.getState().equals(GameState.PLAYING))
			{
				game.setState(GameState.COMPLETED);
			}
			break;
		}

		default:
			break;
		}
	}

	private void showTimescaleNotification()
	{
		String message = Dictionary.translate("TimeScale",
				Math.round(game.getTimer().getScale() * 100));
		Notification.notify(message, NotificationDelay.SHORT);
	}

	/**
	 * Removes the cutscene playback actor only when its cutscene allows skipping; it does nothing
	 * when no cutscene is playing.
	 */
	private void cancelCutscene()
	{
		if (game.getCutscenePlaybackActor() != null)
		{
			if (game.getCutscenePlaybackActor().getCutscene().allowSkip)
			{
				game.removeActor(game.getCutscenePlaybackActor());
			}
		}
	}

	private void onMouseRelease(InputEvent inputEvent)
	{
		switch (inputEvent.button)
		{
		case 0:

			// Releasing the left button ends the held-click repeat.
			lastGoToIssued = -1;
			break;

		default:
			break;
		}
	}

	/**
	 * A left click offers the click to each Controllable under the cursor, playing the button
	 * sound for each one. The first that returns true from onClick consumes the click; if none
	 * does, the player is sent to the clicked point. Button 2 throws a grenade.
	 */
	private void onMousePress(InputEvent inputEvent)
	{
		switch (inputEvent.button)
		{
		case 0:

			Point gamePosition = cameraSwitcher.getCurrentCamera().screenToGame(
					new Point(inputEvent.x, inputEvent.y));
			ArrayList<Body> clickedObjects = game.getMap().getAt(gamePosition);
			boolean accepted = false;

			for (Body body : clickedObjects)
			{
				if (!(body.getOwner() instanceof Controllable))
				{
					continue;
				}

				Controllable controllable = (Controllable) body.getOwner();
				ButtonAudioNormal.getInstance().press();
				
				if (controllable.onClick())
				{
					accepted = true;
					break;
				}
			}

			if (!accepted)
			{
				issueGoTo(cameraSwitcher.getCurrentCamera().screenToGame(
						new Point(inputEvent.x, inputEvent.y)));
			}
			break;

		case 2:
			controller.throwGrenade();
			break;

		default:
			break;
		}
	}

	/**
	 * Null positions are ignored, and every command that is sent stamps the time used by the
	 * repeat rule.
	 */
	private void issueGoTo(Point position)
	{
		if (position != null)
		{
			controller.goTo(position);
			lastGoToIssued = Realtime.instance.now();
		}
	}

	/**
	 * Stops the player by sending it to its own current position.
	 */
	private void issueStop()
	{
		if (controller.getPlayer() != null)
		{
			controller.goTo(controller.getPlayer().getBody().getPosition());
		}
	}

	/**
	 * The objectives text is built on first use and cached, and it is drawn 50 pixels above the
	 * bottom edge of the screen.
	 */
	public void renderObjectives()
	{
		if (objectivesTextRenderer == null)
		{
			String[] objectives = formatObjectivesText();
			objectivesTextRenderer = new ComicsTextRenderer(ComicsTextType.CAPTION, objectives);
		}

		Point position = new Point(20, Renderer.height() - 50 - objectivesTextRenderer.getHeight());
		float scale = 1;
		float opacity = 1;
		objectivesTextRenderer.render(position, scale, opacity);
	}

	public void renderMissionName()
	{
		centeredTextRenderer.setText(this.levelName);
	}

	private String[] formatObjectivesText()
	{
		if (game.getTriggerWin() != null && game.getTriggerWin().isObjective())
		{
			// The win trigger's text is split into lines; an empty array is returned when there is
			// no objective.
			return game.getTriggerWin().toString().split("\\n");
		}
		else
		{
			return new String[] {};
		}
	}

	@Override
	public TeamSelector getTeamSelector()
	{
		return teamSelector;
	}

	@Override
	public TextRenderer getHintTextRenderer()
	{
		return hintTextRenderer;
	}

	@Override
	public TextRenderer getCenteredTextRenderer()
	{
		return centeredTextRenderer;
	}

	/**
	 * Picks a recruit when play resumes after a cutscene.
	 */
	@Override
	public void onStateChange(GameState previous, GameState next)
	{
		Log.debug("Game state changed from " + previous + " to " + next);

		if (previous != null &&
				next != null &&
				previous.equals(GameState.CUTSCENE) &&
				next.equals(GameState.PLAYING))
		{
			this.findRecruitToControl();
		}
	}
	



}
