/*
 * Runs a list of board instructions in order against a Board, timed by a Timer. Each instruction's
 * run returns the delay to wait before the next one. update reads the clock and steps through
 * every instruction that is due, then reports when the list is exhausted.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Timer;

import java.util.ArrayList;

public class BoardPlayer implements BoardPlayerInterface {
    private Board board;
    private ArrayList<BoardInstruction> instructions;
    private int instructionIndex;
    private float lastInstructionTime;
    private float delay;
    private Timer timer;
    private boolean finished = false;

    public BoardPlayer(Timer t, Board _board, ArrayList<BoardInstruction> _instructions) {
        this.board = _board;
        this.instructions = _instructions;
        timer = t;
    }

    public void restart() {
        // step() runs the instruction at the index before incrementing it, so the next step reads
        // index -1, not 0
        instructionIndex = -1;
        finished = false;
    }

    public void setPicture(int row) {
        board.setPicture(row);
    }

    public boolean step(float now) {
        if (instructions == null) {
            return true;
        }
        // Stepping past the last instruction is what marks playback as finished.
        if (instructionIndex >= instructions.size()) {
            return true;
        }
        BoardInstruction instruction = instructions.get(instructionIndex);
        // For example, a delay of 0.5 returned at time 10 holds the next step until the timer
        // reads 10.5.
        this.delay = instruction.run(this);
        Log.debug("BoardPlayer instruction: " + instruction.getClass().getName() + ", delay=" + this.delay);
        ++instructionIndex;
        this.lastInstructionTime = now;
        return false;
    }

    public boolean update() {
        float now = timer.now();
        // The loop lets several instructions whose delays are zero run in one update. Since delay
        // and lastInstructionTime start at 0, the first update runs at least the first instruction
        // when the timer reads zero or more.
        while (finished == false && (lastInstructionTime + this.delay) <= now) {
            finished = this.step(now);
        }
        if (finished) {
            Log.debug("BoardPlayer - finished");
        }
        return finished;
    }
}
