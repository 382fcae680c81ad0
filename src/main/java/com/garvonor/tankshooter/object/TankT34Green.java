/*
 * Green T_34 variant: an 80 by 103 sprite on tiles 4 and 5 of TANK_T34, with 450 hit points and a
 * 13 s full run.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankT34Green extends TankBase{

	final static float WIDTH  = 80, HEIGHT = 103;
	
	public TankT34Green() {
		// The pivot sits centered and 54% down, at (40, 55.62).
		super(WIDTH, HEIGHT, WIDTH/2, HEIGHT * .54f, TextureFactory.TextureName.TANK_T34);
	}

	@Override
	public int[] createListTileIndex() {
		return new int[]{4,5};
	}

	@Override
	public long[] createListDurationTile() {
		return new long[]{200,200};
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
		return 450;
	}

    @Override
    public float timeToRunAll() {
        return 13;
    }

    @Override
    public TankModel getModel() {
        return TankModel.T_34;
    }


}
