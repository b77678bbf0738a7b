package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A sheep which may wander between multiple destinations and react on danger.
 */
public class Sheep implements Teleportable, Bleeding
{
    /**
     * Danger is looked for only within this radius around the sheep.
     */
    private static float DANGER_RADIUS                  =  65.0f;   // pixels
    /**
     * A scared sheep heads for its pen only when the pen is within this distance.
     */
    private static float DANGER_MAX_PEN_DISTANCE_TO_PARK = 200.0f; // pixels
	private static float DANGER_CHECK_INTERVAL          =   0.2f;   // seconds
	private static float SPEED_WALKING                  =  20.0f;   // pixels per second
	private static float SPEED_PARKING                  =  40.0f;   // pixels per second
	private static float SPEED_SCARED                   =  50.0f;   // pixels per second
	private static float SCARED_TIMEOUT                 =   5.0f;   // seconds
	/**
	 * Energy below this value at death plays the big splat sound instead of the normal one.
	 */
	private static float SPLAT_BIG_MAX_ENERGY           =  -1.0f;   // if less than this, the big splat will play
	/**
	 * Keeps a scared sheep from picking a new escape goal more often than this, even when it is
	 * stuck.
	 */
	private static float MIN_RUN_AWAY_GOAL_SWITCH_INTERVAL = 0.6f;  // seconds
	/**
	 * Either 3 or 4 gibs are spawned on death.
	 */
	private int gibCount      =  3 + Random.nextInt(2);

    /**
     * Actor classes that scare a sheep that is not scared yet.
     */
    private static Class<?>[] scaryActorsIdle = new Class<?>[]
	{
        Robot.class,
        Projectile.class,
        Alien.class,
        Brain.class,
        Explosion.class
	};

	// slightly tighter zoning if already scared
    private static Class<?>[] scaryActorsScared = new Class<?>[]
    {
        Robot.class,
        Projectile.class,
        Alien.class,
        Brain.class,
        Explosion.class,
        Recruit.class,
        Vehicle.class,
        Grenade.class
    };

	private GameContext gameContext;
	private Sprite walkSprite;
	private FrameSequence[] walkAnimation;
	private Body body;
	private MotionTracker motionTracker;
	private PathFindingAgent pathFindingAgent;
	private MapBlockingCheck mapBlockingCheck;
	private Energy energy;
	private int pathMarkId;
	private LinkedMark pathMark;
	private int penMarkId;
	private SheepPenMark penMark;
	private Decal blob;
	private boolean quiet;
	private boolean noDangerCheck;
	private float timeLastSeenDanger;
	private float timeLastDangerCheck;
	private SheepState state;
	private Vector2d dangerEscapeVector = new Vector2d(0, 0);
	private SoundBank soundBankBaah = new SoundBank(SoundPriority.LOW, "Sheep%02d.wav", false);
	private SoundBank soundBankBell = new SoundBank(SoundPriority.LOW, "SheepBell%02d.wav", false);
	private SoundBank soundBankSplat = new SoundBank(SoundPriority.NORMAL, "GibsLow_%d.wav", false);
	private SoundBank soundBankSplatBig = new SoundBank(SoundPriority.NORMAL, "GibBig_%d.wav", false);
	private SoundSource soundSource;
	private float lastRunAwayGoalSwitch;
	/**
	 * Random phase so sheep placed together do not walk in step.
	 */
	private float animationTimeOffset = Random.nextFloat();

	/**
	 * Constructor.
	 *
	 * @param gameContext The game context.
	 * @param properties A set of properties of this object.
	 */
	public Sheep(GameContext gameContext, HashMap<String, PropertyValue> properties)
	{
	    this.gameContext = gameContext;
		energy = new EnergyNormal();

		// sprites
		walkSprite = new Sprite(SpriteLoader.getSprite("Sheep"));
		walkSprite.setLayer(Layer.CHARACTER);
        int numSequences = Direction.values().length;
        walkAnimation = new FrameSequence[numSequences];
        for (Direction direction : Direction.values())
        {
            walkAnimation[direction.index] = FrameSequenceLoader.getSequence("sheepWalk_" + direction.toString());
        }

		// position
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();

		// body
		MotionModel motionModel = new MotionModelLinear(new Point(x, y), 0.0f);
		body = new Body(this, Material.CHARACTER, motionModel);
		body.setPosition(x, y);

		// Collision boxes are taken from the sprite definition so the body matches the drawn
		// shape.
		for (Box box :  walkSprite.getSprite().getBoxes(SpriteBoxType.COLLISION))
        {
            body.addBox(box);
        }

		// motion
		motionTracker = new MotionTracker(body);

		// path finding
		mapBlockingCheck = new MapBlockingCheck(gameContext.game.getMap());
		mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
		mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
		mapBlockingCheck.addBlockingMaterial(Material.VEHICLE);
		mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
		mapBlockingCheck.addBlockingMaterial(Material.BARREL);
		mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
		mapBlockingCheck.addBlockingMaterial(Material.LEVEL_BORDER);
		mapBlockingCheck.addBlockingMaterial(Material.WATER_SHALLOW);
		mapBlockingCheck.addBlockingMaterial(Material.WATER_DEEP);

		pathFindingAgent = new PathFindingAgentSliding(body, mapBlockingCheck);

		// decals
		blob = new Decal(gameContext, DecalType.BLOB_SHEEP, body.getPosition());

		// sound
		soundSource = new SoundSource(gameContext.gameView, body);
		soundBankBaah.position(soundSource);
		soundBankBell.position(soundSource);
		soundBankSplat.position(soundSource);
		soundBankSplatBig.position(soundSource);

		// put on map and add to game
		gameContext.game.addActor(this);
		gameContext.game.getMap().add(body);

		// properties
		pathMarkId = properties.get("linkPath").toInt();
		penMarkId = properties.get("linkPen").toInt();
		quiet = properties.get("quiet").toBoolean();
		noDangerCheck = properties.get("noDangerCheck").toBoolean();
	}

    /**
     * Spawns gore and a death sound, removes the body from the map and marks the sheep dead; the
     * actor stays alive until its sounds finish.
     */
    public void die()
	{
		// create a blood stain (only if not in water)
		if (WaterCheck.inRadius(gameContext.game.getMap(), body.getPosition(), 20).equals(WaterCheckResult.NONE))
		{
    		new BloodStain(gameContext, body.getPosition(), "BloodRed3");
		}

		for (int i = 0; i < gibCount; i++)
		{
		    new Debris(gameContext, body.getPosition(), new DebrisTypeSheep());
		}

		// play death sounds
		float energyValue = energy.get();
		// Overkill damage, for example energy -3 against the -1 threshold, plays the big splat.
		if (energyValue < SPLAT_BIG_MAX_ENERGY)
        {
			if (!soundBankSplatBig.isEmpty()) soundBankSplatBig.random().play();
        }
        else
        {
			if (!soundBankSplat.isEmpty()) soundBankSplat.random().play();
		}

		// The position is saved before the body leaves the map, so the motion tracker keeps a last
		// position.
		motionTracker.savePosition();
		gameContext.game.getMap().remove(body);
		// Setting DEAD makes think() skip die() on later calls and wait for sounds instead.
		state = SheepState.DEAD;
	}

	/**
	 * Think.
	 *
	 * @return Number of seconds to wait for the next think.
     */
	@Override
	public float think()
	{
	    motionTracker.savePosition();

		float now = gameContext.game.getTimer().now();
		float timeDelta = gameContext.game.getTimer().delta();

		if (energy.get() > 0)
		{
			// play sound from time to time
			if (!quiet)
			{
			    playRandomSound();
			}

			// regularly check for danger
			if (!noDangerCheck)
			{
			    // A zero time means no check has run yet, so the first think always checks.
			    if ((timeLastDangerCheck == 0.0f) || (timeLastDangerCheck + DANGER_CHECK_INTERVAL < now))
    			{
    				switch (state)
    				{
        				case WALKING:
        				case IDLE:
        				case SCARED:
        					checkDanger(now);
        					break;
        
        				// Parking or parked sheep ignore danger so they are not pulled away from
        				// the pen.
        				default:
        					// no dangers while parking or parked
        					break;
        				}
        			}
			}

			// make some plans
			switch (state)
			{
				case WALKING:
					// walk slowly and follow path
					body.getMotionModel().setSpeed(SPEED_WALKING);
					pathFindingAgent.move(timeDelta);
					switch (pathFindingAgent.getState())
					{
                        case REACHED:
                            // head to next path mark
                            pathMark = pathMark.getNext();
                            if (pathMark != null)
                            {
									pathFindingAgent.setGoal(pathMark.getBody().getPosition());
									// Moving again right away avoids losing a frame of motion
									// after switching goals.
									pathFindingAgent.move(timeDelta);
							}
							else
							{
								// walking ended
								state = SheepState.IDLE;
							}
                            break;

						default:
							// nothing to do
							break;
					}
					break;

				case SCARED:
					// get scared away from danger, fast
					body.getMotionModel().setSpeed(SPEED_SCARED);
    				pathFindingAgent.move(timeDelta);
    				boolean reached          = pathFindingAgent.getState().equals(PathFindingAgentState.REACHED);
    				boolean unreachable      = pathFindingAgent.getState().equals(PathFindingAgentState.UNREACHABLE);
    				boolean notMoving        = (motionTracker.getSpeed() == 0);
    				// Requires at least 0.6 s since the last switch, for example last switch at
    				// 10.0 allows the next after 10.6.
    				boolean intervalExpired = (lastRunAwayGoalSwitch + MIN_RUN_AWAY_GOAL_SWITCH_INTERVAL < now);
    				// A new escape goal is picked when the old one was reached, cannot be reached,
    				// or the sheep has stopped moving.
    				if ((reached || unreachable || notMoving) && intervalExpired)
    				{
    				    runAway();
    				    lastRunAwayGoalSwitch = now;
    				    pathFindingAgent.move(timeDelta);
    				}
					break;

				case PARKING:
					// walk on pen
					body.getMotionModel().setSpeed(SPEED_PARKING);
					pathFindingAgent.move(timeDelta);

					switch (pathFindingAgent.getState())
					{
						case REACHED:
							Log.debug("Sheep is home.");
							state = SheepState.PARKED;
							break;

						case UNREACHABLE:
							// damn, can't park
							Log.debug("Sheep can't find it's way home.");
                            // A fresh sliding agent replaces the smart agent used for parking
                            // before the sheep goes idle.
                            pathFindingAgent = new PathFindingAgentSliding(body, mapBlockingCheck);
							state = SheepState.IDLE;
							break;

						default:
							// nothing to do
							break;
					}

					break;

				case IDLE:
					// stand around
					break;

				case PARKED:
					// sit on pen
					break;

				default:
					// not sure what to do here, guys... just stand
					break;
			}
		}
		else if (state.equals(SheepState.DEAD))
		{
		    // make sure noone is playing a sound, then delete this
		    if (!soundBankSplat.anyPlaying() && !soundBankSplatBig.anyPlaying())
		    {
		        gameContext.game.removeActor(this);
		    }
		}
		else
		{
			die();
		}

		// The shadow decal follows the body on every think, including after death.
		blob.getBody().setPosition(body.getPosition());
		motionTracker.update();
		// Zero asks for a think on every frame.
		return 0;
	}

	/**
	 * Make the sheep run away from danger.
	 */
	private void runAway()
	{
        // The escape goal is the current position offset by the summed away-from-danger vector,
        // which is not normalized.
        Point goal = new Point(body.getPosition());
		goal.x += dangerEscapeVector.x;
		goal.y += dangerEscapeVector.y;
		pathFindingAgent.setGoal(goal);
	}

	/**
	 * Check if there is danger around the sheep.
	 *
	 * @param now Current time in seconds.
	 */
	private void checkDanger(float now)
	{
		// Taken before any state change so the scared list is used consistently with the current
		// state.
		boolean alreadyScared = state.equals(SheepState.SCARED);

		// find anything dangerous around
		ArrayList<Body> bodiesInRadius = gameContext.game.getMap().getInRadius(body.getPosition(), DANGER_RADIUS);
		ArrayList<Point> dangerSources = new ArrayList<Point>();

		// The loop variable shadows the body field; positions here are those of nearby bodies.
		for (Body body : bodiesInRadius)
		{
		    if (isActorDangerous(body.getOwner()))
		    {
		        dangerSources.add(body.getPosition());
			}
		}

		// got dangers?
		if (dangerSources.size() > 0)
		{
			// yes: remember when sheep was last scared
			timeLastSeenDanger = now;

			// figure danger direction
			dangerEscapeVector.x = 0;
			dangerEscapeVector.y = 0;
			Point position = body.getPosition();

			for (Point dangerSource : dangerSources)
			{
				// Each danger adds a vector pointing from it to the sheep, so closer dangers do
				// not weigh more than farther ones in direction.
				dangerEscapeVector.add(new Vector2d(position.x - dangerSource.x, position.y - dangerSource.y));
			}

			// sheep not scared already, get scared
			if (!alreadyScared)
			{
    			playBaah();
    			state = SheepState.SCARED;
                // A fresh agent discards any goal or state left over from walking.
                pathFindingAgent = new PathFindingAgentSliding(body, mapBlockingCheck);
				runAway();
				Log.debug("Sheep is now scared");
			}
		}
		// no dangerous stuff around
		else if (state.equals(SheepState.SCARED))
		{
			// sheep is bored of being scared
			if (timeLastSeenDanger + SCARED_TIMEOUT < now)
			{
				// continue on walk, if there is a destination and the way there is not blocked
				if ((pathMark != null)
						&& !mapBlockingCheck.isLineBlocked(body.getPosition(), pathMark.getBody().getPosition()))
				{
					state = SheepState.WALKING;
					pathFindingAgent.setGoal(pathMark.getBody().getPosition());
				}
				else
				{
					// got nowhere to go
					state = SheepState.IDLE;
				}

				Log.debug("Sheep is not scared anymore.");
			}
		}

		// running home?
		if (state.equals(SheepState.SCARED) && penMark != null)
		{
			if (Geometry.withinRange(body.getPosition(), penMark.getBody().getPosition(), DANGER_MAX_PEN_DISTANCE_TO_PARK))
			{
				park();
				Log.debug("Sheep is scared and going to a nerby pen.");
			}
		}

		// Recorded at the end so the next check is at least 0.2 s later.
		timeLastDangerCheck = now;
	}

	/**
	 * Play a random sounds from time to time.
	 */
	private void playRandomSound()
	{
	    // no bell while parked
	    if (Random.nextInt(1000) == 3 && !state.equals(SheepState.PARKED))
	    {
    		playBell();
	    }
	    else if (Random.nextInt(1000) == 3)
	    {
	            playBaah();
	    }
	}

	/**
	 * Play one of the ba'ing sounds.
	 */
	private void playBaah()
	{
		// No new sound starts while one from the same bank still plays.
		if (!soundBankBaah.anyPlaying() && !soundBankBaah.isEmpty())
		{
			soundBankBaah.random().play();
		}
	}

	/**
	 * Play one of the belling sounds.
	 */
	private void playBell()
	{
		if (!soundBankBell.anyPlaying() && !soundBankBell.isEmpty())
		{
			soundBankBell.random().play();
		}
	}

	/**
	 * Determine if the given actor is classified as dangerous for the sheep.
	 *
	 * @param actor Actor to evaluate.
	 *
	 * @return true if the given actor is classified as dangerous for the sheep.
	 */
	private boolean isActorDangerous(Actor actor)
	{
		// select list of dangerous actors
	    if (state.equals(SheepState.SCARED))
	    {
	        return ActorClass.isInstance(actor, scaryActorsScared);
	    }
	    else
	    {
	        return ActorClass.isInstance(actor, scaryActorsIdle);
		}
	}

	/**
	 * Set walking path to go to pen, if one is linked.
	 */
	private void park()
	{
		if (penMark != null)
		{
		    // Parking uses the smart agent, unlike the sliding agent used for walking and
		    // escaping.
		    pathFindingAgent = new PathFindingAgentSmart(body, gameContext.game.getMap(), mapBlockingCheck);
			pathFindingAgent.setGoal(penMark.getBody().getPosition());
			state = SheepState.PARKING;
		}
	}

	/**
	 * Clean up when going away.
	 */
	@Override
	public void destroy()
	{
		gameContext.game.removeActor(blob);
	}

	/**
	 * Link actors with object ids from the .map file.
	 *
	 * @param objects A hash map with all objects loaded from the .map file.
	 */
	@Override
    public void link(HashMap<Integer, Actor> objects)
	{
		linkPathMark(objects);
		linkPenMark(objects);
	}

	/**
	 * Link the sheep with its pen.
	 *
	 * @param objects A hash map with all objects loaded from the map file.
	 */
	private void linkPenMark(HashMap<Integer, Actor> objects)
	{
		// Reset first so relinking with a missing or wrong id leaves no stale pen.
		penMark = null;
		Object penMarkObject = objects.get(penMarkId);
		if (penMarkObject != null)
		{
			if (penMarkObject instanceof SheepPenMark)
			{
				penMark = (SheepPenMark)penMarkObject;
			}
			else
			{
				Log.debug("Sheep has invalid class linked as penMark.");
			}
		}
	}

	/**
	 * Get this sheep's current state.
	 *
	 * @return This sheep's current state.
	 */
	public SheepState getState()
	{
		return state;
	}

	/**
	 * Link the sheep with its path.
	 */
	private void linkPathMark(HashMap<Integer, Actor> objects)
	{
			// idle until told otherwise
			state = SheepState.IDLE;

		pathMark = null;

		Object pathMarkObject = objects.get(pathMarkId);
		if (pathMarkObject != null)
		{
			if (pathMarkObject instanceof LinkedMark)
			{
				pathMark = (LinkedMark)pathMarkObject;
				// walk towards destination mark
				state = SheepState.WALKING;
				// The pathfinding agent from the constructor must exist here, so this needs the
				// constructor to have run first.
				pathFindingAgent.setGoal(pathMark.getBody().getPosition());
			}
			else
			{
				Log.debug("Sheep has invalid class linked as pathMark.");
			}
		}
	}

	/**
	 * Draw the sheep to the screen.
	 */
	@Override
	public void render()
	{
        Camera currentCamera = gameContext.gameView.getCurrentCamera();
		switch (state)
		{
		    case DEAD:
		        // don't draw
		        break;

		    default:
		        Direction direction = motionTracker.getDirection();
                // The time offset shifts only the animation phase of this sheep.
                int frame = walkAnimation[direction.index].getCurrentFrame(gameContext.game.getTimer().now() + animationTimeOffset);
                Point positionOnScreen = currentCamera.gameToScreen(body.getPosition());

                walkSprite.setCurrentFrame(frame);
        		walkSprite.setPosition(positionOnScreen);
        	    walkSprite.setScale(currentCamera.getZoom());
        		Renderer.drawSprite(walkSprite);
		        break;
        }
	}

	/**
	 * Get the sheep's energy.
	 *
	 * @return The sheep's energy.
	 */
	@Override
	public Energy getEnergy()
	{
		return energy;
	}

	/**
	 * Get the sprite body.
	 *
	 * @return the sprite body.
	 */
	@Override
    public Body getBody()
	{
		return body;
	}

	/**
     * Get the sound source.
     *
     * @return The sound source.
     */
    @Override
    public SoundSource getSoundSource()
    {
        return soundSource;
    }

	/**
	 * Get this sheep's map blocking check.
	 */
	@Override
	public MapBlockingCheck getMapBlockingCheck()
	{
		return mapBlockingCheck;
	}

	/**
	 * Get the name of the blood variant.
	 */
	@Override
	public String getBloodVariantName()
	{
	    return "BloodRed1";
	}
}
