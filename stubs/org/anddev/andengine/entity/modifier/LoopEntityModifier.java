package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's LoopEntityModifier: runs its modifier over and over until it is
 * cleared from the entity.
 */
public class LoopEntityModifier extends BaseEntityModifier {
	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(IEntityModifier pEntityModifier) {
		super(0, null);
		mEntityModifier = pEntityModifier;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (used < pSecondsElapsed) {
			float usedNow = mEntityModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += usedNow;
			if (!mEntityModifier.isFinished())
				break;
			mEntityModifier.reset();
			// A round that takes no time would loop for ever within one update.
			if (usedNow == 0)
				break;
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mEntityModifier.reset();
	}
}
