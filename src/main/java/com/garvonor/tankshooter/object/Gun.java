package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * A turret made of an invisible parent at the pivot and a barrel graphic that turns about a point
 * two thirds down its 180-unit height, placed on the parent's origin. shot plays a recoil
 * animation, aims the barrel at a touch point and returns the angle in radians. reload and ready
 * switch the state, which stays null until one of them is called.
 */
public class Gun extends AnimatedSprite {
	static final float W = 94;
	static final float H = 180;
	private AnimatedSprite objectSprite;
	private State state;
	public enum State {
		READY, RELOADING
	}

	private float gunLengh = 120;

	public Gun(float pX, float pY, TextureFactory textureFactory) {
		super(pX, pY, textureFactory.getFaceTiledTexture(TextureFactory.TextureName.NONE));
		objectSprite = new AnimatedSprite(-W / 2, -H * 2 / 3, W, H,
				textureFactory.getFaceTiledTexture(TextureFactory.TextureName.GUN));
		objectSprite.setRotationCenter(W / 2, H * 2 / 3);
		attachChild(objectSprite);

	}

	public double shot(float touchX, float touchY) {
		long onePer = 70;
		long[] pFrameDurations = new long[] { onePer, onePer, onePer, onePer,
				onePer, onePer, onePer, onePer, onePer };
		// Nine frames of 70 ms each (630 ms in total) run the tiles 0 to 4 and back, played once
		// with a loop count of 0.
		int[] pFrameTextureIDs = new int[] { 0, 1, 2, 3, 4, 3, 2, 1, 0 };
		objectSprite.animate(pFrameDurations, pFrameTextureIDs, 0);

		// The angle is measured from vertical: a touch 100 to the right and 100 above the pivot
		// gives atan(1) = 45 degrees, and the method returns about 0.785.
		double angle = 180 * Math.atan((touchX - this.getX())
				/ (this.getY() - touchY)) / Math.PI;
		objectSprite.setRotation((float) angle);
		return angle * Math.PI / 180;
	}

	public float getGunLengh() {
		return gunLengh;
	}

	public void reload() {
		state = State.RELOADING;
	}

	public void ready() {
		state = State.READY;
	}

	public State getState() {
		return state;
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
