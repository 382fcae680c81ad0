package org.anddev.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: a change to an item that runs by elapsed time.
 */
public interface IModifier<T> {
	/**
	 * Returns the seconds of pSecondsElapsed that this modifier used up.
	 */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	boolean isRemoveWhenFinished();

	void setRemoveWhenFinished(boolean pRemoveWhenFinished);
}
