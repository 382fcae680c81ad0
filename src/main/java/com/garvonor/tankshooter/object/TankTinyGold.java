/*
 * Supplies TankBase with fixed data for an 80x80 MINI variant on the TANK_TINY texture, each value
 * returned by an override.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankTinyGold extends TankBase {

	public TankTinyGold() {
		// Passes 40 and 43.2, the middle of the width and 54% of the height.
		super(TankTinyGold.WIDTH, TankTinyGold.HEIGHT,
				TankTinyGold.WIDTH / 2f, TankTinyGold.HEIGHT * .54f,
				TextureFactory.TextureName.TANK_TINY);
	}
	final static float WIDTH = 80f;
	final static float HEIGHT = 80f;

	@Override
	public int[] createListTileIndex() {
		return new int[] { 4, 5 };
	}

	@Override
	public long[] createListDurationTile() {
		return new long[] { 200, 200 };
	}

	@Override
	public int tileShadow() {
		return 6;
	}

	@Override
	public int tileDead() {
		return 7;
	}

	@Override
	public float totalHitpoint() {
		// 1500 hit points, far above the 110 and 150 of the other MINI variants.
		return 1500;
	}
	@Override
	public float timeToRunAll() {
		return 18f;
	}
	@Override
	public TankModel getModel() {
		return TankModel.MINI;
	}

}
