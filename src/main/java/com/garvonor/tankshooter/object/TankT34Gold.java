/*
 * Gold T_34 variant, used as the level 1 boss: an 82 by 106 sprite on tiles 2 and 3 of TANK_T34,
 * with 2000 hit points and a 15 s full run.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.engine.TextureFactory;

public class TankT34Gold extends TankBase{

	final static float WIDTH  = 82, HEIGHT = 106;
	
	public TankT34Gold() {
		// The pivot sits at (41, 57.24); sizeRound comes to (82+106)/4 = 47.
		super(WIDTH, HEIGHT, WIDTH/2, HEIGHT * 54/100, TextureFactory.TextureName.TANK_T34);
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
		return 6;
	}

	@Override
	public int tileDead() {
		return 7;
	}

	@Override
	public float totalHitpoint() {
		return 2000;
	}

    @Override
    public float timeToRunAll() {
        return 15;
    }

    @Override
    public TankModel getModel() {
        return TankModel.T_34;
    }


}
