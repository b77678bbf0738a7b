/*
 * Draws the current frame of a sprite definition as one textured, alpha-blended quad in OpenGL
 * immediate mode. setFrame picks a SpriteFrame whose slice gives the texture image, its texture
 * rectangle and the unscaled size, and whose hotspot offsets the quad from position. Texture ids
 * are cached per Image in a static map shared by every Sprite, so later renders only bind.
 */
package com.galverio.engine;

import java.util.HashMap;

import org.lwjgl.opengl.GL11;

/**
 * Sprite of an engine SpriteDefinition. It draws itself at once with OpenGL in the current
 * projection, so layer has no effect on it; each texture image is uploaded on first use.
 */
public class Sprite extends SpriteBase {
	private static HashMap<Image, Integer> textures = new HashMap<Image, Integer>();

	private SpriteDefinition definition;

	public Sprite(SpriteDefinition definition) {
		this.definition = definition;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	@Override
	public float x() {
		// The hotspot is scaled with the sprite, e.g. hotspotx -8 at scaleHorizontal 2 gives -16.
		return scaleHorizontal * definition.frames.get(frame).hotspotx;
	}

	@Override
	public float y() {
		return scaleVertical * definition.frames.get(frame).hotspoty;
	}

	@Override
	public float width() {
		return scaleHorizontal * width(frame);
	}

	@Override
	public float height() {
		return scaleVertical * height(frame);
	}

	@Override
	public float width(int frame) {
		return definition.frames.get(frame).slice.width;
	}

	@Override
	public float height(int frame) {
		return definition.frames.get(frame).slice.height;
	}

	@Override
	public void render() {
		// Example: position (100, 50), hotspot (-8, -8), scale 1 and a 16 by 16 slice give left
		// 92, top 42, right 108, bottom 58.
		Slice slice = definition.frames.get(frame).slice;
		float left = position.x + x();
		float top = position.y + y();
		float right = left + width();
		float bottom = top + height();

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// On first use texture() uploads the image, so a GL context must be current here.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture(slice.texture));
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// With the default modulate texture environment this colour tints the texels and its alpha
		// fades the sprite.
		GL11.glColor4f(color.red, color.green, color.blue, color.alpha);

		GL11.glBegin(GL11.GL_QUADS);
		// Corners go top-left, bottom-left, bottom-right, top-right, each paired with the same
		// corner of the slice's texture rectangle.
		GL11.glTexCoord2f(slice.textureUpperLeft.x, slice.textureUpperLeft.y);
		GL11.glVertex2f(left, top);
		GL11.glTexCoord2f(slice.textureUpperLeft.x, slice.textureLowerRight.y);
		GL11.glVertex2f(left, bottom);
		GL11.glTexCoord2f(slice.textureLowerRight.x, slice.textureLowerRight.y);
		GL11.glVertex2f(right, bottom);
		GL11.glTexCoord2f(slice.textureLowerRight.x, slice.textureUpperLeft.y);
		GL11.glVertex2f(right, top);
		GL11.glEnd();
	}

	private static int texture(Image image) {
		Integer id = textures.get(image);
		if (id == null) {
			id = GL11.glGenTextures();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			// The OpenGL default minification filter uses mipmaps, which are never uploaded here;
			// without this line the texture would be incomplete.
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			// image.data must hold width times height RGBA bytes.
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, image.width, image.height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, image.data);
			textures.put(image, id);
		}
		return id;
	}
}
