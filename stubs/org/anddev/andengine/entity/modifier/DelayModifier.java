package org.anddev.andengine.entity.modifier;

/**
 * Stand-in for AndEngine's DelayModifier: changes nothing, only takes its time.
 */
public class DelayModifier extends BaseEntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration, null);
	}

	public DelayModifier(float pDuration, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
	}
}
