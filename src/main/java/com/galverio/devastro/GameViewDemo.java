/*
 * Renders a demo level with no player control: on the first process call it picks the first Sheep
 * among the game's actors to follow and sizes the camera to the screen and map; on each call it
 * moves the camera to that actor and renders every actor. Most view methods do nothing, and the
 * text renderers are null renderers.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class GameViewDemo implements GameView {
    private Game game;
    /**
     * Fixed screen point that stands in for the mouse, which the camera weighs against the followed
     * actor.
     */
    private CameraTargetTrackFakeMouse camera = new CameraTargetTrackFakeMouse(new Point(700, 620));
    /**
     * Set by the first process call; setup is deferred because the launcher builds this view
     * before the level's actors are loaded.
     */
    private boolean initialized;
    private Controller controller = new ControllerNull();
    /**
     * Stays null when the level has no Sheep, and then the camera never moves.
     */
    private Actor trackedActor;

    public GameViewDemo(Game game) {
        this.game = game;
    }

    @Override
    public void enableController() {

    }

    @Override
    public void disableController() {

    }

    @Override
    public Camera getCurrentCamera() {
        return camera;
    }

    @Override
    public void reset() {
    }

    @Override
    public Controller getController() {
        return controller;
    }

    @Override
    public void process() {
        if (!initialized) {
            initialize();
            initialized = true;
        }

        updateCamera();

        for (Actor actor : game.getActors()) {
            actor.render();
        }
    }

    private void updateCamera() {
        if (trackedActor != null) {
            // The target is refreshed each frame before the camera updates its position and
            // projection.
            camera.setTargetPosition(trackedActor.getBody().getPosition(), false);
            camera.updatePosition();
            camera.updateProjectedPosition();
        }
    }

    private void initialize() {
        for (Actor actor : game.getActors()) {
            if (actor instanceof Sheep) {
                trackedActor = actor;
                break;
            }
        }

        int screenWidth = Renderer.width();
        int screenHeight = Renderer.height();
        camera.setViewSize(screenWidth, screenHeight);
        camera.setMapSize(game.getMap().getWidth(), game.getMap().getHeight());
        updateCamera();
    }

    @Override
    public TeamSelector getTeamSelector() {
        // Callers get no team selector from this view.
        return null;
    }

    @Override
    public void selectCutsceneCamera() {
    }

    @Override
    public void selectPlayerTrackCamera() {
    }

    @Override
    public void showObjectives(boolean showObjectives) {
    }

    @Override
    public void showCompleted(boolean showCompleted) {
    }

    @Override
    public TextRenderer getHintTextRenderer() {
        return TextRendererNull.instance;
    }

    @Override
    public TextRenderer getCenteredTextRenderer() {
        return TextRendererNull.instance;
    }

    @Override
    public boolean controllerEnabled() {
        // Reports no controller, so GameHost never draws the mouse cursor over the demo.
        return false;
    }
}
