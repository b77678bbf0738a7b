/*
 * Starts the game by handing a new App and a site address to the launcher and running it.
 */
package com.galverio.devastro.launcher;

import com.galverio.devastro.App;
import com.galverio.launcher.Launcher;

public class Main {
	
	public static void main(String[] arguments) {
		Launcher launcher = new Launcher(new App(), "http://www.game-site.example");
		launcher.run();
	}
	
}
