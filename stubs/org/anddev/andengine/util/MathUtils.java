package org.anddev.andengine.util;

import java.util.Random;

/**
 * Stand-in for AndEngine's MathUtils.
 */
public class MathUtils {
	private static final Random RANDOM = new Random();

	/**
	 * A whole number from pMin to pMax, both included.
	 */
	public static int random(int pMin, int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}
}
