package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together until the longest
 * ends.
 */
public class ParallelEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	/**
	 * An empty list is accepted and finishes on the first update; AndEngine throws
	 * IllegalArgumentException for an empty list.
	 */
	public ParallelEntityModifier(IEntityModifier... pEntityModifiers) {
		super(0, null);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		boolean finished = true;
		for (IEntityModifier entityModifier : mEntityModifiers) {
			used = Math.max(used, entityModifier.onUpdate(pSecondsElapsed, pItem));
			finished &= entityModifier.isFinished();
		}
		mFinished = finished;
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier entityModifier : mEntityModifiers)
			entityModifier.reset();
	}
}
