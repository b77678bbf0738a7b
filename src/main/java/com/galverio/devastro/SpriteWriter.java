/*
 * Saves a sprite definition as XML in the sprite resource folder under the given name, the same
 * path SpriteLoader reads. It reverses the loader's conversions, so the file holds unscaled boxes
 * and frame corners in pixels. Frame width and height are not written, because the loader derives
 * them from the corners. Returns whether the write succeeded.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Xml;

public class SpriteWriter {
	public static boolean saveSprite(SpriteDefinition sprite, String name) {
		Xml root = new Xml("sprite");
		root.addAttribute("shader", sprite.getShader().name);
		root.addAttribute("name", name);
		root.addAttribute("scalex", sprite.getScaleHorizontal());
		root.addAttribute("scaley", sprite.getScaleVertical());
		
		for(SpriteBox box : sprite.getBoxes(null)) {
			Xml boxElement = root.addElement("box");
			// Undoes the scale the loader applied, so a box at x 10 with scalex 2 is written as 5.
			boxElement.addAttribute("x", box.x / sprite.getScaleHorizontal());
			boxElement.addAttribute("y", box.y / sprite.getScaleVertical());
			boxElement.addAttribute("width", box.width / sprite.getScaleHorizontal());
			boxElement.addAttribute("height", box.height / sprite.getScaleVertical());
			boxElement.addAttribute("type", box.type.toString());
		}
		
		for(int i = 0; i < sprite.getNumFrames(); i++) {
			Xml frameElement = root.addElement("frame");
			// Turns 0..1 coordinates back into pixels; 0.125 on a 256 pixel wide texture gives 32.
			float x1 = sprite.getFrame(i).textureUpperLeft.x * sprite.shader.texture.source.width;
			float y1 = sprite.getFrame(i).textureUpperLeft.y * sprite.shader.texture.source.height;
			float x2 = sprite.getFrame(i).textureLowerRight.x * sprite.shader.texture.source.width;
			float y2 = sprite.getFrame(i).textureLowerRight.y * sprite.shader.texture.source.height;
			frameElement.addAttribute("x1", x1);
			frameElement.addAttribute("y1", y1);
			frameElement.addAttribute("x2", x2);
			frameElement.addAttribute("y2", y2);
			frameElement.addAttribute("hotspotx", sprite.getFrame(i).relativePosition.x);
			frameElement.addAttribute("hotspoty", sprite.getFrame(i).relativePosition.y);
		}
		
		String filename = "res/sprites/" + name + ".xml";
		boolean saved = root.write(filename);
		if(saved) {
			Log.debug("Sprite definition saved to " + filename);
		} else {
			Log.error("Cannot write sprite definition to " + filename);
		}
		return saved;
	}
}
