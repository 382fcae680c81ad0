package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another, handing
 * the time one leaves over to the next.
 */
public class SequenceEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrentIndex;

	/**
	 * An empty list is accepted and finishes on the first update, with no time used; AndEngine
	 * throws IllegalArgumentException for an empty list.
	 */
	public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
		super(0, null);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (mCurrentIndex < mEntityModifiers.length) {
			IEntityModifier current = mEntityModifiers[mCurrentIndex];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if (!current.isFinished())
				break;
			mCurrentIndex++;
		}
		mFinished = mCurrentIndex == mEntityModifiers.length;
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentIndex = 0;
		for (IEntityModifier entityModifier : mEntityModifiers)
			entityModifier.reset();
	}
}
