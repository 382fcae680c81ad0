/*
 * Supplies TankBase with fixed data for the largest TIGER variant, 110x128 on the TANK_TIGER
 * texture, each value returned by an override.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankTigerGold extends TankBase {

	public TankTigerGold() {
		// Passes 55 and 69.12 as the middle of the width and 54% of the height.
		super(TankTigerGold.WIDTH, TankTigerGold.HEIGHT,
				TankTigerGold.WIDTH / 2f, TankTigerGold.HEIGHT * .54f,
				TextureFactory.TextureName.TANK_TIGER);
	}
	final static float WIDTH = 110;
	final static float HEIGHT = 128;

	@Override
	public int[] createListTileIndex() {
		// Tiles 4 and 5 give two frames, matching the two 200 durations below.
		return new int[] { 4, 5 };
	}

	@Override
	public long[] createListDurationTile() {
		return new long[] { 200, 200 };
	}

	@Override
	public int tileShadow() {
		return 7;
	}

	@Override
	public int tileDead() {
		return 6;
	}

	@Override
	public float totalHitpoint() {
		return 3000;
	}
	@Override
	public float timeToRunAll() {
		return 23f;
	}
	@Override
	public TankModel getModel() {
		return TankModel.TIGER;
	}

}
