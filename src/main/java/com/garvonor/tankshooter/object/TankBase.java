/*
 * Base for every tank that drives down the screen: a parent sprite carries a shadow child and a
 * body child that turn around one shared pivot. Callers queue path segments with addPathInfo, then
 * startMove chains them into one sequence and detaches the tank after the last segment. attacked
 * lowers hit points and, as each quarter of the total is lost, switches to faster smoke puffs. At
 * zero or below it explodes, freezes on the dead tile and detaches after a delay. Listeners hear
 * of destruction and of reaching the end of the route.
 */
package com.garvonor.tankshooter.object;

import android.util.Log;

import com.garvonor.tankshooter.activity.MainActivity;
import com.garvonor.tankshooter.engine.TextureFactory;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.util.modifier.IModifier;

public abstract class TankBase extends AnimatedSprite {

    public enum TankModel {
        TIGER,
        T_34,
        SHERMAN,
        MINI,
        VERHICLE
    }
	/**
	 * The body and its shadow are children of this sprite, so moving or detaching this entity
	 * carries both, while rotation is set on each child separately.
	 */
	private AnimatedSprite objectSprite,shadowSprite;

    float tankWidth,tankHeight;
    private TankListener listener;
     /**
      * Segment counter for the running move: totalNode is the number of segments and currentNode
      * counts finished ones; every startMove call resets both.
      */
     private int currentNode,totalNode;
	
	/**
	 * hitpointTotal is fixed at construction from totalHitpoint(); hitpoint falls with each attack
	 * and is compared against quarters of the total.
	 */
	private float hitpointTotal,hitpoint;
	
	public static interface TankListener{
		void onTankDestroyed(TankBase tank);
        void onTankMoveEnd(TankBase tank);
	}
	
	public TankBase(float width,float height,float rotationCenterX, float rotationCenterY,TextureFactory.TextureName textureName) {
		// The parent itself shows the NONE texture at -1000,-1000, which stays off-screen until a
		// path modifier moves it; only its children show the tank.
		super(-1000, -1000,MainActivity.textureFactory().getFaceTiledTexture(TextureFactory.TextureName.NONE));

        tankWidth = width; tankHeight = height;

		// Offsetting a child by minus the rotation center puts that center exactly on the parent's
		// position, so path coordinates mark the tank's pivot point.
		objectSprite = new AnimatedSprite(-rotationCenterX, -rotationCenterY,width, height,MainActivity.textureFactory().getFaceTiledTexture(textureName));
		// The shadow uses the same texture but sits height/20 lower (4.5 px for a 90 px tall tank)
		// and shows the shadow tile.
		shadowSprite = new AnimatedSprite(-rotationCenterX, -rotationCenterY + height/20,width, height, MainActivity.textureFactory().getFaceTiledTexture(textureName));
        // tileShadow and the other abstract getters run here, before subclass constructors finish,
        // so overrides must return constants rather than read instance fields.
        shadowSprite.setCurrentTileIndex(tileShadow());

		this.attachChild(shadowSprite);
		this.attachChild(objectSprite);
		
		objectSprite.setRotationCenter(rotationCenterX, rotationCenterY);
		shadowSprite.setRotationCenter(rotationCenterX, rotationCenterY);

		//animate
		tileIndexs = this.createListTileIndex();
		durationIndexs = this.createListDurationTile();
		
		//hitpoint
		hitpointTotal = totalHitpoint();
		hitpoint = hitpointTotal;

		listPathInfo  = new ArrayList<>();
	 	// Rough radius from the mean of half-width and half-height: 66 by 90 gives (66+90)/4 = 39.
	 	// It sizes the explosion and the smoke scatter.
	 	sizeRound = (width + height)/4;
		isDead = false;
	}
    public abstract TankModel getModel();

	public void changeToDead(){
        objectSprite.setCurrentTileIndex(tileDead());
    }
    public float getTankWidth(){return tankWidth;}
    public float getTankHeight(){return tankHeight;}
	public void setTankListener(TankListener listener){
		this.listener = listener;
	}
	
	// -------------------------------------ANIMATE--------------------------
	private int[] tileIndexs;
	private long[] durationIndexs;
    int currentSmokeLevel;
	public void startAnimate(){
		// The very large loop count keeps the track frames cycling for the life of the tank.
		objectSprite.animate(durationIndexs, tileIndexs, 10000000);		
	}
	public abstract int[] createListTileIndex();
	public abstract long[] createListDurationTile();
	public abstract int tileShadow();
	public abstract int tileDead();
	//----------------------------------------------------------------------
	// ----------------------------MOVE----------------------------------
    private float sizeRound;
    private boolean isDead;

    public float getSizeRound() {
        return sizeRound;
    }

    public boolean isDead() {
        return isDead;
    }

    /**
     * Replaces any running move with one sequence of straight segments, one PathModifier per
     * PathInfo, run in order. Smoke loops live on objectSprite, so they are not cleared here.
     */
    public void startMove(final PathInfo... pathInfos){

        startAnimate();

		PathModifier[] pm = new PathModifier[pathInfos.length];
        totalNode = pm.length;
        currentNode = 0;

		for (int i = 0; i < pm.length; i++) {
            final PathInfo pathIf = pathInfos[i];

			pm[i] = new PathModifier(pathIf.durationSec, new PathModifier.Path(2).to(pathIf.fromX, pathIf.fromY).to(pathIf.toX, pathIf.toY),new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(IModifier<IEntity> iModifierIEntity, IEntity iEntity) {

                    // Faces the body along the segment using atan(dx/dy) in degrees plus 180.
                    // Going straight down from (100,0) to (100,200) gives 0+180 = 180; going from
                    // (0,0) to (200,200) gives -45+180 = 135.
                    float h = pathIf.toY - pathIf.fromY;
                    double v = (180 * Math.atan((pathIf.fromX - pathIf.toX) / (h))) / Math.PI;
                    objectSprite.setRotation((float) v + 180);
                    shadowSprite.setRotation((float) v + 180);
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifierIEntity, IEntity iEntity) {
                    // Counting finished segments across the whole sequence shows when the last one
                    // ends; at that point the tank is reported and removed.
                    currentNode++;
                    if(currentNode == totalNode){
                        if(null!=listener){
                            listener.onTankMoveEnd(TankBase.this);
                        }

                        // The detach is posted to the update thread rather than done inside the
                        // modifier callback, the same way showDead does it.
                        MainActivity.getActivity().runOnUpdateThread(new Runnable() {
                            @Override
                            public void run() {
                                TankBase.this.detachSelf();
                            }
                        });
                    }
                }
            });
		}
        SequenceEntityModifier sem = new  SequenceEntityModifier(pm);
        sem.setRemoveWhenFinished(true);

        // Clearing first drops any earlier sequence, such as the route that smoke level 3
        // replaces.
        clearEntityModifiers();
		registerEntityModifier(sem);
		
	}

    public void startMove(){

        // Runs the segments queued by addPathInfo. The list is not cleared here, so later
        // addPathInfo calls append to the old route.
        startMove(listPathInfo.toArray(new PathInfo[listPathInfo.size()]));
    }

    public void stopMove(){
        clearEntityModifiers();
    }


    public abstract float timeToRunAll();

    private ArrayList<PathInfo> listPathInfo;
    public void addPathInfo(float fromX,float fromY,float toX,float toY){
        float rangeMove = (toY - fromY);
        // Segment time is the model's full-run time scaled by the share of the vertical range the
        // segment covers, so speed depends only on the model: half the range for a 4.5 s tank
        // takes 2.25 s.
        float duration = timeToRunAll() * rangeMove / MainActivity.getTotalRange();
        listPathInfo.add(new PathInfo(fromX,fromY,toX,toY,duration));
    }
	
	// ----------------------------ATTACKED-------------------------------
	
	public abstract float totalHitpoint();
	/**
	 * Only the first threshold crossed counts, and showSmoke ignores repeated levels, so each
	 * stage starts only once. A tank that is already dead takes no more damage.
	 */
	public void attacked(float damage){
		if(isDead)
			return;
		this.hitpoint -= damage;
        Log.d("TANKLOGTANKLOG","TANKLOGTANKLOG ATTACKED HP= " +((int)damage));
		// With 400 total points the thresholds are 300, 200 and 100: a tank left with 250 smokes
		// at level 1, with 150 at level 2 and with 80 at level 3; at 0 or less it dies and goes
		// straight to level 4.
		if(hitpoint <= 0){
			isDead = true;
            if(null!=listener){
                listener.onTankDestroyed(TankBase.this);
            }
            // The explosion is placed at the parent position, which is the pivot, and sized at
            // twice sizeRound.
            MainActivity.getActivity().createExplode(501, getX(), getY(), sizeRound*2, 20, TextureFactory.TextureName.EXPLODE1);
			showDead();
            showSmoke(4);
		}else if(hitpoint<hitpointTotal/4){
			showSmoke(3);
		}else if(hitpoint<hitpointTotal*2/4){
			showSmoke(2);
		}
		else if(hitpoint<hitpointTotal*3/4){
			showSmoke(1);
		}
	}

	private void showDead(){
		// Removes the pending path sequence so the wreck stays where it was hit.
		this.clearEntityModifiers();

		objectSprite.stopAnimation(this.tileDead());

        // The wreck stays for 12 seconds, then removes itself on the update thread.
        DelayModifier dm = new DelayModifier(12f,new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifierIEntity, IEntity iEntity) {}

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifierIEntity, IEntity iEntity) {
                MainActivity.getActivity().runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        // detach itself always be in "onUpdate"
                        TankBase.this.detachSelf();
                    }
                });
            }
        });

        registerEntityModifier(dm);
	}

    private void showSmoke(int level){
        // Repeated calls at the same level do nothing, so the smoke loop and the level 3 reroute
        // each start once. currentSmokeLevel starts at 0, so the first call at any level takes
        // effect.
        if(currentSmokeLevel!=level) {

            currentSmokeLevel = level;

            // Each level sets the pause between smoke puffs: 0.9 s, 0.3 s and 0.05 s, then 0.25 s
            // once the tank is dead.
            float duration = 10;
            switch (level) {
                case 1:
                    duration = .9f;
                    break;
                case 2:
                    duration = .3f;
                    break;
                case 3: {
                    duration = .05f;

                    // At level 3 the tank drops its remaining route and heads straight for the end
                    // point at a random x.
                    this.stopMove();
                    listPathInfo.clear();

                    //resize path
                    float rangeMove = (MainActivity.getEndPoint() - getY());

                    // Doubling the duration halves the speed: a 7 s tank halfway down the range
                    // gets 7 × 0.5 × 2 = 7 s for the remaining half.
                    float duration2 = timeToRunAll() * rangeMove / MainActivity.getTotalRange() * 2;

                    listPathInfo.add(new PathInfo(getX(),getY(),MainActivity.getActivity().getRandomX(),MainActivity.getEndPoint(),duration2));


                    this.startMove();
                }
                break;
                case 4:
                    duration = .25f;
                    break;
            }

            DelayModifier dm = new DelayModifier(duration,new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iModifierIEntity, IEntity iEntity) {}

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifierIEntity, IEntity iEntity) {
                    // Each puff lands at a random offset around the pivot, with x in [-sizeRound,
                    // sizeRound) and y in [-sizeRound, 0.5·sizeRound).
                    float randomRangeX = (float) (2 * sizeRound * Math.random() - sizeRound);
                    float randomRangeY = (float) (1.5 * sizeRound * Math.random() - sizeRound);

                    MainActivity.getActivity().createSmoke(501, TankBase.this.getX() + randomRangeX, TankBase.this.getY() + randomRangeY, 30, 30, 2.0f);

                }
            });

            LoopEntityModifier lem = new LoopEntityModifier(dm);
            // Clearing the body's modifiers replaces the previous level's smoke loop, so only one
            // loop runs at a time.
            objectSprite.clearEntityModifiers();
            objectSprite.registerEntityModifier(lem);
        }
    }
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Any exception thrown while updating this entity, its children or its modifiers is
		// discarded, so the rest of the frame goes on.
		try {
			super.onManagedUpdate(pSecondsElapsed);
		} catch (Exception e) {
		}
	}
	
	
}
