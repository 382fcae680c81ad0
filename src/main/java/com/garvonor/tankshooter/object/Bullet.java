/*
 * A projectile made of an invisible parent node at the bullet's position and a rotatable bullet
 * graphic centred on that node. setRoad stores the start and target points and turns the graphic
 * to face the line between them. startFly then moves the parent along that straight line at the
 * current speed and runs a callback when it arrives. The hit tests compare the bullet's current
 * position with an item or tank. For tanks, the damage of each distance ring and a shared hit
 * budget go down with every hit, so one bullet weakens as it hurts more tanks.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.util.modifier.IModifier;

public class Bullet extends AnimatedSprite {
	static final float W = 13;
	static final float H = 24;
	private AnimatedSprite objectSprite;
	private float startX;
	private float startY;
	private float toX;
	private float toY;
	private float speed;
	private float areaEffect;
	private int maxEffectNum;
	private float damageAreaCenter;
	private float damageArea1;
	private float damageArea2;
	private float damageArea3;
	private float damageArea4;
	private float damageArea5;
	public Bullet(TextureFactory textureFactory) {
		// The parent starts at (-100,-100), off screen, until a flight moves it. The graphic is
		// offset by half its 13x24 size so its centre sits on the parent's origin, and it rotates
		// about that centre.
		super(-100, -100, textureFactory.getFaceTiledTexture(TextureFactory.TextureName.NONE));
		objectSprite = new AnimatedSprite(-W / 2, -H / 2, W, H, textureFactory
				.getFaceTiledTexture(TextureFactory.TextureName.BULLET));
		objectSprite.setRotationCenter(W / 2, H / 2);
		attachChild(objectSprite);
		speed = 1400;
		areaEffect = 40;
		maxEffectNum = 7;
		damageAreaCenter = 300;
		damageArea1 = 240;
		damageArea2 = 170;
		damageArea3 = 90;
		damageArea4 = 20;
		damageArea5 = 10;
	}

	public boolean effectToItem(Item item) {
		// An item is hit inside three quarters of the blast radius plus the item's radius: 30 + 35
		// = 65 units from the item's centre.
		float areaDieEffect = (3 * areaEffect / 4);
		float effectDiff = areaDieEffect + item.getSizeRound();
		float realDiffX = Math.abs(this.getX() - item.getX());
		float realDiffY = Math.abs(this.getY() - item.getY());
		float realDiff = (float) Math.sqrt(realDiffX * realDiffX + realDiffY
				* realDiffY);
		boolean isEffect = false;
		if (realDiff < effectDiff) {
			item.attacked();
			isEffect = true;
		}
		return isEffect;
	}

	// Damage falls off by distance ring; each ring weakens after every hit.
	public boolean effectToTank(TankBase tank) {
		// The reach is split into six equal rings. With a tank radius of 20, effectDiff is 60, so
		// each ring is 10 wide; a distance of 15 lands in ring 1, deals 240 damage and lowers that
		// ring to 180. A distance at or beyond 60 deals nothing and uses no budget.
		float effectDiff = areaEffect + tank.getSizeRound();
		float realDiffX = Math.abs(this.getX() - tank.getX());
		float realDiffY = Math.abs(this.getY() - tank.getY());
		float realDiff = (float) Math.sqrt(realDiffX * realDiffX + realDiffY
				* realDiffY);
		float hp = 0;
		if (realDiff < 1 * effectDiff / 6) {
			maxEffectNum--;
			hp = damageAreaCenter;
			damageAreaCenter -= 90;
		} else if (realDiff < 2 * effectDiff / 6) {
			maxEffectNum--;
			hp = damageArea1;
			damageArea1 -= 60;
		} else if (realDiff < 3 * effectDiff / 6) {
			maxEffectNum--;
			hp = damageArea2;
			damageArea2 -= 20;
		} else if (realDiff < 4 * effectDiff / 6) {
			maxEffectNum--;
			hp = damageArea3;
			damageArea3 -= 10;
		} else if (realDiff < 5 * effectDiff / 6) {
			maxEffectNum--;
			hp = damageArea4;
			damageArea4 -= 10;
		} else if (realDiff < 6 * effectDiff / 6) {
			maxEffectNum--;
			hp = damageArea5;
			damageArea5 -= 10;
		}
		// A ring's damage can fall to zero or below: centre hits deal 300, 210, 120, 30, and then
		// -60. The fifth hit is skipped here but still counts against the budget.
		if (hp > 0) {
			tank.attacked(hp);
		}
		// maxEffectNum starts at 7, so this returns false from the seventh damaging hit on.
		return maxEffectNum > 0;
	}

	public float getAreaEffect() {
		return areaEffect;
	}

	public void decreaseSpeed(float decreaseRate) {
		// The factor compounds over calls and is only used when the next startFly computes its
		// duration.
		this.speed = speed * decreaseRate;
	}

	public void setRoad(float startX, float startY, float toX, float toY) {
		this.startX = startX;
		this.startY = startY;
		this.toX = toX;
		this.toY = toY;
		// The angle is atan of the horizontal offset over the vertical one, in degrees. From
		// (0,100) to (100,0), assX = -100 and assY = -100, giving 45. Equal Y values divide by
		// zero in float and give plus or minus 90.
		float assY = toY - startY;
		float assX = startX - toX;
		double rad = assX / assY;
		double angle = Math.atan(rad) * 180 / Math.PI;
		objectSprite.setRotation((float) angle);
	}

	public void startFly(final Runnable onEnd) {
		float assY = Math.abs(this.startY - this.toY);
		float assX = Math.abs(this.startX - this.toX);
		double lengh = Math.sqrt(assX * assX + assY * assY);
		// Duration is distance over speed: 700 units at 1400 gives 0.5 s. onEnd must not be null,
		// because it runs unchecked when the path finishes.
		float duration = (float) lengh / speed;
		PathModifier.Path p = new PathModifier.Path(2).to(startX, startY).to(toX, toY);

		PathModifier pm = new PathModifier(duration, p,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> iModifier, IEntity iEntity) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> iModifier, IEntity iEntity) {
						onEnd.run();
					}

				});
		this.registerEntityModifier(pm);
	}

	public void setBulletRotation(float degrees) {
		objectSprite.setRotation(degrees);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		try {
			super.onManagedUpdate(pSecondsElapsed);
		} catch (Exception e) {
		}
	}
}
