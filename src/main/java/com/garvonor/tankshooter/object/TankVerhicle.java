/*
 * Supplies TankBase with fixed data for the smallest model shown, a 52x55 VERHICLE on its own
 * TANK_VERHICLE texture, each value returned by an override.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankVerhicle extends TankBase {

	public TankVerhicle() {
		super(TankVerhicle.WIDTH, TankVerhicle.HEIGHT, TankVerhicle.WIDTH / 2f,
				TankVerhicle.HEIGHT * .54f, TextureFactory.TextureName.TANK_VERHICLE);
	}
	final static float WIDTH = 52f;
	final static float HEIGHT = 55f;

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
		// Shadow and dead tiles are 2 and 3, directly after animation tiles 0 and 1.
		return 2;
	}

	@Override
	public int tileDead() {
		return 3;
	}

	@Override
	public float totalHitpoint() {
		return 50;
	}

	@Override
	public float timeToRunAll() {
		return 4f;
	}

	@Override
	public TankModel getModel() {
		return TankModel.VERHICLE;
	}

}
