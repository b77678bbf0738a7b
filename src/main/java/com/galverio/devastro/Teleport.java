package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Portal actor that moves touching Teleportable actors to a free spot near its linked target
 * teleport.
 */
public class Teleport implements Actor {
	/**
	 * Seconds an actor stays excluded after teleporting, even once it no longer touches the
	 * teleport.
	 */
	private static float TELEPORT_TIMEOUT = 1.0f;

	private GameContext gameContext;
	private Sprite sprite;
	private Body body;
	private int targetId;
	private Teleport target;
	private SoundSource soundSource;
	private SoundBank soundBankTeleport;
	private SoundBank soundBankTeleportShort;
	/**
	 * Random phase up to 3 so neighbouring teleports do not pulse in sync.
	 */
	private float timeOffset = Random.nextFloat() * 3;
	
	//
	// When only actors of these classes are teleported, the short teleport sound is played.
	//
	private static Class<?>[] smallTeleportables = {Rocket.class, Projectile.class, Grenade.class};
	
	/**
	 * Actors that must not be teleported from here yet, mapped to the time they were last marked.
	 */
	private HashMap<Teleportable, Float> teleported = new HashMap<Teleportable, Float>();
	
	public Teleport(GameContext context) {
		initialize(context);
	}
	
	public Teleport(GameContext context, HashMap<String, PropertyValue> properties) {
		initialize(context);
		load(properties);
	}
	
	/**
	 * Reads position and target id; the target itself is resolved later in link().
	 */
	private void load(HashMap<String, PropertyValue> properties) {
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		targetId = properties.get("linkTarget").toInt();
		body.setPosition(x, y);
 	}
	
	private void initialize(GameContext context) {
		gameContext = context;
		
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite("teleport");
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.MARK);
		body = new Body(this, Material.MARK);
		body.addBox(spriteDefinition.getBoxes(SpriteBoxType.COLLISION).get(0));
		body.setPosition(0, 0);
		target = null;
		
		soundSource = new SoundSource(gameContext.gameView, body);
		soundBankTeleport = new SoundBank(SoundPriority.HIGH, "Teleport_%d.wav", false);
		soundBankTeleport.position(soundSource);
		soundBankTeleportShort = new SoundBank(SoundPriority.LOW, "TeleportShort_%d.wav", false);
		soundBankTeleportShort.position(soundSource);
		
		gameContext.game.addActor(this);
		// The body is registered on the map so other actors' box queries can find the teleport.
		gameContext.game.getMap().add(body);
	}
	
	@Override
	public float think() {
		// Returns THINK_NEVER when no target is linked and 0 otherwise, so a teleport that failed to link
		// does no work.
		float now = gameContext.game.getTimer().now();
		if (target != null) {
			// collision box in world coordinates
			Box box = new Box(body.getBoxes().get(0));
			box.x += body.getPosition().x;
			box.y += body.getPosition().y;

			HashSet<Teleportable> actorsToTeleport = new HashSet<Teleportable>();
			HashMap<Teleportable, Float> teleportedColliding = new HashMap<Teleportable, Float>();
			Point boxPosition = new Point(box.x, box.y);
			// A body counts only while its collision box touches this box.
			ArrayList<Body> collidingBodies = gameContext.game.getMap().getTouchingBox(boxPosition, box.width, box.height);
			for (Body collidingBody : collidingBodies) {
				Actor owner = collidingBody.getOwner();
				if (!(owner instanceof Teleportable)) { // teleport only teleportables
					continue;
				}
				Teleportable teleportable = (Teleportable)owner;
				
				// recently teleported actors still touching the teleport stay marked
				if (teleported.containsKey(teleportable)) {
					teleportedColliding.put(teleportable, now);
				}
				
				// Check whether the actor is accepted by this teleport.
				// Recently teleported actors are rejected, the accept logic does some further filtering.
				if (accept(teleportable)) {
					actorsToTeleport.add(teleportable);
				}
			}
			
			// Each teleport keeps the teleported actors which still collide with it,
			// plus those teleported less than TIMEOUT sec ago.
			// So if the actor leaves the teleport and the timeout passes, it is released from the collection
			// and it will be possible to teleport it again.
			HashMap<Teleportable, Float> teleportedRecently = new HashMap<Teleportable, Float>();
			for (Teleportable teleportable : teleported.keySet()) {
				float teleportedTime = teleported.get(teleportable);
				if (teleportedTime + TELEPORT_TIMEOUT > now) {
					teleportedRecently.put(teleportable, teleportedTime);
				}
			}
			// Touching entries get the current time, so an actor standing on the teleport never
			// times out; the recent entries copied over afterwards keep their older time.
			teleported = teleportedColliding;
			teleported.putAll(teleportedRecently);
			
			// The short sound plays only when every actor teleported in this call is a rocket,
			// projectile or grenade.
			boolean allSmall = true;
			if (!actorsToTeleport.isEmpty()) {
				for (Teleportable teleportable : actorsToTeleport) {
					
					if ((teleportable instanceof Teleportable) && !ActorClass.isInstance(teleportable, smallTeleportables)) {
						allSmall = false;
					}
					teleport(teleportable, now);
				}
				
				if (allSmall) {
					if (!soundBankTeleportShort.isEmpty()) {
						soundBankTeleportShort.random().play();
					}
				} else {
					if (!soundBankTeleport.isEmpty()) {
						soundBankTeleport.random().play();
					}
				}
				
				
			}
		} else {
			return Game.THINK_NEVER; // not linked to a target
		}		
		
		return 0f;
	}
	
	
	/**
	 * Rejects actors still marked here; a Recruit passes only when controlled or in GOTO state,
	 * and every other Teleportable passes.
	 */
	public boolean accept(Teleportable teleportable) {
		if (teleported.containsKey(teleportable)) {
			return false;
		}
		
		if (teleportable instanceof Recruit) {
			Recruit recruit = (Recruit)teleportable;
			// accept only if controlled or ordered to go somewhere
			
			if (recruit.isControlled()) {
				return true;
			} else if (recruit.getState().equals(RecruitState.GOTO)) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	private void teleport(Teleportable teleportable, float now) {
		// The exit search uses a radius of 35 to 45.
		float distance = 35 + Random.nextFloat() * 10;
		
		// search for the exit around a randomized position near the target teleport
		Point targetTeleportPosition = new Point(target.getBody().getPosition());
		// Horizontal scatter is ±20 and vertical scatter is ±5 around the target.
		targetTeleportPosition.x += (Random.nextFloat() - 0.5f) * 40;
		targetTeleportPosition.y += (Random.nextFloat() - 0.5f) * 10;
		
		ExitSearchResult exitSearchResult = ExitSearch.findExitPosition(targetTeleportPosition, distance, teleportable);
		// When no exit is found, the actor stays put and is not marked, so it is tried again on
		// the next call.
		if (exitSearchResult.found) {
			teleportable.getBody().setPosition(exitSearchResult.position);
			if (teleportable instanceof Controllable) {
				
				Controllable controllable = (Controllable)teleportable;
				
				// order to march randomly down for a bit more from the exit
				exitSearchResult.position.x += (Random.nextFloat() - 0.5f) * 40;
				exitSearchResult.position.y += 30 + Random.nextFloat() * 5;
				controllable.goTo(exitSearchResult.position);
				
				target.releaseSmoke();
			}
			
			if (teleportable instanceof Recruit) {
				Recruit recruit = (Recruit)teleportable;
				Recruit recruitSubordinate = recruit.getSubordinate();
				if (recruitSubordinate != null) {
					// The subordinate is sent to this entry teleport, which lets it follow
					// through.
					recruitSubordinate.setState(RecruitState.GOTO);
					recruitSubordinate.goTo(body.getPosition());
				}
			}
			
			// Without this mark, the target would send the actor straight back on its next call.
			target.teleported.put(teleportable, now); // the target will not teleport it back right away
		}
	}
	
	/**
	 * Puffs sit 20 units from the target centre in every Direction and drift outward; scale and
	 * duration are each 0.8 to 1.3.
	 */
	private void releaseSmoke() {		
		for (Direction direction : Direction.values()) {
			Point position = new Point(body.getPosition());
			Vector2d directionVector = direction.toVector();
			directionVector.normalize();
			directionVector.multiply(20);
			position.x += directionVector.x;
			position.y += directionVector.y;						
			float smokeScale = 0.8f + Random.nextFloat() / 2;
			float smokeDuration = 0.8f + Random.nextFloat() / 2;
			float smokeSpeed = 5 + Random.nextFloat() * 10;
			new Smoke(gameContext, SmokeType.WHITE, position, directionVector, smokeScale, smokeDuration, smokeSpeed);
		
		}
	}

	@Override
	public void render() {
		float now = gameContext.game.getTimer().now();
		Camera camera = gameContext.gameView.getCurrentCamera();
		// The sine runs from -1 to 1, so the frame runs from 0 to 10; the sprite needs at least 11
		// frames.
		sprite.setCurrentFrame((int)(5 + Math.sin(timeOffset + now * 4) * 5));
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		// The size pulses by ±5% around the camera zoom, in step with the frame.
		sprite.setScale(camera.getZoom() + ((float)Math.sin(timeOffset + now * 4) * 0.05f));
		Renderer.drawSprite(sprite);
	}

	@Override
	public void destroy() {
	}
	
	@Override
	public void link(HashMap<Integer, Actor> objects) {
		Object targetObject = objects.get(targetId);
		// containsKey is checked separately so a missing id is reported apart from an id mapped to
		// the wrong type; in either case the target stays null.
		if (!objects.containsKey(targetId)) {
			Log.error("Teleport target not found, id=" + targetId);
		} else if (!(targetObject instanceof Teleport)) {
			Log.error("Teleport target has invalid type, id=" + targetId);
		} else {
			target = (Teleport)targetObject;
		}
	}
	
	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public SoundSource getSoundSource() {
		return soundSource;
	}
}
