package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for AndEngine's IEntity: what the modifiers and their listeners use of an entity.
 */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	void setVisible(boolean pVisible);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();
}
