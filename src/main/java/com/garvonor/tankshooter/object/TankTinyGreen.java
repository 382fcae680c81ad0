/*
 * Supplies TankBase with fixed data for a 77x77 MINI variant on the TANK_TINY texture, using tiles
 * 2 and 3 for its animation.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankTinyGreen extends TankBase {

	public TankTinyGreen() {
		// Passes 38.5 and 41.58, the middle of the width and 54% of the height.
		super(TankTinyGreen.WIDTH, TankTinyGreen.HEIGHT,
				TankTinyGreen.WIDTH / 2f, TankTinyGreen.HEIGHT * .54f,
				TextureFactory.TextureName.TANK_TINY);
	}
	final static float WIDTH = 77f;
	final static float HEIGHT = 77f;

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
		return 6;
	}

	@Override
	public int tileDead() {
		return 7;
	}

	@Override
	public float totalHitpoint() {
		return 110;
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
