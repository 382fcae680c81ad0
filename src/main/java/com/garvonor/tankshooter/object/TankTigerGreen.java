/*
 * Supplies TankBase with fixed data for a 100x116 TIGER variant on the TANK_TIGER texture; it
 * differs from TankTigerRed only in its tiles, hit points and timeToRunAll value.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankTigerGreen extends TankBase {

	public TankTigerGreen() {
		// Passes 50 and 62.64, the middle of the width and 54% of the height.
		super(TankTigerGreen.WIDTH, TankTigerGreen.HEIGHT,
				TankTigerGreen.WIDTH / 2f, TankTigerGreen.HEIGHT * .54f,
				TextureFactory.TextureName.TANK_TIGER);
	}
	final static float WIDTH = 100;
	final static float HEIGHT = 116;

	@Override
	public int[] createListTileIndex() {
		return new int[] { 2, 3 };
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
		return 1000;
	}
	@Override
	public float timeToRunAll() {
		return 20f;
	}
	@Override
	public TankModel getModel() {
		return TankModel.TIGER;
	}

}
