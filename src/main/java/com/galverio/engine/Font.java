package com.galverio.engine;

/**
 * Text drawing. Sizes are in pixels at the given scale; spacing is extra room added to the
 * advance of every character.
 */
public interface Font {

	public float width(String s, float scale, float spacing);

	/**
	 * @return the height of a line
	 */
	public float height(float scale);

	/**
	 * @return how many leading characters of s fit into maxWidth
	 */
	public int fit(String s, float maxWidth, float scale, float spacing);

	public void draw(String text, float x, float y, int layer, float scale, float opacity, float spacing);

	/**
	 * @return the character drawn as the text cursor
	 */
	public char cursor();
}
