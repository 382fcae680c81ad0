/*
 * Drives enemy spawning on a fixed turn of 38 ticks. Each checkCallTank call advances the tick,
 * spawns single, group or boss tanks on set ticks, and drops at most one item when the tick
 * matches a scheduled item time. When the tick reaches 38 the level rises, the item times are
 * redrawn and the weights for picking tank models grow, so heavier models become more common.
 * Models are drawn by weight from mapRateTankType, and each spawned tank gets its path through
 * addPathInfo before it is handed to the activity.
 */
package com.garvonor.tankshooter.object;

import android.util.Log;

import com.garvonor.tankshooter.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TankCreator {

	/**
	 * Ticks per turn; the counter runs from 1 to 38 and then wraps to 0.
	 */
	private static final int TIME_EACH_TURN = 38;
	/**
	 * Tick in the first turn at which each item appears; reSetRate later redraws all five in the
	 * range 0..37.
	 */
	private int timeItemBullet = 20;
    private int timeItemBullet2 = 35;
	private int timeItemPoint = 10;
	private int timeItemLife = 25;
	private int timeItemSlow = 30;

	private int currentTime;
	private int currentLevel;

	// rate of tank type
	private HashMap<TankBase.TankModel, Integer> mapRateTankType;
	MainActivity activity;

	enum GroupSize {
		SIZE_2x2, SIZE_3x2, SIZE_2x3, SIZE_4x2, SIZE_2x4, SIZE_3x3, SIZE_4x3, SIZE_3x4,SIZE_5x3,SIZE_3x5,SIZE_4x4,SIZE_5x5
	}

	public TankCreator(MainActivity activity) {
        this.activity = activity;

        currentLevel = 0;
        currentTime = 0;

        mapRateTankType = new HashMap<TankBase.TankModel, Integer>();
        increaseRate(TankBase.TankModel.MINI, 20);
	}

	public void destroy() {
        // Drops the activity reference; spawning goes through activity, so checkCallTank must not
        // run after this.
        activity = null;
    }

    public void checkCallTank() {
        currentTime++;

        callTankRandom();
        callItem();

        // The level rises only after this tick's spawns and items, so tick 38 still uses the old
        // level and item times.
        if(currentTime==TIME_EACH_TURN){

            //next level
            currentLevel++;
            currentTime=0;

            reSetRate();
        }
    }



    /**
     * Runs after currentLevel++, so the first call sees level 1. After three turns the weights are
     * MINI 20, T_34 20, SHERMAN 10 and TIGER 5, which gives MINI a 20/55 chance.
     */
    private void reSetRate() {

        timeItemBullet = (int)(Math.random() * TIME_EACH_TURN);
        timeItemBullet2 = (int)(Math.random() * TIME_EACH_TURN);
        timeItemPoint = (int)(Math.random() * TIME_EACH_TURN);
        timeItemLife = (int)(Math.random() * TIME_EACH_TURN);
        timeItemSlow = (int)(Math.random() * TIME_EACH_TURN);

        if (currentLevel < 2) {
            increaseRate(TankBase.TankModel.T_34, 10);
        } else if (currentLevel < 3) {
            increaseRate(TankBase.TankModel.T_34, 5);
            increaseRate(TankBase.TankModel.SHERMAN, 5);
        } else if (currentLevel < 4) {
            increaseRate(TankBase.TankModel.T_34, 5);
            increaseRate(TankBase.TankModel.SHERMAN, 5);
            increaseRate(TankBase.TankModel.TIGER, 5);
        } else if (currentLevel < 9) {
            increaseRate(TankBase.TankModel.SHERMAN, 3);
            increaseRate(TankBase.TankModel.TIGER, 3);
        } else {
            increaseRate(TankBase.TankModel.SHERMAN, 1);
            increaseRate(TankBase.TankModel.TIGER, 3);
        }
    }

    private void callItem() {

        Item item = null;

        // Each match overwrites item, so when several times coincide only the last match is added,
        // with the slow gun winning over all others. The random second argument ranges over 1..4
        // for bullets and 2..5 for life and slow items.
        if(currentTime==timeItemBullet){
            item = new Item(Item.TYPE_BULLET,(int)(Math.random()*4)+1,currentLevel==0?8f:5f);

        }
        if(currentTime==timeItemBullet2){
            item = new Item(Item.TYPE_BULLET,(int)(Math.random()*4)+1,currentLevel==0?4f:2f);

        }
        if(currentTime==timeItemLife){
            item = new Item(Item.TYPE_LIFE_LOST,(int)(Math.random()*4)+2,6f);

        }
        if(currentTime==timeItemPoint){
            item = new Item(Item.TYPE_POINT,4,2.5f);

        }
        if(currentTime==timeItemSlow){
            item = new Item(Item.TYPE_SLOW_GUN,(int)(Math.random()*4)+2,8f);

        }

        if(null!=item){
            activity.addItem(item);
        }
    }

    private void callTankRandom() {
        // Fixed schedule for each turn: nine single tanks, groups at ticks 15 and 27, and a boss
        // at 32.
        switch (currentTime) {
            case 1:
                callSingleTank();
                break;

            case 5:
            case 9:
                callSingleTank();
                break;

            case 11:
                callSingleTank();
                break;
            case 15:
                callGroupTank();
                break;
            case 16:
                callSingleTank();
                break;
            case 19:
                callSingleTank();
                break;
            case 22:
                callSingleTank();
                break;
            case 24:
                callSingleTank();
                break;
            case 27:
                callGroupTank();
                break;
            case 30:
                callSingleTank();
                break;
            case 32:
                callBossTank();
                break;
        }
    }

    private void callSingleTank() {
        TankBase.TankModel model = randomModelTank();
        TankBase tank = randomTankByModel(model);

        // pathNum lies in 1..max for the model, e.g. 1..5 for SHERMAN.
        int pathNum = (int) (Math.random() * getMaxPathByTankModel(model))+1;
        Log.d("TANKLOG","MODEL: " + model + " / pNum = " + pathNum);
        float fromX = activity.getRandomX();
        float toX = activity.getRandomX();

        // Splits the vertical range into pathNum equal bands and chains x so each segment starts
        // where the previous one ended. Because each segment's time is its share of the range, the
        // whole run takes timeToRunAll: with 2 bands, each band takes half.
        for (int i = 0; i < pathNum; i++) {

            if(i>0) {
                fromX = toX;
                toX = activity.getRandomX();
            }

            float fromY = MainActivity.getStartPoint()
                    +MainActivity.getTotalRange() * ((float) i / (float) pathNum);
            float toY = MainActivity.getStartPoint()
                    +MainActivity.getTotalRange() * ((float) (i + 1) / (float) pathNum);

            tank.addPathInfo(fromX, fromY, toX, toY);
        }

        activity.addTank(tank);
    }

	private void callGroupTank() {
		int numCol, numRow;
        // Grid size grows with level: 2x2 below level 3, then up to 3 by 3, up to 4 by 4 from
        // level 5, and up to 5 by 5 from level 8. Columns stay at 2 or more, but rows can drop to
        // 1.
        if (currentLevel < 3) {
            numCol = 2;
        } else if (currentLevel < 5) {
            numCol = (currentLevel < 3) ? 3 : (int) (Math.random() * 2 + 2);// 2->3
        } else if (currentLevel < 8) {
            numCol = (currentLevel < 3) ? 3 : (int) (Math.random() * 3 + 2);// 2->4
        } else {
            numCol = (currentLevel < 3) ? 3 : (int) (Math.random() * 4 + 2);// 2->5
        }

        if (currentLevel < 3) {
            numRow = 2;
        } else if (currentLevel < 5) {
            numRow = (int) (Math.random() * 3 + 1);// 1->3
        } else if (currentLevel < 8) {
            numRow = (int) (Math.random() * 4 + 1);// 1->4
        } else {
            numRow = (int) (Math.random() * 5 + 1);// 1->5
        }

        TankBase.TankModel model = randomModelTank();

        // SHERMAN groups are capped at 4 columns and 3 rows.
        if(model == TankBase.TankModel.SHERMAN){
            numCol = numCol>4?4:numCol; numRow = numRow>3?3:numRow;
        }

        float tankGap =10;
        // tankTmp only supplies the model's size for spacing and is never added to the activity.
        TankBase tankTmp = createRedTank(model);

        float totalWidth = (tankTmp.getTankWidth()+tankGap)*numCol;
        float totalHeight = (tankTmp.getTankHeight()+tankGap)*numRow;

        // The random start x leaves room for the whole group width, keeping the right edge at or
        // before getEndX when the band is wider than the group.
        float fromX = MainActivity.getStartX()+(float)( Math.random() * (MainActivity.getEndX() - MainActivity.getStartX()-totalWidth));
        float fromY = MainActivity.getStartPoint();
        float toX = MainActivity.getStartX()+(float)( Math.random() * (MainActivity.getEndX() - MainActivity.getStartX()-totalWidth));
        float toY = MainActivity.getEndPoint();

        ArrayList<TankBase> listCallTank = new ArrayList<>();

        for (int row = 0; row < numRow; row++) {

            for (int col = 0; col < numCol; col++) {
                TankBase tank = createRedTank(model);

                float fromXX = fromX+(tankTmp.getTankWidth()+tankGap)*col;
                // Later rows start further above the start point but end on the same end point.
                // addPathInfo lengthens their duration to match, so all rows move at one speed and
                // keep formation; a 90 px SHERMAN row with a 10 px gap starts 100 px back.
                float fromYY = fromY-(tankTmp.getTankHeight()+tankGap)*row;
                float toXX = toX +(tankTmp.getTankWidth()+tankGap)*col;
                float toYY = toY;

                tank.addPathInfo(fromXX, fromYY, toXX, toYY);

                listCallTank.add(tank);
            }
        }

        for(TankBase tank: listCallTank){
            activity.addTank(tank);
        }
	}

    private TankBase createRedTank(TankBase.TankModel model){

        TankBase tank;
        // Group tanks are the red variant of the chosen model; VERHICLE falls back to TankTinyRed.
        switch (model){
            case MINI:
                tank = new TankTinyRed();
                break;
            case T_34:
                tank = new TankT34Red();
                break;
            case SHERMAN:
                tank = new TankShermanRed();
                break;
            case TIGER:
                tank = new TankTigerRed();
                break;
            default:
                tank = new TankTinyRed();
        }
        return tank;
    }

	private void callBossTank() {
		TankBase tank;

        // Picks the boss by level: TankTinyGold at 0, TankT34Gold at 1, TankTigerRed at 2 and
        // TankTigerGold from 3 on. The boss takes one straight segment over the full range.
        if (currentLevel == 0) {
            tank = new TankTinyGold();
        } else if (currentLevel == 1) {
            tank = new TankT34Gold();
        } else if (currentLevel == 2) {
            tank = new TankTigerRed();
        } else {
            tank = new TankTigerGold();
        }

		float fromX = activity.getRandomX();
		float toX = activity.getRandomX();

		float fromY = MainActivity.getStartPoint();
		float toY = MainActivity.getEndPoint();
		tank.addPathInfo(fromX, fromY, toX, toY);

		activity.addTank(tank);

	}

	// -----------------------
	private void increaseRate(TankBase.TankModel type, int numberAdd) {
		Integer rate = mapRateTankType.get(type);
		// A missing entry counts as 0, so the first increase creates it.
		if (rate == null)
			rate = 0;
		rate += numberAdd;

		mapRateTankType.put(type, rate);
	}

	private int getMaxPathByTankModel(TankBase.TankModel model) {
		// Maximum number of path segments for single tanks; any model not listed keeps 1.
		int result = 1;
		switch (model) {
		case VERHICLE:
			result = 1;
			break;
		case MINI:
			result = 4;
			break;
		case T_34:
			result = 3;
			break;
		case SHERMAN:
			result = 5;
			break;
		case TIGER:
			result = 2;
			break;

		}
		return result;
	}

	private TankBase randomTankByModel(TankBase.TankModel model) {
		// Each listed model picks its red or green variant with even odds; any other model keeps
		// TankTinyRed.
		TankBase tank = new TankTinyRed();
		switch (model) {
		case MINI:
			tank = Math.random()<.5 ? new TankTinyRed() : new TankTinyGreen();
			break;
		case T_34:
			tank = Math.random()<.5 ? new TankT34Red() : new TankT34Green();
			break;
		case SHERMAN:
			tank = Math.random()<.5 ? new TankShermanRed() : new TankShermanGreen();
			break;
		case TIGER:
			tank = Math.random()<.5 ? new TankTigerRed() : new TankTigerGreen();
			break;

		}
		return tank;
	}

	private TankBase.TankModel randomModelTank() {

		ArrayList<TankBase.TankModel> keys = new ArrayList<>(
				mapRateTankType.keySet());
		int maxNumber = 0;
		for (TankBase.TankModel key : keys) {
			maxNumber += mapRateTankType.get(key);
		}
		// Weighted pick: randomNum falls in [0, total) and the first key whose running sum exceeds
		// it wins. With MINI 20 then T_34 10, a draw of 25 passes MINI (20) and stops at T_34
		// (30). Both passes use one key list, so the order stays consistent.
		int randomNum = (int) (Math.random() * maxNumber);

        TankBase.TankModel result = TankBase.TankModel.MINI;
		int cumulativeRate = 0;
		for (TankBase.TankModel key : keys) {
			result = key;
			cumulativeRate += mapRateTankType.get(key);
			if (randomNum < cumulativeRate) {
				break;
			}
		}
		return result;
	}
}
