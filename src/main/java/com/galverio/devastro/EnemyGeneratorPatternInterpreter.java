package com.galverio.devastro;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs the enemy generator pattern programs, one instruction after another.
 *
 */
public class EnemyGeneratorPatternInterpreter implements Linkable {
    /**
     * Number of pattern slots the generator fills, indices 0-9.
     */
    public static int NUM_PROGRAMS = 10;

    private ArrayList<ArrayList<EnemyGeneratorInstruction>> instructions;
    /** Current pattern program index (0 to NUM_PROGRAMS). If this value is -1, the interpreter is not running. */
    private int currentProgram = 0;
    /** Instruction index in the pattern. */
    private int currentProgramInstruction;
    /**
     * Number of times the current instruction has returned a delay. It is passed to the instruction and reset to zero
     * when the interpreter moves to the next instruction.
     */
    private int currentInstructionRunCount;
    /**
     * Game time before which the interpreter does not step; 0 lets it run at once.
     */
    private float currentProgramResumeTime;
    /** Flag indicating that program has changed - this flag is set every time a new program is started. */
    private boolean currentProgramChanged;



    public EnemyGeneratorPatternInterpreter() {
        this.instructions = new ArrayList<>();
    }

    /**
     * Sets the instruction pattern at given index. If necessary, increases the current number of patterns (could be less than final NUM_PROGRAMS).
     * @param program           Program index.
     * @param pattern           Text pattern to use.
     */
    public void setPattern(int program, String pattern) {
        // Update patterns count if needed:
        int max = instructions.size();
        // Pads the list with empty programs so that set at index program cannot go out of range.
        for (int i = max; i < program + 1; i++)
            instructions.add(new ArrayList<>());
        instructions.set(program, EnemyGeneratorPatternParser.parse(pattern));
    }

    /**
     * Runs the given pattern program from start.
     * @param program          Program index.
     */
    public void run(int program) {
        currentProgram = program;
        currentProgramInstruction = 0;
        currentInstructionRunCount = 0;
        currentProgramResumeTime = 0;
        currentProgramChanged = true;
    }

    /** Runs the game logic for the given generator. Enemy generator must not be null. */
    public void step(GameContext gameContext, EnemyGenerator enemyGenerator) {
        float now = gameContext.game.getTimer().now();
        // Runs as many instructions as possible in one step until a delay or the end is reached.
        while (currentProgram != -1 && currentProgramResumeTime < now) {
            if (instructions.get(currentProgram) != null) {
                if (currentProgramInstruction >= instructions.get(currentProgram).size()) {
                    // Past end of the commands:
                    currentProgram = -1;
                    continue;
                } else {
                    // Run the instruction (a run instruction within it sets the flag again):
                    currentProgramChanged = false;
                    float result = instructions.get(currentProgram).get(currentProgramInstruction).run(gameContext,enemyGenerator, currentInstructionRunCount);
                    // A value of -1 means done; any other value is a retry delay in seconds.
                    if (result == -1) {
                        // Instruction executed - move to next:
                        if (!currentProgramChanged) {
                            currentProgramInstruction++;
                            currentInstructionRunCount = 0;
                        }
                    } else {
                        // Instruction returned delay and will be retried after this time - set the delay and prepare to retry:
                        currentProgramResumeTime = now + result;
                        // Count this run of the instruction:
                        currentInstructionRunCount++;
                    }
                }
            }
        }
    }

    /**
     * Linking part of the setup: initializes the linked references.
     * @param objects        Hash map with objects accessible by ID (ID as Integer).
     */
    @Override
    public void link(HashMap<Integer, Actor> objects) {
        // setPattern pads with empty programs and the parser never returns null, so no slot is null.
        for (ArrayList<EnemyGeneratorInstruction> instructionSet : instructions)
            for (EnemyGeneratorInstruction instruction : instructionSet)
                instruction.link(objects);
    }

}
