/*
 * Green SHERMAN variant: a 66 by 90 sprite on tiles 2 and 3 of TANK_SHERMAN, with 350 hit points
 * and a 4.5 s full run.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankShermanGreen extends TankBase{

	final static float WIDTH  = 66, HEIGHT = 90;
	
	public TankShermanGreen() {
		// The pivot is centered across and 54% down, at (33, 48.6).
		super(WIDTH, HEIGHT, WIDTH/2, HEIGHT * .54f, TextureFactory.TextureName.TANK_SHERMAN);
	}

	@Override
	public int[] createListTileIndex() {
		return new int[]{2,3};
	}

	@Override
	public long[] createListDurationTile() {
		return new long[]{200,200};
	}

	@Override
	public int tileShadow() {
		return 5;
	}

	@Override
	public int tileDead() {
		return 4;
	}

	@Override
	public float totalHitpoint() {
		return 350;
	}

    @Override
    public float timeToRunAll() {
        return 4.5f;
    }

    @Override
    public TankModel getModel() {
        return TankModel.SHERMAN;
    }


}
