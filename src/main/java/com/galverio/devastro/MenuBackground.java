/*
 * Runs a preloaded game as the menu backdrop: the first call fetches its context and resumes it,
 * and each call steps the game and its view once.
 */
package com.galverio.devastro;

public class MenuBackground
{
	private static GameContext gameContext;

	public static void render()
	{
		if (gameContext == null)
		{
			gameContext = PreloadMenuBackground.getGameContext();
			gameContext.game.resume();
		}

		gameContext.game.update(gameContext);
		gameContext.gameView.process();
	}
}
