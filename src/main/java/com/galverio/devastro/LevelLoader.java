/*
 * Builds a level from its XML definition: it sets the map size, terrain, display name and shared
 * inventory, creates an actor for each element, walls in the map edges, then calls link on each
 * created actor with the id map. Linking runs after all elements are created, so an actor can
 * refer to any other element by id whatever the file order. It returns false only when parsing
 * gave no result.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;
import java.util.Iterator;

public class LevelLoader {
	public static boolean loadLevel(GameContext gameContext, String levelName) {
		LevelParserElementLevel levelElement = LevelParser.parse(getLevelFilename(levelName));
		if (levelElement == null) {
			return false;
		}
		HashMap<Integer, Actor> elementMap = new HashMap<>();
		float mapWidth = levelElement.width;
		float mapHeight = levelElement.height;
		gameContext.game.getMap().setSize(mapWidth, mapHeight);
		gameContext.game.getMap().setTerrainType(levelElement.terrainType);
		if (levelElement.longName != null) {
			gameContext.longLevelName.set(levelElement.longName); 
		} else {
			// With no long name, the level name is shown in brackets, such as "[intro]".
			gameContext.longLevelName.set("[" + levelName + "]", true);
		}
		gameContext.sharedInventory.haveMineDetector = levelElement.haveMineDetector;
		gameContext.sharedInventory.numGrenades = levelElement.numGrenades;

		for (LevelParserElement element : levelElement.elements) {
			HashMap<String, PropertyValue> properties = new HashMap<>();
			for (LevelParserElementProperty property : element.properties) {
				properties.put(property.propertyName, new PropertyValue(property.propertyValue, false));
			}
			Actor actor = ActorClass.createActor(element.className, gameContext, properties);
			if (actor != null) {
				// An element whose id repeats replaces the earlier one in the map. Classes that
				// createActor cannot build are logged and skipped.
				elementMap.put(element.id, actor);
			} else {
				Log.debug("Skipping " + element.className + " id=" + element.id);
			}
		}
		// Add border walls around the edges
		new LevelBorder(gameContext, -10, -10, mapWidth + 20, 20);
		// Each wall is 20 thick and straddles its edge. For a 1000 by 800 map the top wall spans x
		// -10..1010, y -10..10, and this bottom wall spans y 790..810.
		new LevelBorder(gameContext, -10, mapHeight - 10, mapWidth + 20, 20);
		// Side walls start at y=10, where the top wall ends, and reach down into the bottom wall.
		new LevelBorder(gameContext, -10, 10, 20, mapHeight - 10);
		new LevelBorder(gameContext, mapWidth - 10, 10, 20, mapHeight - 10);
		// Link
		Iterator<Integer> it = elementMap.keySet().iterator();
		while (it.hasNext()) {
			int elementId = it.next();
			// The border walls are not in elementMap, so link is never called on them.
			elementMap.get(elementId).link(elementMap);
		}
		return true;
	}
	
	public static String getLevelFilename(String levelName) {
		return "res/levels/" + levelName + ".xml";
	}
}
