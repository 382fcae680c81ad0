/*
 * Supplies TankBase with fixed data for a 100x116 TIGER variant on the TANK_TIGER texture, each
 * value returned by an override.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankTigerRed extends TankBase {

	public TankTigerRed() {
		super(TankTigerRed.WIDTH, TankTigerRed.HEIGHT,
				TankTigerRed.WIDTH / 2f, TankTigerRed.HEIGHT * .54f,
				TextureFactory.TextureName.TANK_TIGER);
	}
	final static float WIDTH = 100;
	final static float HEIGHT = 116;

	@Override
	public int[] createListTileIndex() {
		// Tiles 0 and 1; TankTigerGreen and TankTigerGold take 2, 3 and 4, 5 from the same
		// texture.
		return new int[] { 0, 1 };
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
		return 1300;
	}
	@Override
	public float timeToRunAll() {
		return 25f;
	}
	@Override
	public TankModel getModel() {
		return TankModel.TIGER;
	}

}
