/*
 * A rolling enemy drawn as a ball of fur sprites that walks a linked path, hunts nearby visible
 * targets and damages listed actor types it rolls over. Each think tick records motion and ticks
 * the sliding goal switch. It then runs a state machine whose handlers set a goal on the
 * path-finding agent and call move, squashes nearby actors, drives the rolling sound from the
 * measured speed and rotates the point ball by the movement vector. render draws one sprite per
 * ball point. When energy runs out, die replaces the ball with fur and an explosion.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundGroup;
import com.galverio.engine.SoundPriority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FurBall implements Enemy, Bleeding {

    /**
     * The three speeds become the motion model's maximum speed depending on the handler: SPEED for
     * following a path, SPEED_ATTACK_REACH for approaching and SPEED_ATTACK for attacking. States
     * that only call move keep whichever maximum was set last.
     */
    private static float ENEMY_SEARCH_RANGE = 800f;
    private static float SPEED = 70.0f;
    private static float SPEED_ATTACK_REACH = 90.0f;
    private static float SPEED_ATTACK = 120.0f;
    private static float WIDTH = 140;
    private static float HEIGHT = 160;
    private static float RADIUS = 15;
    private static float ACCELERATION = 1.8f;
    private static int NUM_POINTS = 10;
    private static int Z_SCALE_FACTOR = 8;
    private static float SQUASH_DAMAGE = 3.0f;
    private static float SQUASH_RADIUS = 55.0f;
    private static float SQUASH_MIN_SPEED = 0.2f;
    private static float MIN_GOAL_REACH_DISTANCE = 50.0f;
    /**
     * 120 * 1.8 = 216.
     */
    private static float GOAL_SLIDING_SPEED = FurBall.SPEED_ATTACK * 1.8f;
    private static float DAMAGE_IGNORE_LIMIT = 0.7f;
    private static float ROLLING_SOUND_MIN_SPEED = 1.0f;

    private Body body;
    private EnergyNormal energy;
    private EnergyMonitor energyMonitor;

    private int pathMarkId;
    private LinkedMark pathMark;

    private MapBlockingCheck mapBlockingCheck;
    private PathFindingAgent pathFindingAgent;

    private MotionModelAccelerating motionModel;

    private MotionTracker motionTracker;

    private SpriteDefinition spriteDefinition = SpriteLoader.getSprite("furball");
    private PointBall pointBall;
    private ArrayList<Sprite> sprites;

    private Sound soundRolling;
    private SoundSource soundSource;

    /**
     * Only actors matching one of these classes take squash damage.
     */
    private static Class<?>[] squishActors = {Controllable.class, Brain.class, Alien.class, Sheep.class};
    private GoalSwitchSliding goalSwitch;

    private GameContext gameContext;

    /**
     * Handlers may change this several times within one tick. stateMonitor receives the final
     * value at the end of think.
     */
    private FurBallState state;

    private TargetFilterEnemyVisible targetFilter;
    /**
     * The last target found by findEnemy, which attack reads. It is replaced only when findEnemy
     * runs again, and the ATTACK state does not call it.
     */
    private Actor enemy;

    private StateMonitor<FurBallState> stateMonitor;

    public FurBall(GameContext context) {
        this.state = FurBallState.IDLE;
        initialize(context, 0, 0);
    }

    /**
     * Level-loading constructor that needs the x, y and linkPath properties. linkPath is only
     * stored here and is resolved to a path mark in link.
     */
    public FurBall(GameContext context, HashMap<String, PropertyValue> properties) {
        this.state = FurBallState.IDLE;

        float x = properties.get("x").toFloat();
        float y = properties.get("y").toFloat();

        this.pathMarkId = properties.get("linkPath").toInt();

        initialize(context, x, y);
    }

    /**
     * Order matters here. The goal switch is passed into the motion model, and the motion model
     * into the body. The blocking materials are added before the check is shared by the target
     * filter and the path-finding agent. The body is added to the map and the actor to the game
     * last, once everything is built.
     */
    private void initialize(GameContext context, float x, float y) {
        this.gameContext = context;
        stateMonitor = new StateMonitor<FurBallState>(gameContext.game.getTimer(), this.state);

        this.energy = new EnergyNormal();

        // small damages can be ignored
        this.energy.ignore(DAMAGE_IGNORE_LIMIT);

        this.energyMonitor = new EnergyMonitor(energy, gameContext.game.getTimer());

        this.goalSwitch = new GoalSwitchSliding(gameContext.game.getTimer(), MIN_GOAL_REACH_DISTANCE, GOAL_SLIDING_SPEED);

        this.motionModel = new MotionModelAccelerating(new Point(x, y), SPEED, ACCELERATION, goalSwitch);

        this.body = new Body(this, Material.CHARACTER, motionModel);

        // The box is centred on the position: 140 x 160 with its corner at (-70, -80).
        this.body.addBox(-WIDTH / 2, -HEIGHT / 2, WIDTH, HEIGHT);
        this.body.setPosition(x, y);

        this.createBall();

        motionTracker = new MotionTracker(body);

        mapBlockingCheck = new MapBlockingCheck(gameContext.game.getMap());

        mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
        mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
        mapBlockingCheck.addBlockingMaterial(Material.VEHICLE);
        mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
        mapBlockingCheck.addBlockingMaterial(Material.BARREL);
        mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
        mapBlockingCheck.addBlockingMaterial(Material.LEVEL_BORDER);

        this.targetFilter = new TargetFilterEnemyVisible(body, mapBlockingCheck);

        this.pathFindingAgent = new PathFindingAgentSliding(body, mapBlockingCheck);

        this.soundSource = new SoundSource(gameContext.gameView, body);

        // think plays or pauses this clip depending on the measured speed.
        this.soundRolling = new SoundClip("FurBallRolling.wav", SoundGroup.of(gameContext, this), SoundPriority.NORMAL, true);
        soundRolling.position(soundSource);

        gameContext.game.getMap().add(body);

        gameContext.game.addActor(this);
    }

    /**
     * One sprite per ball point, matched by index with pointBall.getPoints() in render.
     */
    private void createBall() {
        this.pointBall = new PointBall(NUM_POINTS, RADIUS);

        this.sprites = new ArrayList<Sprite>();

        for (int i = 0; i < NUM_POINTS; i++) {
            sprites.add(new Sprite(spriteDefinition));
        }
    }

    @Override
    public Energy getEnergy() {
        return this.energy;
    }

    @Override
    public void render() {
        ArrayList<Point3> points = this.pointBall.getPoints();

        Camera currentCamera = gameContext.gameView.getCurrentCamera();

        int maxFrame = 3;

        for (int i = 0; i < points.size(); i++) {
            // With RADIUS 15 and Z_SCALE_FACTOR 8, a point at z = 15 is drawn at scale 1.125,
            // layer CHARACTER + 30 and frame 3. At z = 7.5 the frame rounds from 1.5 to 2. At z =
            // -15 the scale is 0.875, the offset 0 and the frame 0. Points with larger z thus get
            // bigger sprites, a higher layer value and a later frame.
            float scale = 1.0f + (points.get(i).z / (RADIUS * Z_SCALE_FACTOR));
            float x = body.getPosition().x + points.get(i).x - RADIUS;
            float y = body.getPosition().y + points.get(i).y - RADIUS;

            int layerOffset = Math.round(points.get(i).z + RADIUS);

            int frame;

            if (points.get(i).z > 0) {
                float frameAsFloat = (points.get(i).z / RADIUS) * maxFrame;
                frame = Math.round(frameAsFloat);
            } else {
                frame = 0;
            }

            Sprite sprite = this.sprites.get(i);

            sprite.setPosition(currentCamera.gameToScreen(new Point(x, y)));
            sprite.setScale(scale * currentCamera.getZoom());
            sprite.setLayer(Layer.CHARACTER.value + layerOffset);
            sprite.setCurrentFrame(frame);

            Renderer.drawSprite(sprite);
        }

        // Refreshes the sound source from the body once per rendered frame.
        soundSource.update();
    }

    /**
     * Counts the kill, scatters five Fur actors at the current position (each adds itself to the
     * game in its own constructor) and starts a fur-ball explosion.
     */
    public void die() {
        this.motionTracker.savePosition();
        gameContext.game.removeActor(this);

        gameContext.playStatistics.enemies++;

        for (int i = 0; i < 5; i++) {
            new Fur(this.gameContext, body.getPosition());
        }

        new Explosion(this.gameContext, body.getPosition(), new ExplosionTypeFurBall());
    }

    @Override
    public float think() {
        // savePosition runs before the handlers move the body, and motionTracker.update runs after
        // the rotation, bracketing this tick's movement.
        this.motionTracker.savePosition();

        this.goalSwitch.tick();

        // While the ball has energy, the state machine runs and squash follows it. With no energy
        // left, die is called, but the sound, rotation and monitor updates below still run in the
        // same tick.
        if (energy.get() > 0) {
            switch (this.state) {
                case IDLE:
                    if (!findEnemy()) {
                        move();
                    }
                    break;
                case ATTACK:
                    // An attack is given up after more than 3 s in the ATTACK state, and
                    // ATTACK_FIND searches again from the next tick.
                    if (stateMonitor.getStateTime() > 3.0f) {
                        this.state = FurBallState.ATTACK_FIND;
                    } else {
                        attack();
                    }
                    break;
                case ATTACK_APPROACH:
                    findEnemy();
                    approachAttack();
                    break;
                case ATTACK_FIND:
                    // findEnemy switches back to ATTACK when it finds a target, but move still
                    // runs this tick toward whichever goal is set.
                    findEnemy();
                    move();
                    break;
                case FOLLOW_PATH:
                    if (!findEnemy()) {
                        followPath();
                    }
                    break;
            }

            squash();
        } else {
            die();
        }

        // Above ROLLING_SOUND_MIN_SPEED the clip is started only if it is not already playing, so
        // it is not restarted every tick.
        if (this.motionTracker.getSpeed() > ROLLING_SOUND_MIN_SPEED) {
            if (!soundRolling.playing()) {
                soundRolling.play();
            }
        } else {
            soundRolling.pause();
        }

        this.updatePosition();

        this.pointBall.rotate(motionTracker.getVector());
        this.motionTracker.update();

        stateMonitor.update(state);
        this.energyMonitor.update();

        return 0;
    }

    /**
     * Advances the agent by this tick's timer delta. An unreachable goal ends an attack (to
     * ATTACK_FIND) or a path walk (to IDLE); other states are left as they are.
     */
    private void move() {
        this.pathFindingAgent.move(gameContext.game.getTimer().delta());

        boolean unreachable = this.pathFindingAgent.getState().equals(PathFindingAgentState.UNREACHABLE);

        if (unreachable) {
            switch (this.state) {
                case ATTACK:
                    state = FurBallState.ATTACK_FIND;
                    break;
                case FOLLOW_PATH:
                    state = FurBallState.IDLE;
                    break;
            }
        }
    }

    private void approachAttack() {
        this.motionModel.setMaxSpeed(SPEED_ATTACK_REACH);
        move();
        // Reaching the goal while approaching switches to ATTACK_FIND instead of attacking.
        if (this.pathFindingAgent.getState().equals(PathFindingAgentState.REACHED)) {
            this.state = FurBallState.ATTACK_FIND;
        }
    }

    /**
     * On reaching the goal, the ball re-aims at the enemy's current position if the enemy still
     * has energy and the line to it is not blocked; otherwise it goes to ATTACK_FIND. Between
     * goals it chases the position taken when the goal was set.
     */
    private void attack() {
        this.motionModel.setMaxSpeed(SPEED_ATTACK);
        move();
        if (this.pathFindingAgent.getState().equals(PathFindingAgentState.REACHED)) {
            Log.debug("Goal reached");
            if (enemy.getEnergy().get() > 0) {
                if (!mapBlockingCheck.isLineBlocked(body.getPosition(), enemy.getBody().getPosition())) {
                    Log.debug("I see you!");
                    pathFindingAgent.setGoal(enemy.getBody().getPosition());
                } else {
                    Log.debug("Can't see enemy directly");
                    state = FurBallState.ATTACK_FIND;
                }
            } else {
                state = FurBallState.ATTACK_FIND;
            }
        }
    }

    /**
     * Walks the linked marks: each reached goal moves on to the next mark and aims at it. With no
     * mark set, the ball returns to IDLE.
     */
    private void followPath() {
        this.motionModel.setMaxSpeed(SPEED);
        move();
        if (this.pathFindingAgent.getState().equals(PathFindingAgentState.REACHED)) {
            Log.debug("Goal reached");
            if (pathMark != null) {
                pathMark = pathMark.getNext();
                pathFindingAgent.setGoal(pathMark.getBody().getPosition());
            } else {
                this.state = FurBallState.IDLE;
            }
        }
    }

    /**
     * Searches within ENEMY_SEARCH_RANGE (800) using the visibility filter. On success it aims the
     * agent at the target and switches to ATTACK, whatever the current state. Returns whether a
     * target was found.
     */
    private boolean findEnemy() {
        enemy = Targetting.findNearestTarget(this.gameContext, body.getPosition(), ENEMY_SEARCH_RANGE, targetFilter);

        if (enemy != null) {
            pathFindingAgent.setGoal(enemy.getBody().getPosition());
            this.state = FurBallState.ATTACK;

            return true;
        }

        return false;
    }

    /**
     * Damages actors around the ball only while it moves faster than SQUASH_MIN_SPEED. Owners are
     * gathered into a set first, so an actor with several bodies within SQUASH_RADIUS takes
     * SQUASH_DAMAGE once per tick, not once per body.
     */
    private void squash() {
        if (motionTracker.getSpeed() > SQUASH_MIN_SPEED) {
            ArrayList<Body> collidingBodies = gameContext.game.getMap().getInRadius(this.body.getPosition(), SQUASH_RADIUS);

            HashSet<Actor> collidingActors = new HashSet<Actor>();

            for (Body collidingBody : collidingBodies) {
                collidingActors.add(collidingBody.getOwner());
            }

            for (Actor collidingActor : collidingActors) {
                if (ActorClass.isInstance(collidingActor, squishActors)) {
                    collidingActor.getEnergy().damage(SQUASH_DAMAGE);
                }
            }
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Aims at the given mark and enters FOLLOW_PATH; null drops back to IDLE.
     */
    @Override
    public void setPathMark(LinkedMark linkedMark) {
        this.pathMark = linkedMark;

        if (pathMark != null) {
            Log.debug("FurBall pathMark set to " + pathMark.getBody().getPosition().x + ", " + pathMark.getBody().getPosition().y);
            pathFindingAgent.setGoal(pathMark.getBody().getPosition());
            this.state = FurBallState.FOLLOW_PATH;
        } else {
            this.state = FurBallState.IDLE;
        }
    }

    /**
     * Resolves the linkPath id read at construction. A missing id leaves the ball with no path
     * mark and its state unchanged. An object of another class is logged and ignored.
     */
    @Override
    public void link(HashMap<Integer, Actor> objects) {
        this.pathMark = null;

        Object pathMarkObject = objects.get(this.pathMarkId);

        if (pathMarkObject != null) {
            if (pathMarkObject instanceof LinkedMark) {
                setPathMark((LinkedMark) pathMarkObject);
            } else {
                Log.debug("FurBall has invalid class linked as pathMark.");
            }
        }
    }

    @Override
    public Body getBody() {
        return this.body;
    }

    @Override
    public SoundSource getSoundSource() {
        return this.soundSource;
    }

    @Override
    public void updatePosition() {
    }

    @Override
    public String getBloodVariantName() {
        return "BloodPink1";
    }
}
