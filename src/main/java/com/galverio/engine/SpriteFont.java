/*
 * Renders text from a bitmap font whose glyph and page lists are filled from XML. commit must run
 * first: it builds the char-to-glyph map and turns each glyph into one frame of a shared sprite
 * definition, cut from its page's slice in a texture atlas. width, fit and draw all step by the
 * same advance, so measured and drawn text agree. Characters missing from the font draw nothing
 * and advance zero. setFixedWidthChars gives chosen characters one common advance, the widest
 * among them.
 */
package com.galverio.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="font", strict=false)
public class SpriteFont implements Font
{
    @ElementList(name="chars", entry="glyph")
    private ArrayList<SpriteFontGlyph> glyphs; 
    
    @ElementList(entry="page")
    private ArrayList<SpriteFontPage> pages;
    
    protected HashMap<Character, SpriteFontGlyph> glyphMap;
    private SpriteDefinition spriteDefinition;
    private HashMap<SpriteFontGlyph, Integer> glyphSpriteFrameMap;
    private float maxGlyphHeight;
    
    public Color color = new Color(1,1,1,1);
    
    private HashSet<Character> fixedWidthChars = new HashSet<>();
    private float fixedAdvance;
    
    /**
     * Needs glyphMap, so call it after commit. fixedAdvance ends as the largest xAdvance among the
     * given characters found in the font. If none are found it stays -1, which advance never uses,
     * since advance checks glyphMap before fixedWidthChars.
     */
    public void setFixedWidthChars(String chars) {
    	fixedAdvance = -1f;
    	fixedWidthChars.clear();
    	for (int i = 0; i < chars.length(); i++) {
    		Character c = chars.charAt(i);
    		fixedWidthChars.add(c);
    		if (glyphMap.containsKey(c)) {
	    		fixedAdvance = Math.max(fixedAdvance, glyphMap.get(c).xAdvance);
    		}
    	}
    }
    
    public void commit(TextureAtlas atlas) {
    	glyphMap = new HashMap<>();
    	for (SpriteFontGlyph glyph: glyphs) {
    		// A later glyph with the same id replaces the earlier one in this map, though every
    		// glyph still gets its own frame below.
    		glyphMap.put((char)glyph.id, glyph);
    	}
    	
        for (SpriteFontPage page: pages) {
        	// Strip ".png"
        	page.file = page.file.replaceFirst("\\.png$", "");
        }
    	
        spriteDefinition = new SpriteDefinition();
        glyphSpriteFrameMap = new HashMap<>();
        maxGlyphHeight = 0;
        for (SpriteFontGlyph glyph: glyphs) {
        	SpriteFontPage page = pages.get(glyph.page);
        	Slice sourceSlice = atlas.getSlice(page.file);
        	
        	// Need to add texture to atlas before we can get the corresponding slice
        	if (sourceSlice == null) {
        		atlas.add(page.file);
        		atlas.commit();
        		Log.debug("Added " + page.file + " to texture atlas.");
        	}
        	// Looked up again because the first lookup returned null for a page that was not yet
        	// in the atlas.
        	sourceSlice = atlas.getSlice(page.file);
        	
        	SpriteFrame spriteFrame = new SpriteFrame();
        	
        	spriteFrame.slice = new Slice();
        	spriteFrame.slice.texture = sourceSlice.texture;
        	
        	// Converts the glyph's pixel rectangle to texture coordinates offset from the page
        	// slice's corner; for example, a 512-pixel-wide texture, slice corner x 0.25, glyph x
        	// 64 and width 16 give 0.375 to 0.40625.
        	spriteFrame.slice.textureUpperLeft.x = sourceSlice.textureUpperLeft.x + (float)glyph.x / spriteFrame.slice.texture.width;
        	spriteFrame.slice.textureUpperLeft.y = sourceSlice.textureUpperLeft.y + (float)glyph.y / spriteFrame.slice.texture.height;
        	spriteFrame.slice.textureLowerRight.x = sourceSlice.textureUpperLeft.x + (float)(glyph.x + glyph.width) / spriteFrame.slice.texture.width;
        	spriteFrame.slice.textureLowerRight.y = sourceSlice.textureUpperLeft.y + (float)(glyph.y + glyph.height) / spriteFrame.slice.texture.height;
        	
        	spriteFrame.hotspotx = glyph.xOffset;
        	spriteFrame.hotspoty = glyph.yOffset;
        	spriteFrame.slice.width = glyph.width;
        	spriteFrame.slice.height = glyph.height;
        	spriteDefinition.frames.add(spriteFrame);
        	
        	// draw passes this index to setFrame, finding it through glyphSpriteFrameMap.
        	int frameIndex = spriteDefinition.frames.size() - 1;
        	
        	// A negative yOffset never shrinks the height below the glyph's own: height 10 with
        	// yOffset 3 gives 13, while yOffset -3 gives 10.
        	float glyphHeight = Math.max(glyph.height, glyph.height + glyph.yOffset);
        	maxGlyphHeight = Math.max(glyphHeight, maxGlyphHeight);
        	
        	glyphSpriteFrameMap.put(glyph, frameIndex);
        }
    }
    
    @Override
	public float width(String s, float scale, float spacing) {
    	float width = 0;
    	for (int i = 0; i < s.length(); i++) {
    		width += advance(s.charAt(i), scale, spacing);
    	}
    	return width;
    }

    /*
     * Return the horizontal advancement of a character.
     * @param c Character to check.
     */
	protected float advance(Character c, float scale, float spacing)
	{
    	if (glyphMap.containsKey(c)) {
    		if (fixedWidthChars.contains(c)) {
    			return ((fixedAdvance + spacing) * scale);
    		}
        	return (glyphMap.get(c).xAdvance + spacing) * scale;
    	} else {
    		return 0;
    	}
    }

	@Override
	public float height(float scale) 
	{	
		return maxGlyphHeight * scale;
	}

	@Override
	public int fit(String s, float maxWidth, float scale, float spacing)
	{
		int stringLength = 0;
		float stringWidth = 0;
		// Adds characters while the total stays within maxWidth and returns how many fit. With
		// advances of 5 each and maxWidth 12, two fit (10) and the third would reach 15, so 2 is
		// returned.
		while (stringLength + 1 <= s.length() && !(stringWidth >= maxWidth)) { 
			float xAdvance = advance(s.charAt(stringLength), scale, spacing);
			if (!(stringWidth + xAdvance > maxWidth)) {
				stringWidth += xAdvance;
				stringLength++;
			} else {
				break;
			}
		}
		return stringLength;
	}

	@Override
	public void draw(String text, float x, float y, int layer, float scale, float opacity, float spacing) {
		float currentX = x;
		float currentY = y;
		
		for (int i = 0; i < text.length(); i++) {
			Character c = text.charAt(i);
			
			if (glyphMap.containsKey(c)) {
				// A new sprite is made for each character on every call; its colour is the font
				// colour with alpha scaled by opacity.
				Sprite sprite = new Sprite(spriteDefinition);
				sprite.setFrame(glyphSpriteFrameMap.get(glyphMap.get(c)));
				sprite.position.x = currentX;
				sprite.position.y = currentY;
				sprite.layer = layer;
				sprite.scaleHorizontal = scale;
				sprite.scaleVertical = scale;
				sprite.color.alpha = opacity * color.alpha;
				sprite.color.red = color.red;
				sprite.color.green = color.green;
				sprite.color.blue = color.blue;
				sprite.render();
			}
			
			currentX += advance(c, scale, spacing);
		}
	}
	
	/*
	 * Returns the height of rendering a single line of text.
	 */
	public float height(String s, float scale) {
		// Unlike height(scale), a negative yOffset lowers the result here: a single glyph of
		// height 10 and yOffset -3 yields 7 times scale.
		float maxHeight = 0;
		for (int i = 0; i < s.length(); i++) {
			Character c = s.charAt(i);
			if (glyphMap.containsKey(c)) {
				SpriteFontGlyph glyph = glyphMap.get(c);
				float height = glyph.height + glyph.yOffset;
				maxHeight = Math.max(height, maxHeight);
			}
		}
		return maxHeight * scale;
	}

	@Override
	public char cursor() {
		return '|';
	}
}
