/*
 * Runs one level's simulation: it keeps the actor set, schedules each actor's think and energy
 * think at absolute times on its own frame timer, and decides the game state from the win, lose
 * and demo triggers. Each update call ticks the timer, runs the dialog director, runs the due
 * actor thinks in priority order, removes actors marked for removal, runs the due energy thinks,
 * checks the triggers while PLAYING, and finally reports the state to the state monitor. Actors
 * are added with addActor before initialize, which caches the first trigger of each kind;
 * removeActor only marks an actor, and the removal takes effect in the next update or
 * removeMarkedActors call.
 */
package com.galverio.devastro;

import com.galverio.engine.GameTimer;
import com.galverio.engine.Log;
import com.galverio.engine.Mixer;
import com.galverio.engine.Realtime;
import com.galverio.engine.SoundGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;

class Game {
    /**
     * Frame rate given to the game timer.
     */
    public final static int FPS = 60;
    /**
     * Value returned by a think call to drop that actor from its schedule for good.
     */
    public final static float THINK_NEVER = -1;

    private Map map = new Map();
    /**
     * Insertion order is kept, so every scan (trigger lookup, start marks, getActors callers) sees
     * actors in the order they were added.
     */
    private LinkedHashSet<Actor> actors = new LinkedHashSet<>();
    /**
     * Actors marked by removeActor; they are destroyed only when removeMarkedActors runs, so an
     * actor can mark itself or others during think.
     */
    private ArrayList<Actor> actorsToRemove = new ArrayList<>();
    /**
     * Absolute game-timer time of each actor's next think; an actor missing from the map never
     * thinks again.
     */
    private HashMap<Actor, Float> actorThinkTimes = new HashMap<>();
    /**
     * Same schedule for the energy object's think, kept apart so the two can return different
     * intervals or stop separately.
     */
    private HashMap<Actor, Float> actorEnergyThinkTimes = new HashMap<>();

    private TriggerWin triggerWin;
    private TriggerDemo triggerDemo;
    private TriggerLose triggerLose;

    private GameState state;
    /**
     * Real time, not game-timer time, of the last setState call.
     */
    private float stateTime;

    private GameTimer timer = new GameTimer(FPS);

    private boolean paused = false;

    private DialogDirector dialogDirector = null;

    private TeamList teamList = new TeamList();

    private CutscenePlaybackActor cutscenePlaybackActor;

    private TriggerEvaluator triggerEvaluator = new TriggerEvaluator();

    /**
     * Counters read only by printStatistics; they grow for the whole life of the game.
     */
    private int numFrames;
    private int numThinkCalls;
    private int numEnergyThinkCalls;
    private int numActorsTotal;

    /**
     * Given the current state at the end of each update and on each updateStateMonitor call.
     */
    private StateMonitor<GameState> stateMonitor = new StateMonitor<>(timer, state);

    public Game() {
    }

    public GameTimer getTimer() {
        return this.timer;
    }

    /**
     * Averages use integer division, so they are truncated: 125 think calls over 60 frames prints
     * 2. The numFrames check keeps the division from dividing by zero before the first update.
     */
    public void printStatistics() {
        if (numFrames > 0) {
            Log.debug("Game frames: " + numFrames);
            Log.debug("Actors avg. per frame: " + (numActorsTotal / numFrames));
            Log.debug("Actor think calls: " + numThinkCalls + ", " + (numThinkCalls / numFrames) + " avg.");
            Log.debug("Energy think calls: " + numEnergyThinkCalls + ", " + (numEnergyThinkCalls / numFrames) + " avg.");
        }
    }

    public void addStateChangeCallback(StateChangeCallback<GameState> callback) {
        stateMonitor.addCallback(callback);
    }

    public TriggerEvaluator getTriggerEvaluator() {
        return triggerEvaluator;
    }

    public CutscenePlaybackActor getCutscenePlaybackActor() {
        return cutscenePlaybackActor;
    }

    public void setCutscenePlaybackActor(CutscenePlaybackActor cutscenePlaybackActor) {
        this.cutscenePlaybackActor = cutscenePlaybackActor;
    }

    public TeamList getTeamList() {
        return teamList;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setDialogDirector(DialogDirector dialogDirector) {
        this.dialogDirector = dialogDirector;
    }

    public DialogDirector getDialogDirector() {
        return dialogDirector;
    }

    public Collection<Actor> getActors() {
        return actors;
    }

    /**
     * Entering COMPLETED pauses the game and its sounds at once.
     */
    public void setState(GameState state) {
        this.state = state;
        if (state.equals(GameState.COMPLETED)) {
            pause();
        }
        // Real time is stored because a paused game is not updated by GameHost, so its timer
        // stops; GameHost measures the post-game delay from this value.
        stateTime = Realtime.instance.now();
        Log.debug("gameState=" + state.toString());
    }

    public ArrayList<PlayerStartMark> getPlayerStartMarks() {
        ArrayList<PlayerStartMark> marks = new ArrayList<>();
        for (Actor actor : actors) {
            if (actor instanceof PlayerStartMark)
                marks.add((PlayerStartMark) actor);
        }
        return marks;
    }

    /**
     * Must run after the level's actors are added; if a kind of trigger is absent, its field keeps
     * its previous value.
     */
    public void initialize() {
        findTriggerWin();
        findTriggerLose();
        findTriggerDemo();
    }

    private void findTriggerLose() {
        for (Actor actor : actors) {
            if (actor instanceof TriggerLose) {
                triggerLose = (TriggerLose) actor;
                break;
            }
        }
    }

    private void findTriggerWin() {
        for (Actor actor : actors) {
            if (actor instanceof TriggerWin) {
                triggerWin = (TriggerWin) actor;
                break;
            }
        }
    }

    private void findTriggerDemo() {
        for (Actor actor : actors) {
            if (actor instanceof TriggerDemo) {
                triggerDemo = (TriggerDemo) actor;
                break;
            }
        }
    }

    /**
     * The two think passes, removal, trigger check and monitor update happen in this order on each
     * call; the context only reaches destroyActor for sound stopping.
     */
    public void update(Object context) {
        timer.tick();
        float now = timer.now();

        if (dialogDirector != null) {
            dialogDirector.update();
        }

        // A sorted copy of the keys is iterated, so the schedule map can be changed inside the
        // loop without breaking the iteration.
        ArrayList<Actor> thinkingActors = new ArrayList<>(actorThinkTimes.keySet());
        Collections.sort(thinkingActors, ActorThinkPriorityComparator.instance);
        for (Actor actor : thinkingActors) {
            float thinkTime = actorThinkTimes.get(actor);
            // An actor is due when its time is at or before now; a newly added actor, scheduled at
            // 0, is due on its first update.
            if (thinkTime <= now) {
                float nextThinkDelta = actor.think();
                if (nextThinkDelta == THINK_NEVER) {    // remove this agent from now on
                    actorThinkTimes.remove(actor);
                } else {
                    // The returned delta is relative to now: at now 10.0 a return of 0.5 schedules
                    // the next think at 10.5.
                    actorThinkTimes.put(actor, nextThinkDelta + now);
                }
            }
            // Counts every scheduled actor visited, whether or not it was due.
            ++numThinkCalls;
        }

        // Removals marked during the think pass happen here, so removed actors are unscheduled
        // before the energy pass runs.
        removeMarkedActors(context);

        // Removals are collected and applied after the loop because removing keys while iterating
        // keySet would break the iteration; put on an existing key does not.
        ArrayList<Actor> actorEnergyThinkToRemove = new ArrayList<>();
        for (Actor actor : actorEnergyThinkTimes.keySet()) {
            float thinkTime = actorEnergyThinkTimes.get(actor);
            // Here the time must be strictly earlier than now, unlike the think pass.
            if (thinkTime < now) {
                float nextThinkDelta = actor.getEnergy().think(timer);
                if (nextThinkDelta == THINK_NEVER) {    // remove this agent from now on
                    actorEnergyThinkToRemove.add(actor);
                } else {
                    actorEnergyThinkTimes.put(actor, nextThinkDelta + now);
                }
            }
            ++numEnergyThinkCalls;
        }
        for (Actor actor : actorEnergyThinkToRemove) {
            actorEnergyThinkTimes.remove(actor);
        }

        // Win is checked first, so if win and lose both hold in one frame the level counts as
        // COMPLETED; the demo trigger is optional.
        if (state.equals(GameState.PLAYING)) {
            if (triggerEvaluator.eval(triggerWin)) {
                setState(GameState.COMPLETED);
            } else if (triggerEvaluator.eval(triggerLose)) {
                setState(GameState.FAILED);
            } else if (triggerDemo != null && triggerEvaluator.eval(triggerDemo)) {
                setState(GameState.DEMO_COMPLETED);
            }
        }

        // Trigger results are cleared after every frame, whatever the state.
        triggerEvaluator.clear();

        updateStateMonitor();

        ++numFrames;
        // Summed so printStatistics can give the mean actor count per frame.
        numActorsTotal += actors.size();
    }

    public void updateStateMonitor() {
        stateMonitor.update(state);
    }

    public void pause() {
        Mixer.pauseAll(SoundGroup.of());
        paused = true;
    }

    public void resume() {
        Mixer.resumeAll(SoundGroup.of());
        paused = false;
    }

    public TriggerWin getTriggerWin() {
        return triggerWin;
    }

    public TriggerLose getTriggerLose() {
        return triggerLose;
    }

    /**
     * Both schedules start at time 0, so the actor is due on the next update.
     */
    public void addActor(Actor actor) {
        actors.add(actor);
        actorThinkTimes.put(actor, 0f);
        actorEnergyThinkTimes.put(actor, 0f);
    }

    public void removeActor(Actor actor) {
        actorsToRemove.add(actor);
    }

    public void removeMarkedActors(Object context) {
        // The list is swapped for a fresh one before the loop, so removals requested while
        // destroying go to the new list and are handled on the next call.
        ArrayList<Actor> actorsToRemoveCopy = actorsToRemove;
        actorsToRemove = new ArrayList<>();

        for (Actor actor : actorsToRemoveCopy) {
            // Only actors still in the set are destroyed, so an actor marked twice or already gone
            // is destroyed once at most.
            if (actors.remove(actor)) {
                destroyActor(context, actor);
                actorThinkTimes.remove(actor);
                actorEnergyThinkTimes.remove(actor);
            }
        }
    }

    /**
     * Stops sounds tied to the context or the actor, removes the actor's body from the map, then
     * lets the actor clean up.
     */
    private void destroyActor(Object context, Actor actor) {
        Mixer.stopAll(new Object[]{context, actor});
        map.remove(actor.getBody());
        actor.destroy();
    }

    public float getStateTime() {
        return stateTime;
    }

    public GameState getState() {
        return state;
    }

    /**
     * Destroys every current actor at once; pending removal marks are simply dropped.
     */
    public void destroy(Object context) {
        for (Actor actor : actors) {
            destroyActor(context, actor);
        }
        actorsToRemove.clear();
        actors.clear();
        actorThinkTimes.clear();
        actorEnergyThinkTimes.clear();
        map.clear();
        triggerWin = null;
    }

    public Map getMap() {
        return map;
    }
}
