/*
 * Plays one cutscene against a running game. Each update fires the next due item, keeps a caption
 * on screen and ticks replay controllers. Playback finishes once all items have played and either
 * the duration has elapsed or the game has left both the cutscene and playing states. Items are
 * dispatched by type to handlers, while camera requests are only stored until updateCamera applies
 * them. Actors found by id are cached in actorMap, and the replay controllers belong to this
 * player, which destroys them when they finish or when finish is called.
 */
package com.galverio.devastro;

import com.galverio.engine.Color;
import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;

import java.util.ArrayList;
import java.util.HashMap;

public class CutscenePlayer {

    /**
     * Distance from the controlled recruit within which recruits of another team still join a
     * dialog.
     */
    private static float DIALOG_RECRUIT_MAX_DISTANCE = 200.0f;

    private Cutscene cutscene;

    private int currentCutsceneItem;
    /**
     * Timer value of the first update; zero means playback has not started.
     */
    private float timeStarted;
    private boolean finished;

    private GameContext gameContext;
    private HashMap<Integer, CutsceneActor> actorMap = new HashMap<>();
    /**
     * Replay controllers still running; finished ones are destroyed and dropped on each update.
     */
    private ArrayList<ControllerReplay> controllers = new ArrayList<>();

    private CutsceneItemCaption currentCaption;
    /**
     * Set by a camera item and cleared by updateCamera, so each request is applied once.
     */
    private boolean setCameraZoom;
    private boolean setCameraTarget;
    private float cameraZoom;
    private Point cameraTarget = new Point();

    public CutscenePlayer(Cutscene cutscene, GameContext gameContext) {
        this.cutscene = cutscene;
        this.gameContext = gameContext;
    }

    /**
     * Repeated calls do nothing because of the finished flag. The first call destroys the
     * remaining controllers, removes every keyboard-model actor and clears the caption.
     */
    public void finish() {
        if (!finished) {
            for (ControllerReplay controllerReplay : controllers) {
                controllerReplay.destroy();
            }
            removeKeyboard();
            finished = true;
            currentCaption = null;
        }
    }

    public boolean finished() {
        return finished;
    }

    public void update() {
        float now = gameContext.game.getTimer().now();
        // Starting the clock on the first update measures item timestamps from when playback
        // begins, not from construction.
        if (timeStarted == 0f) {
            timeStarted = now;
        }
        // At most one item fires per update, in list order, so items need to be sorted by
        // timestamp; an item not yet due holds back all later ones.
        if (currentCutsceneItem < cutscene.items.size()) {
            // The test is strict, so an item at timestamp 0 cannot fire on the first update, where
            // elapsed time is 0, and items with equal timestamps fire on consecutive frames.
            if (cutscene.items.get(currentCutsceneItem).timestamp < now - timeStarted) {
                Log.debug("now: " + now + " timeStarted: " + timeStarted + " item timestamp: "
                        + cutscene.items.get(currentCutsceneItem).timestamp);
                play(cutscene.items.get(currentCutsceneItem));
                currentCutsceneItem++;
            }
        } else {
            // Completion is checked only after every item has played; leaving both the cutscene
            // and playing states ends playback before the duration runs out.
            boolean expired = now - timeStarted > cutscene.duration;
            boolean gameOver = !gameContext.game.getState().equals(GameState.CUTSCENE)
                    && !gameContext.game.getState().equals(GameState.PLAYING);
            if (expired || gameOver) {
                finish();
            }
        }
        if (currentCaption != null) {
            // Example: a caption at 2.0 with duration 3.0 stays until elapsed time exceeds 5.0.
            if (currentCaption.timestamp + currentCaption.duration < now - timeStarted) {
                currentCaption = null;
            } else {
                // The text is set again every frame, split on the pipe character into separate
                // lines.
                gameContext.gameView.getCenteredTextRenderer().setText(
                        currentCaption.text.text.split("\\|"));
            }
        }
        // Controllers are not ticked after finish has destroyed them.
        if (!finished) {
            updateControllers();
        }
    }

    private void updateControllers() {
        // Collecting survivors into a new list avoids changing the list while iterating it.
        ArrayList<ControllerReplay> playingControllers = new ArrayList<>();
        for (ControllerReplay controllerReplay : controllers) {
            if (controllerReplay.finished()) {
                controllerReplay.destroy();
            } else {
                playingControllers.add(controllerReplay);
                controllerReplay.tick();
            }
        }
        controllers = playingControllers;
    }

    /**
     * Dispatch by runtime type; an item of any other type does nothing but still counts as played.
     */
    private void play(CutsceneItem cutsceneItem) {
        if (cutsceneItem instanceof CutsceneItemDialog) {
            playDialog((CutsceneItemDialog) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemReplay) {
            playReplay((CutsceneItemReplay) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemSound) {
            playSound((CutsceneItemSound) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemWeather) {
            playWeather((CutsceneItemWeather) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemCaption) {
            playCaption((CutsceneItemCaption) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemCamera) {
            playCamera((CutsceneItemCamera) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemThunder) {
            playThunder((CutsceneItemThunder) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemKeyboard) {
            playKeyboard((CutsceneItemKeyboard) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemFadeIn) {
            playFadeIn((CutsceneItemFadeIn) cutsceneItem);
        } else if (cutsceneItem instanceof CutsceneItemFadeOut) {
            playFadeOut((CutsceneItemFadeOut) cutsceneItem);
        }
    }

    /**
     * Hits are cached in actorMap, misses are not, so an absent id causes a full scan of the
     * game's actors on every lookup.
     */
    private CutsceneActor findActor(int actorId) {
        if (actorMap.containsKey(actorId)) {
            return actorMap.get(actorId);
        }
        // Find actor by id and add to map if found
        for (Actor actor : gameContext.game.getActors()) {
            if (actor instanceof CutsceneActor) {
                CutsceneActor cutsceneActor = (CutsceneActor) actor;
                if (cutsceneActor.getId() == actorId) {
                    actorMap.put(actorId, cutsceneActor);
                    Log.debug("Found actor with id " + actorId);
                    return cutsceneActor;

                }
            }
        }
        Log.debug("Cannot find actor with id " + actorId);
        return null;

    }

    /**
     * Resolves each dialog role id to an actor and starts the dialog only if every role got one.
     * With mapActors, roles map to fixed actor ids; otherwise recruits chosen around the
     * controlled player fill the roles.
     */
    private void playDialog(CutsceneItemDialog cutsceneItemDialog) {
        Log.debug("playDialog dialog=" + cutsceneItemDialog.dialogName);
        HashMap<Integer, CutsceneActor> dialogActorMap = new HashMap<>();
        if (cutsceneItemDialog.mapActors) {
            for (int dialogId : cutsceneItemDialog.actorIdMap.keySet()) {
                int actorId = cutsceneItemDialog.actorIdMap.get(dialogId);
                CutsceneActor actor = findActor(actorId);
                if (actor != null) {
                    dialogActorMap.put(dialogId, findActor(actorId));
                }
            }
        } else {
            // Recruit order decides who takes which role: the controlled recruit comes first, then
            // the others in actor-list order.
            ArrayList<Recruit> recruits = new ArrayList<>();
            // Check if controlled actor exists and is recruit
            Controllable controllable = gameContext.gameView.getController().getPlayer();
            if (controllable != null && controllable instanceof Recruit) {
                recruits.add((Recruit) controllable);
                Log.debug("Added controlled recruit to dialog actor list");
                // Add other recruits that are either on the controlled recruit's team or nearby.
                for (Actor actor : gameContext.game.getActors()) {
                    if (actor instanceof Recruit && actor != controllable) {
                        // Teammates join at any distance; recruits of other teams join only within
                        // DIALOG_RECRUIT_MAX_DISTANCE.
                        boolean isOnSameTeam = ((Recruit) actor).getTeamColor().equals(((Recruit) controllable).getTeamColor());
                        boolean isNearby = Geometry.withinRange(controllable.getBody().getPosition(),
                                actor.getBody().getPosition(), DIALOG_RECRUIT_MAX_DISTANCE);
                        if (isOnSameTeam | isNearby) {
                            recruits.add((Recruit) actor);
                        }
                    }
                }
            } else {
                // if controlled actor does not exist or is not recruit - add all recruits
                for (Actor actor : gameContext.game.getActors()) {
                    if (actor instanceof Recruit) {
                        recruits.add((Recruit) actor);
                    }
                }
            }
            // Example: a dialog with three roles and only two qualifying recruits is skipped.
            if (recruits.size() < cutsceneItemDialog.actorIdMap.size()) {
                Log.debug("playDialog - not enough recruits to play dialog.");
                return;
            }
            int recruitIndex = 0;
            // Roles are filled in the key iteration order of actorIdMap, one recruit each.
            for (int dialogId : cutsceneItemDialog.actorIdMap.keySet()) {
                dialogActorMap.put(dialogId, recruits.get(recruitIndex++));
            }
        }
        Dialog dialog = DialogLoader.getDialog(cutsceneItemDialog.dialogName);
        // In mapActors mode one unfound actor leaves the map short; e.g. roles {1 to 10, 2 to 11}
        // with actor 11 absent give one entry for two roles, so nothing plays.
        if (dialogActorMap.size() >= cutsceneItemDialog.actorIdMap.size()) {
            gameContext.game.getDialogDirector().play(dialog, dialogActorMap);
        } else {
            Log.debug("Not going to play cutscene, missing actors.");
        }
    }

    private void playCaption(CutsceneItemCaption cutsceneItemCaption) {
        Log.debug("playCaption text=" + cutsceneItemCaption.text.text);
        // Replaces any caption still showing; update handles display and expiry.
        currentCaption = cutsceneItemCaption;
    }

    private void playFadeIn(CutsceneItemFadeIn cutsceneItemFadeIn) {
        Log.debug("playFadeIn.");
        // Reconfigures the shared color fader with the cutscene step size and the two colors, then
        // reset restarts it.
        Renderer.getColorFader().setStepSize(ColorFader.STEP_SIZE_CUTSCENE);
        Renderer.getColorFader().setColors(new Color(0, 0, 0, 0), new Color(1, 1, 1, 1));
        Renderer.getColorFader().reset();
    }

    private void playFadeOut(CutsceneItemFadeOut cutsceneItemFadeOut) {
        Log.debug("playFadeOut.");
        Renderer.getColorFader().setStepSize(ColorFader.STEP_SIZE_CUTSCENE);
        Renderer.getColorFader().setColors(new Color(1, 1, 1, 1), new Color(0, 0, 0, 0));
        Renderer.getColorFader().reset();
    }

    /**
     * Only records the request for updateCamera; target and zoom are independent, so an item may
     * change either or both.
     */
    private void playCamera(CutsceneItemCamera cutsceneItemCamera) {
        if (cutsceneItemCamera.setTarget) {
            setCameraTarget = true;
            cameraTarget.x = cutsceneItemCamera.target.x;
            cameraTarget.y = cutsceneItemCamera.target.y;
        }
        if (cutsceneItemCamera.setZoom) {
            setCameraZoom = true;
            cameraZoom = cutsceneItemCamera.zoom;
        }
    }

    /**
     * Not called from update, so the owner has to call it for camera items to take effect; the
     * flags are then cleared, so each request is applied on one call.
     */
    public void updateCamera() {
        if (setCameraTarget) {
            Log.debug("playCamera x=" + cameraTarget.x + ", y=" + cameraTarget.y);
            gameContext.gameView.getCurrentCamera().setTargetPosition(cameraTarget, true);
        }
        if (setCameraZoom) {
            Log.debug("playCamera zoom=" + cameraZoom);
            gameContext.gameView.getCurrentCamera().setZoom(cameraZoom);
        }
        setCameraTarget = false;
        setCameraZoom = false;
    }

    private void playKeyboard(CutsceneItemKeyboard cutsceneItemKeyboard) {
        Log.debug("playKeyboard spacePressed=" + cutsceneItemKeyboard.spacePressed + ", duration="
                + cutsceneItemKeyboard.duration);
        // Reuses the first keyboard-model actor found, so later keyboard items update it instead
        // of adding another.
        for (Actor actor : gameContext.game.getActors()) {
            if (actor instanceof KeyboardModel) {
                KeyboardModel keyboardModel = (KeyboardModel) actor;
                keyboardModel.setDuration(cutsceneItemKeyboard.duration);
                keyboardModel.setSpacePressed(cutsceneItemKeyboard.spacePressed);
                return;
            }
        }
        new KeyboardModel(gameContext, cutsceneItemKeyboard.duration, cutsceneItemKeyboard.spacePressed);
    }

    private void removeKeyboard() {
        // Removes every keyboard-model actor, including ones this cutscene did not create.
        for (Actor actor : gameContext.game.getActors()) {
            if (actor instanceof KeyboardModel) {
                gameContext.game.removeActor(actor);
            }
        }
    }

    private void playThunder(CutsceneItemThunder cutsceneItemThunder) {
        Log.debug("playThunder delay=" + cutsceneItemThunder.delay);
        new Thunder(gameContext, cutsceneItemThunder.delay);
    }

    private void playReplay(CutsceneItemReplay cutsceneItemReplay) {
        Log.debug("playReplay actorId=" + cutsceneItemReplay.actorId + " replay=" + cutsceneItemReplay.replayName);
        CutsceneActor cutsceneActor = findActor(cutsceneItemReplay.actorId);
        // Only recruits can be driven by a replay; missing or non-recruit actors make the item do
        // nothing.
        if (cutsceneActor != null && cutsceneActor instanceof Recruit) {
            Recruit recruit = (Recruit) cutsceneActor;
            ArrayList<ControllerReplayCommand> commands = ControllerReplayLoader.loadReplay(cutsceneItemReplay.replayName);
            ControllerReplay controllerReplay = new ControllerReplay(gameContext, commands, cutsceneItemReplay.showMouseIcon);
            controllerReplay.setPlayer(recruit);
            controllers.add(controllerReplay);
        }
    }

    private void playSound(CutsceneItemSound cutsceneItemSound) {
        Log.debug("playSound soundName=" + cutsceneItemSound.soundName + " x=" + cutsceneItemSound.x + " y="
                + cutsceneItemSound.y);
        new AmbientSound(
                gameContext, cutsceneItemSound.x, cutsceneItemSound.y, cutsceneItemSound.soundName, false, null, null);
    }

    private void playWeather(CutsceneItemWeather cutsceneItemWeather) {
        Log.debug("playWeather type=" + cutsceneItemWeather.type + " numParticles=" + cutsceneItemWeather.numParticles);
        WeatherEffect weatherEffect = null;
        // If several weather effects exist, the last one in the actor list is used.
        for (Actor actor : gameContext.game.getActors()) {
            if (actor instanceof WeatherEffect) {
                weatherEffect = (WeatherEffect) actor;
            }
        }
        // A non-null type replaces the current effect with a new one of that type.
        if (cutsceneItemWeather.type != null) {
            if (weatherEffect != null) {
                gameContext.game.removeActor(weatherEffect);
            }
            switch (cutsceneItemWeather.type) {
                case RAIN:
                    weatherEffect = new WeatherEffectRain(gameContext);
                    break;
                case SNOW:
                    weatherEffect = new WeatherEffectSnow(gameContext);
                    break;
                default:
                    Log.debug("Unknown weather type in cutscene.");
                    break;
            }
        }
        // numParticles 0 removes the effect, -1 keeps its count and any other value sets it; e.g.
        // a null type with 0 only stops the current weather.
        if (cutsceneItemWeather.numParticles == 0 && weatherEffect != null) {
            gameContext.game.removeActor(weatherEffect);
        } else {
            if (cutsceneItemWeather.numParticles != -1 && weatherEffect != null) {
                weatherEffect.setNumParticles(cutsceneItemWeather.numParticles);
            }
        }
    }
}
