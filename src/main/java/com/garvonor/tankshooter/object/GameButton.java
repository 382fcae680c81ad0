package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureCommon;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.modifier.IModifier;

public abstract class GameButton extends AnimatedSprite {

	/**
	 * The press point in button-local coordinates, used to detect a drag away from it.
	 */
	float downX, downY;
	/**
	 * A touchable sprite whose subclasses supply action(). A press swaps in the pressed tile,
	 * alpha and scale and reports the scene coordinates. A release restores the normal look and
	 * fires action() if the click was not cancelled. A move of more than 20 units cancels the
	 * click, but only while scaleClick is 1. The static hasButtonPress flag is shared by every
	 * button, so only one press is accepted until a release reaches any button. flyIn and flyOut
	 * slide, fade and scale the button about its home x.
	 */
	public interface TouchDownEvent {
		public void onTouchDown(float x, float y);
	}

	public interface FlyOutListener {
		public void action();
	}

	boolean isActionClick;
	/**
	 * Static, so a press on one button blocks presses on all others until a release clears it.
	 */
	private static boolean hasButtonPress = false;
	private int buttonTileIndex = 0;
	private int buttonPressTileIndex = 3;
	protected float alphaNormal = 1;
	protected float alphaClick = 1;
	private float scaleNormal = 1;
	private float scaleClick = 1;
	/**
	 * The x given at construction, used as the home position by both fly animations.
	 */
	private float lastX;
	public GameButton(float pX, float pY, float pTileWidth, float pTileHeight,
			int buttonTileIndex, int buttonPressTileIndex,
			TextureCommon textureCommon) {
		super(pX, pY, pTileWidth, pTileHeight, textureCommon
				.getFaceTiledTextureRegion());
		this.lastX = pX;
		this.buttonTileIndex = buttonTileIndex;
		this.buttonPressTileIndex = buttonPressTileIndex;
		this.setCurrentTileIndex(buttonTileIndex);
		this.setAlpha(alphaNormal);
	}

	public void setButtonTile(int buttonTileIndex, int buttonPressTileIndex) {
		this.buttonTileIndex = buttonTileIndex;
		this.buttonPressTileIndex = buttonPressTileIndex;
		this.setCurrentTileIndex(buttonTileIndex);
	}

	public void setButtonAlpha(float alphaNormal, float alphaClick) {
		this.alphaNormal = alphaNormal;
		this.alphaClick = alphaClick;
		this.setAlpha(alphaNormal);
	}

	public void setScaleClick(float scaleNormal, float scaleClick) {
		this.scaleNormal = scaleNormal;
		this.scaleClick = scaleClick;
		this.setScale(scaleNormal);
	}

	public int getButtonNormalTile() {
		return buttonTileIndex;
	}

	/**
	 * The text is placed in button-local coordinates. Each call attaches another Text without
	 * removing earlier ones.
	 */
	public void setTextContent(String text, float axisX, float axisY,
			float textScale, Font font) {
		Text txtStart = new Text(axisX, axisY, font, text);
		txtStart.setScale(textScale);
		txtStart.setAlpha(0.8f);
		this.attachChild(txtStart);
	}

	public void flyIn() {
		// The path runs from just right of the current x to 100 left of home, then back to home.
		// From x 600 with home 200, that is 601, then 100, then 200. The fade from 0 to 1 and the
		// growth from 0.1 to 1 finish at 0.25 s, before the 0.3 s slide ends.
		PathModifier.Path path = new PathModifier.Path(3).to(this.getX() + 1, this.getY())
				.to(lastX - 100, this.getY()).to(lastX, this.getY());
		PathModifier pathModifier = new PathModifier(0.3f, path);
		AlphaModifier alphaModifier = new AlphaModifier(0.25f, 0f, 1f);
		ScaleModifier scaleModifier = new ScaleModifier(0.25f, 0.1f, 1);
		ParallelEntityModifier modifier = new ParallelEntityModifier(
				pathModifier, alphaModifier, scaleModifier);
		// Each modifier is removed from the entity when it finishes, so repeated calls don't pile
		// up finished modifiers.
		pathModifier.setRemoveWhenFinished(true);
		alphaModifier.setRemoveWhenFinished(true);
		scaleModifier.setRemoveWhenFinished(true);
		modifier.setRemoveWhenFinished(true);
		this.registerEntityModifier(modifier);
	}

	public void flyOut(final FlyOutListener listener) {
		// This is the reverse path, starting from home rather than from the current position. The
		// listener fires when the 0.3 s slide ends, after the fade to 0 finished at 0.25 s.
		PathModifier.Path path = new PathModifier.Path(3).to(lastX, this.getY())
				.to(lastX - 100, this.getY()).to(this.getX() + 1, this.getY());
		PathModifier pathModifier = new PathModifier(0.3f, path,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						if (listener != null) {
							listener.action();
						}
					}
				});
		AlphaModifier alphaModifier = new AlphaModifier(0.25f, 1f, 0f);
		ScaleModifier scaleModifier = new ScaleModifier(0.25f, 1, 0.1f);
		ParallelEntityModifier modifier = new ParallelEntityModifier(
				pathModifier, alphaModifier, scaleModifier);
		pathModifier.setRemoveWhenFinished(true);
		alphaModifier.setRemoveWhenFinished(true);
		scaleModifier.setRemoveWhenFinished(true);
		modifier.setRemoveWhenFinished(true);
		this.registerEntityModifier(modifier);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A hidden button returns false so the touch can reach other areas.
		if (!this.isVisible()) {
			return false;
		}

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (!hasButtonPress) {
				hasButtonPress = true;
				isActionClick = true;
				downX = pTouchAreaLocalX;
				downY = pTouchAreaLocalY;
				this.setCurrentTileIndex(buttonPressTileIndex);
				this.setAlpha(alphaClick);
				this.setScale(scaleClick);
				if (touchDownEvent != null) {
					touchDownEvent.onTouchDown(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY());
				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// The shared flag is cleared by any button's release, even one that never took the
			// press. isActionClick stays false there, so no action fires.
			hasButtonPress = false;
			this.setCurrentTileIndex(buttonTileIndex);
			this.setAlpha(alphaNormal);
			this.setScale(scaleNormal);
			if(isActionClick){
				isActionClick = false;
				action();
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

			// The drift check only runs when scaleClick is 1. Buttons with a different click scale
			// never cancel on drag.
			if(scaleClick==1){
				if(Math.abs(downX-pTouchAreaLocalX)>20||Math.abs(downY-pTouchAreaLocalY)>20){
					isActionClick = false;
				}
			}
			
			// Once the click is cancelled, moves are reported as unhandled.
			if(!isActionClick){
				return false;
			}
		}

		return true;
	}

	protected abstract void action();

	private TouchDownEvent touchDownEvent;

	public void setTouchDownEvent(TouchDownEvent touchDownEvent) {
		this.touchDownEvent = touchDownEvent;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		try{
			super.onManagedUpdate(pSecondsElapsed);
			}
		catch(Exception e){
					
		}
	}

}
