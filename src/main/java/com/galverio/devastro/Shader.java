package com.galverio.devastro;

import org.lwjgl.opengl.GL11;

/**
 * Render style of sprites, defined in res/shaders/shaders.xml: a texture drawn with alpha
 * blending. The id, given by ShaderLoader, is a sort key so sprites of one shader are drawn
 * together; the texture is set on the first ShaderLoader.getShader request.
 */
public class Shader {
	public int id;
	public String name;
	public Texture texture;

	/**
	 * Sets the GL state for drawing the following sprites. Vertex colours are multiplied with the
	 * texture, so sprite tint and opacity apply.
	 */
	public void apply() {
		// A shader defined with texture "false" draws untextured quads.
		if (texture != null) {
			// Texturing must be turned off for untextured shaders, or the last bound texture would
			// still apply.
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.id);
		} else {
			GL11.glDisable(GL11.GL_TEXTURE_2D);
		}

		GL11.glEnable(GL11.GL_BLEND);
		// Result is src * alpha + dst * (1 - alpha), so alpha 0.25 keeps 75 % of the background.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
}
