package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Stand-in for AndEngine's Text: a string in a font at a place of the scene. Nothing is drawn.
 */
public class Text extends Entity {
	private final Font mFont;
	private final HorizontalAlign mHorizontalAlign;
	private String mText;

	public Text(float pX, float pY, Font pFont, String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	public Text(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign) {
		// Zero size here; AndEngine sizes it by its text.
		super(pX, pY, 0, 0);
		mFont = pFont;
		mText = pText;
		mHorizontalAlign = pHorizontalAlign;
	}

	public String getText() {
		return mText;
	}

	protected void setTextValue(String pText) {
		mText = pText;
	}
}
