package com.galverio.engine;

import java.nio.ByteOrder;

/**
 * RGBA colour with components from 0 to 1.
 */
public class Color {
	public float red;
	public float green;
	public float blue;
	public float alpha;

	public Color(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public Color(Color color) {
		red = color.red;
		green = color.green;
		blue = color.blue;
		alpha = color.alpha;
	}

	/**
	 * Packs the colour into an int that, put into a native-order buffer, lies in memory as the
	 * bytes red, green, blue, alpha (the layout of an unsigned byte GL colour array).
	 */
	public int toInt() {
		// Masking keeps each component within one byte, so it cannot spill into its neighbours.
		int r = Math.round(red * 255) & 0xff;
		int g = Math.round(green * 255) & 0xff;
		int b = Math.round(blue * 255) & 0xff;
		int a = Math.round(alpha * 255) & 0xff;
		// A little-endian CPU stores the low byte first, so red goes in the lowest byte. Opaque
		// red is 0xff0000ff either way, and pure green is 0xff00ff00 little-endian and 0x00ff00ff
		// big-endian.
		if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
			return (a << 24) | (b << 16) | (g << 8) | r;
		}
		return (r << 24) | (g << 16) | (b << 8) | a;
	}

	/**
	 * Linear blend from source (fraction 0) to target (fraction 1). The fraction is clamped to
	 * 0..1, so a fade that runs past its end stays at the target.
	 */
	public static Color mix(Color source, Color target, float fraction) {
		// A fraction of 1.5 gives the target, and -0.2 gives the source.
		float f = MathUtil.constrain(fraction, 0f, 1f);
		return new Color(
				source.red + (target.red - source.red) * f,
				source.green + (target.green - source.green) * f,
				source.blue + (target.blue - source.blue) * f,
				source.alpha + (target.alpha - source.alpha) * f);
	}
}
