/*
 * Plays a parsed board pattern on a linked Board. Playback starts once a linked Trigger evaluates
 * true, or at once when no Trigger is linked. The constructor reads the pattern and two actor ids.
 * link() turns the ids into actors and builds a BoardPlayer. think() starts playback and advances
 * it, then removes the actor once the player reports it has finished.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A BoardPlaybackActor can play a predefined pattern/sequence on a Board.
 */
public class BoardPlaybackActor implements Actor {
    private GameContext gameContext;

    private String boardPattern;
    private Trigger linkTrigger;
    private int linkTriggerId;
    private Board linkBoard;
    private int linkBoardId;
    private boolean started = false;

    private BoardPlayer boardPlayer;

    public BoardPlaybackActor(GameContext gc, HashMap<String, PropertyValue> properties) {
        gameContext = gc;
        // Each of the three properties must be present, since get returns null for a missing key
        // and the conversion call would then throw.
        boardPattern = properties.get("pattern").toString();
        linkTriggerId = properties.get("linkTrigger").toInt();
        linkBoardId = properties.get("linkBoard").toInt();
        // The actor adds itself to the game as soon as it is built, before link() has resolved its
        // ids.
        gc.game.addActor(this);
    }

    @Override
    public void destroy() {
    }

    @Override
    public Body getBody() {
        return null;
    }

    @Override
    public Energy getEnergy() {
        return EnergyInfinite.getInstance();
    }

    @Override
    public SoundSource getSoundSource() {
        return null;
    }

    @Override
    public void link(HashMap<Integer, Actor> actors) {
        // A missing id or an actor of another type leaves the link null rather than failing.
        Object o = actors.get(linkTriggerId);
        if (o != null && (o instanceof Trigger)) {
            this.linkTrigger = (Trigger) o;
        }
        o = actors.get(linkBoardId);
        if (o != null && (o instanceof Board)) {
            this.linkBoard = (Board) o;
        } else {
            Log.debug("BoardPlaybackActor is not linked to a Board.");
        }

        // Parsing the pattern
        if (this.linkBoard != null) {
            // The pattern is parsed only when a Board is linked; a null result marks the pattern
            // as invalid and leaves boardPlayer null.
            ArrayList<BoardInstruction> instructions = BoardParser.parse(boardPattern);
            if (instructions != null) {
                boardPlayer = new BoardPlayer(gameContext.game.getTimer(), this.linkBoard, instructions);
            } else {
                Log.debug("BoardPlaybackActor has an invalid pattern.");
            }
        }
    }

    @Override
    public void render() {
    }

    @Override
    public float think() {
        if (started == false) {
            // The trigger is checked on each think call only until it first holds; after that
            // started stays true and the trigger is not evaluated again.
            if ( linkTrigger != null && gameContext.game.getTriggerEvaluator().eval(linkTrigger) == true) {
                started = true;
            } else if (linkTrigger == null) {
                started = true;
            }
            // Cancels the start when there is no board player (no Board linked, or its pattern
            // is invalid), since update() would fail.
            if (started == true && boardPlayer == null) {
                started = false;
            }
        }
        if (started) {
            // update returns true once every instruction has run, so the actor leaves the game at
            // the end of its pattern.
            if (boardPlayer.update() == true) { // finished?
                gameContext.game.removeActor(this);
            }
        }
        return 0;
    }
}
