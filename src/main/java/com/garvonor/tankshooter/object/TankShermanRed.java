/*
 * Red SHERMAN variant: a 66 by 90 sprite on tiles 0 and 1 of TANK_SHERMAN, with 400 hit points and
 * a slower 7 s full run.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankShermanRed extends TankBase{

	final static float WIDTH  = 66, HEIGHT = 90;
	
	public TankShermanRed() {
		// HEIGHT is a float, so 90*50/100 gives exactly 45 for the pivot's y.
		super(WIDTH, HEIGHT, WIDTH/2, HEIGHT * 50/100, TextureFactory.TextureName.TANK_SHERMAN);
	}

	@Override
	public int[] createListTileIndex() {
		return new int[]{0,1};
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
		return 400;
	}

    @Override
    public float timeToRunAll() {
        return 7;
    }

    @Override
    public TankModel getModel() {
        return TankModel.SHERMAN;
    }


}
