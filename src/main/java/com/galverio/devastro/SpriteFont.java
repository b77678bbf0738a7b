/*
 * Renders text from a glyph atlas. The constructor turns each glyph's pixel rectangle in the
 * shader's texture into a frame of one shared sprite definition, and it records which frame index
 * belongs to which glyph. width, fit and height measure strings with the same per-character
 * advance that draw uses to step its pen, so measured and drawn widths agree. draw builds one
 * sprite per known character and hands it to the renderer. Characters without a glyph are skipped
 * and add no width.
 */
package com.galverio.devastro;

import com.galverio.engine.Font;
import com.galverio.engine.Point;

import java.util.HashMap;

public class SpriteFont implements Font {
	private HashMap<Character, SpriteFontGlyph> glyphs;
	private SpriteDefinition spriteDefinition;
	/**
	 * Keyed by the same glyph objects held in glyphs, so draw finds a frame by looking up the
	 * glyph it just fetched from that map.
	 */
	private HashMap<SpriteFontGlyph, Integer> glyphToSpriteFrameMap;
	/**
	 * Tallest glyph in pixels, and 0 when the glyph map is empty; height scales this value.
	 */
	private float maxGlyphHeight;
	
	public SpriteFont(Shader shader, HashMap<Character, SpriteFontGlyph> glyphs) {
		this.glyphs = glyphs;
		load(shader);
	}
	
	private void load(Shader shader) {
		glyphToSpriteFrameMap = new HashMap<SpriteFontGlyph, Integer>();
		
		spriteDefinition = new SpriteDefinition();
		spriteDefinition.setShader(shader);
		int textureWidth = shader.texture.source.width;
		int textureHeight = shader.texture.source.height;
		
		maxGlyphHeight = 0;
		
		for(Character c : glyphs.keySet()) {
			SpriteFontGlyph glyph = glyphs.get(c);
			SpriteFrame frame = new SpriteFrame();
			
			// Dividing pixel positions by the texture size gives 0..1 coordinates; for example x
			// 64 in a 256 pixel wide texture becomes 0.25.
			frame.textureUpperLeft = new Point(glyph.x / textureWidth, glyph.y / textureHeight);
			frame.textureLowerRight = new Point(glyph.x/textureWidth + glyph.width/textureWidth, glyph.y/textureHeight + glyph.height/textureHeight);
			// The glyph's offsets become the frame's relative position, so each character is
			// placed against the pen position rather than at it.
			frame.relativePosition = new Point(glyph.xOffset, glyph.yOffset);
			frame.width = glyph.width;
			frame.height = glyph.height;
			
			int frameIndex = spriteDefinition.addFrame(frame);
			maxGlyphHeight = Math.max(glyph.height, maxGlyphHeight);
			
			glyphToSpriteFrameMap.put(glyph, frameIndex);
		}
	}
	
	@Override
	public float width(String s, float scale, float spacing) {
		float width = 0.0f;
		for(int i = 0; i < s.length(); i++) {
			width += advance(s.charAt(i), scale, spacing);
		}
		return width;
	}
	
	protected float advance(Character c, float scale, float spacing) {
		if(glyphs.containsKey(c)) {
			// Spacing is added before scaling, so xAdvance 10, spacing 2 and scale 1.5 give 18.
			return (glyphs.get(c).xAdvance + spacing) * scale;
		}
		
		return 0.0f;
	}
	
	@Override
	public float height(float scale) {
		return maxGlyphHeight * scale;
	}
	
	@Override
	public int fit(String s, float maxWidth, float scale, float spacing) {
		int stringLength = 0;
		float stringWidth = 0.0f;
		
		while(stringLength + 1 <= s.length()) {
			// Stops once the width is filled, even if the next character would add nothing.
			if(stringWidth >= maxWidth) {
				break;
			}
			
			float xAdvance = advance(s.charAt(stringLength), scale, spacing);
			
			// A character that would overflow is left out: with advances of 8 and maxWidth 20 the
			// result is 2, since 8 and 16 fit and 24 does not.
			if(stringWidth + xAdvance > maxWidth) {
				break;
			}
			
			stringWidth += xAdvance;
			stringLength++;
		}
		return stringLength;
	}
	
	@Override
	public void draw(String text, float x, float y, int layer, float scale, float opacity, float spacing) {
		float currentX = x;
		for(int i = 0; i < text.length(); i++) {
			Character c = text.charAt(i);
			if(glyphs.containsKey(c)) {
				SpriteFontGlyph glyph = glyphs.get(c);
				
				Sprite sprite = new Sprite(spriteDefinition);
				sprite.setCurrentFrame(glyphToSpriteFrameMap.get(glyph));
				
				sprite.setPosition(currentX, y);
				sprite.setLayer(layer);
				sprite.setScale(scale, scale);
				sprite.setOpacity(opacity);
				Renderer.drawSprite(sprite);
				
				currentX += advance(c, scale, spacing);
			}
		}
	}
	
	@Override
	public char cursor() {
		return '|';
	}
}
