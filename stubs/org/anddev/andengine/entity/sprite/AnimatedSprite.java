package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.constants.TimeConstants;

/**
 * Stand-in for AndEngine's AnimatedSprite: an entity showing one tile of its region, which an
 * animation steps through by elapsed time. Nothing is drawn.
 */
public class AnimatedSprite extends Entity implements TimeConstants {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private final TiledTextureRegion mTiledTextureRegion;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopsLeft;
	private long mAnimationMillis;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		mTiledTextureRegion.setCurrentTileIndex(pTileIndex);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/**
	 * A loop count of 0 plays the frames once, n plays them n more times.
	 */
	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount, IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopsLeft = pLoopCount;
		mAnimationListener = pAnimationListener;
		mAnimationMillis = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFrames[0]);
	}

	public void stopAnimation(int pTileIndex) {
		mAnimationRunning = false;
		setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning)
			return;
		mAnimationMillis += Math.round(pSecondsElapsed * MILLISECONDS_PER_SECOND);
		long roundMillis = 0;
		for (long frameDuration : mFrameDurations)
			roundMillis += frameDuration;
		while (mAnimationMillis >= roundMillis) {
			if (mLoopsLeft == 0) {
				mAnimationRunning = false;
				setCurrentTileIndex(mFrames[mFrames.length - 1]);
				if (mAnimationListener != null)
					mAnimationListener.onAnimationEnd(this);
				return;
			}
			mLoopsLeft--;
			mAnimationMillis -= roundMillis;
		}
		int frame = 0;
		for (long millis = mFrameDurations[0]; millis <= mAnimationMillis; millis += mFrameDurations[frame])
			frame++;
		setCurrentTileIndex(mFrames[frame]);
	}
}
