/*
 * Supplies TankBase with fixed data for a T_34 tank drawn from the TANK_T34 texture, each value
 * returned by an override.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankT34Red extends TankBase {

	public TankT34Red() {
		// Besides the size, passes the middle of the width and 54% of the height, here 40 and
		// 55.62.
		super(TankT34Red.WIDTH, TankT34Red.HEIGHT, TankT34Red.WIDTH / 2f,
				TankT34Red.HEIGHT * .54f, TextureFactory.TextureName.TANK_T34);
	}
	final static float WIDTH = 80f;
	final static float HEIGHT = 103f;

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
		// Tile 6 is the shadow and tile 7 the dead tile; the Tiger variants swap these two.
		return 6;
	}

	@Override
	public int tileDead() {
		return 7;
	}

	@Override
	public float totalHitpoint() {
		return 550;
	}
	@Override
	public float timeToRunAll() {
		return 15f;
	}
	@Override
	public TankModel getModel() {
		return TankModel.T_34;
	}

}
