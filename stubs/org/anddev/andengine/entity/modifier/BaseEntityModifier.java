package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Part of the AndEngine stand-in: a modifier that runs for its duration, setting its value from
 * the share of the duration passed, and tells its listener once when it starts and when it ends.
 */
public abstract class BaseEntityModifier implements IEntityModifier {
	private final float mDuration;
	/**
	 * One listener, fixed at construction; AndEngine's modifiers also take more listeners through
	 * addModifierListener.
	 */
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	protected boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	protected BaseEntityModifier(float pDuration, IEntityModifierListener pListener) {
		mDuration = pDuration;
		mListener = pListener;
	}

	@Override
	public final float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished)
			return 0;
		if (!mStarted) {
			mStarted = true;
			if (mListener != null)
				mListener.onModifierStarted(this, pItem);
		}
		float used = onManagedUpdate(pSecondsElapsed, pItem);
		if (mFinished && mListener != null)
			mListener.onModifierFinished(this, pItem);
		return used;
	}

	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = pSecondsElapsed;
		if (mSecondsElapsed + pSecondsElapsed >= mDuration) {
			used = mDuration - mSecondsElapsed;
			mSecondsElapsed = mDuration;
			mFinished = true;
		} else {
			mSecondsElapsed += pSecondsElapsed;
		}
		onSetValue(pItem, mDuration > 0 ? mSecondsElapsed / mDuration : 1);
		return used;
	}

	protected void onSetValue(IEntity pItem, float pPercentageDone) {
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
		mSecondsElapsed = 0;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(boolean pRemoveWhenFinished) {
		mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
