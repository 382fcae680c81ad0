/*
 * Names two TrueType font asset files as shared constants.
 */
package com.garvonor.tankshooter.engine;

public class FontCreateFactory {
    public static final String FONT_8BIT = "3Dventure.ttf";
	public static final String FONT_SCORE = "04B_03__.TTF";
}
