package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The level's win, lose and demo triggers, linked as the level loader links them, decide the game
 * state in Game.update() through the game's TriggerEvaluator.
 */
public class TriggerEvaluatorTest {
	/**
	 * Keys of the objects map that link() resolves each linkTrigger id against; id 0 has no entry.
	 */
	private static final int ALL_KILLED = 1;
	private static final int UNLINKED = 2;

	private GameContext context;
	private HashMap<Integer, Actor> objects;

	@BeforeEach
	void newGame() {
		context = new GameContext();
		context.game = new Game();
		objects = new HashMap<Integer, Actor>();
		// A level without enemies: this trigger is true.
		objects.put(ALL_KILLED, new TriggerKillAllEnemy(context, new HashMap<String, PropertyValue>()));
		// Linked to nothing: this proxy is false.
		objects.put(UNLINKED, new TriggerProxy(context, linkedTo(0)));
	}

	private static HashMap<String, PropertyValue> linkedTo(int id) {
		HashMap<String, PropertyValue> properties = new HashMap<String, PropertyValue>();
		// The linked trigger's id is passed as a string property value.
		properties.put("linkTrigger", new PropertyValue(String.valueOf(id), false));
		return properties;
	}

	private void level(int win, int lose, int demo) {
		new TriggerWin(context, linkedTo(win)).link(objects);
		new TriggerLose(context, linkedTo(lose)).link(objects);
		new TriggerDemo(context, linkedTo(demo)).link(objects);
		context.game.initialize();
	}

	private GameState update(GameState state) {
		// The state is set before each update because triggers only change it from PLAYING, as
		// triggersWaitWhileNotPlaying shows.
		context.game.setState(state);
		context.game.update(context);
		return context.game.getState();
	}

	// A win sets COMPLETED, which pauses the Mixer: that needs an OpenAL device, so the win is
	// checked through the evaluator only.
	@Test
	void winResultHoldsUntilClear() {
		level(ALL_KILLED, UNLINKED, UNLINKED);
		TriggerEvaluator evaluator = context.game.getTriggerEvaluator();
		TriggerWin win = context.game.getTriggerWin();
		assertTrue(evaluator.eval(win));
		// Relinked to a false trigger within the same frame.
		objects.put(ALL_KILLED, objects.get(UNLINKED));
		win.link(objects);
		// Still true after relinking to a false trigger: the evaluator keeps a trigger's first
		// result until clear().
		assertTrue(evaluator.eval(win));
		evaluator.clear();
		assertFalse(evaluator.eval(win));
	}

	@Test
	void loseBeatsDemo() {
		// Lose and demo both hold here, and FAILED shows that lose is checked ahead of demo.
		level(UNLINKED, ALL_KILLED, ALL_KILLED);
		assertEquals(GameState.FAILED, update(GameState.PLAYING));
	}

	@Test
	void demoEndsWhenNeitherWinNorLoseHolds() {
		level(UNLINKED, UNLINKED, ALL_KILLED);
		assertEquals(GameState.DEMO_COMPLETED, update(GameState.PLAYING));
	}

	@Test
	void triggersWaitWhileNotPlaying() {
		level(UNLINKED, ALL_KILLED, UNLINKED);
		assertEquals(GameState.CUTSCENE, update(GameState.CUTSCENE));
	}
}
