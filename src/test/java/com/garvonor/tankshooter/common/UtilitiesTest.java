/*
 * Checks getSizeAtlas on both sides of powers of two: 26 times 8 is 208, which becomes 256, and 57
 * times 8 is 456, which becomes 512.
 */
package com.garvonor.tankshooter.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilitiesTest {
	@Test
	public void fontAtlasIsThePowerOfTwoThatHoldsEightByEightGlyphs() {
		assertEquals(256, Utilities.getSizeAtlas(26));
		assertEquals(512, Utilities.getSizeAtlas(40));
		assertEquals(512, Utilities.getSizeAtlas(57));
		assertEquals(1024, Utilities.getSizeAtlas(120));
	}
}
