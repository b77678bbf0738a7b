/*
 * Plays a recorded list of controller commands onto a controllable target, timing them by real
 * time elapsed since the first tick. Calls made on this controller itself do nothing, except
 * stopShooting, which passes on to the target. Each tick plays at most one due command and, when
 * enabled, draws a mouse icon whose frame shows shooting, a recent grenade throw or a recent move
 * order. finished() turns true once every command has been played.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Realtime;

import java.util.ArrayList;

public class ControllerReplay implements Controller {
	private Controllable target = null;
	private ArrayList<ControllerReplayCommand> commands;
	private int currentCommand = 0;
	private float timeStarted = 0;
	private float timeThrewGrenade = 0;
	private float timeGoTo = 0;
	private boolean isShooting = false;
	private GameContext gameContext;
	private Sprite mouseIcon;
	private boolean showMouseIcon;
	
	public ControllerReplay(GameContext gameContext, ArrayList<ControllerReplayCommand> commands, boolean showMouseIcon) {
		super();
		this.gameContext = gameContext;
		this.commands = commands;
		this.showMouseIcon = showMouseIcon;
		
		if (showMouseIcon) {
			loadMouseIcon();
		}
	}

	private void loadMouseIcon() {
		mouseIcon = new Sprite(SpriteLoader.getSprite("mouse-icon"));
		mouseIcon.setLayer(Layer.MOUSE_ICON);
	}
	
	@Override
	public void setPlayer(Controllable newPlayer) {
		// The old target is sent stopControlling before the new one is sent startControlling; a
		// null target on either side is skipped.
		if (target != null) {
			target.stopControlling();
		}
		
		target = newPlayer;
		
		if (target != null) {
			target.startControlling();
		}
	}

	@Override
	public Controllable getPlayer() {
		return target;
	}

	@Override
	public void destroy() {
		stopShooting();
	}

	@Override
	public void throwGrenade() {
		
	}

	@Override
	public void goTo(Point goal) {
		
	}

	@Override
	public void aimAt(Point position) {
		
	}

	@Override
	public void startShooting() {
		
	}

	@Override
	public void stopShooting() {
		if (target != null) {
			target.stopShooting();
		}
	}

	@Override
	public void tick() {
		float time = Realtime.instance.now();
		
		// A zero start time means not started yet, so the first tick sets it.
		if (timeStarted == 0) {
			timeStarted = time;
		}
		
		// A command plays once its timestamp is strictly below the elapsed time, and only one
		// plays per tick. For example, commands stamped 0.10 and 0.12 with 0.5 elapsed play on
		// this tick and the next one.
		if (currentCommand < commands.size() && commands.get(currentCommand).timestamp < time - timeStarted) {
			playCommand(commands.get(currentCommand));
			currentCommand++;
		}
		
		if (showMouseIcon) {
			renderMouseIcon();
		}
	}

	private void renderMouseIcon() {
		int frame;
		
		// Frame 2 shows while shooting or within 0.3 after a grenade. Frame 1 shows for the next
		// 0.3, or within 0.3 after a move order. Otherwise frame 0 shows. For example, a grenade
		// at 10.0 with now at 10.4 gives frame 1.
		if (isShooting) {
			frame = 2;
		} else {
			float now = Realtime.instance.now();
			
			if (timeThrewGrenade + 0.6 > now) {
				if (timeThrewGrenade + 0.3 > now) {
					frame = 2;
				} else {
					frame = 1;
				}
			} else {
				if (timeGoTo + 0.3 > now) {
					frame = 1;
				} else {
					frame = 0;
				}
			}
		}
		
		mouseIcon.setCurrentFrame(frame);
		Renderer.drawSprite(mouseIcon);
	}
	
	private void playCommand(ControllerReplayCommand command) {
		// Without a target, the command is still counted as played by tick(), so it is skipped
		// rather than held.
		if (target != null) {
			switch (command.type) {
			case AIM_AT:
				Point aimPosition = new Point(command.x, command.y);
				// The icon moves to the aim point in screen space and scales with the current
				// camera zoom.
				if (showMouseIcon) {
					Camera currentCamera = gameContext.gameView.getCurrentCamera();
					mouseIcon.setPosition(currentCamera.gameToScreen(aimPosition));
					mouseIcon.setScale(currentCamera.getZoom());
				}
				target.aimAt(aimPosition);
				break;
				
			case GO_TO:
				target.goTo(new Point(command.x, command.y));
				timeGoTo = Realtime.instance.now();
				break;
				
			// Throws without setting the grenade time, so the mouse icon shows no click frame.
			case THROW_GRENADE_NOCLICK:
				target.throwGrenade();
				break;
				
			case THROW_GRENADE:
				target.throwGrenade();
				timeThrewGrenade = Realtime.instance.now();
				break;
				
			case START_SHOOTING:
				target.startShooting();
				isShooting = true;
				break;
				
			case STOP_SHOOTING:
				target.stopShooting();
				isShooting = false;
				break;
			}
		}
		
		if (!command.type.equals(ControllerReplayCommandType.AIM_AT)) {
			Log.debug(command.type.toString());
		}
	}

	public boolean finished() {
		return currentCommand >= commands.size();
	}
	
	@Override
	public boolean isShooting() {
		return isShooting;
	}
}
