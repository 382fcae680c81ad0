/*
 * Supplies TankBase with fixed data for a 77x77 MINI variant on the TANK_TINY texture; it matches
 * TankTinyGreen except for tiles 0 and 1 and 150 hit points.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankTinyRed extends TankBase {

	public TankTinyRed() {
		// Passes 38.5 and 41.58 as the middle of the width and 54% of the height.
		super(TankTinyRed.WIDTH, TankTinyRed.HEIGHT, TankTinyRed.WIDTH / 2f,
				TankTinyRed.HEIGHT * .54f, TextureFactory.TextureName.TANK_TINY);
	}
	final static float WIDTH = 77f;
	final static float HEIGHT = 77f;

	@Override
	public int[] createListTileIndex() {
		return new int[] { 0, 1 };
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
		return 150;
	}
	@Override
	public float timeToRunAll() {
		return 20f;
	}
	@Override
	public TankModel getModel() {
		return TankModel.MINI;
	}

}
