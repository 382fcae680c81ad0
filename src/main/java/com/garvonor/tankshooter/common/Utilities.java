package com.garvonor.tankshooter.common;

public class Utilities {
	/**
	 * Edge of the square font atlas for a font of the given size: the smallest power of two that
	 * holds a grid of 8 by 8 glyphs, e.g. 512 for size 40 and 1024 for size 120.
	 */
	public static int getSizeAtlas(float size) {
		int edge = 1;
		// Size 26 needs 208, so the edge is 256. A size of 0 or less gives 1.
		while (edge < size * 8)
			edge *= 2;
		return edge;
	}
}
