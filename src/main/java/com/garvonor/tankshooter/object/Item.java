/*
 * A floating power-up: an invisible parent holding an icon that pulses, whose tile is picked by
 * the type constant. startMove sends it across the play area through random waypoints over the
 * given duration. When the path ends it tells the listener and detaches itself on the update
 * thread. attacked passes the item to the listener's onItemActive instead of removing it.
 */
package com.garvonor.tankshooter.object;

import com.garvonor.tankshooter.activity.MainActivity;
import com.garvonor.tankshooter.engine.TextureFactory;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.util.modifier.IModifier;

public class Item extends AnimatedSprite {
	private static final int SIZE = 70;
	public static final int TYPE_BULLET = 0;
	public static final int TYPE_LIFE_LOST = 1;
	public static final int TYPE_SLOW_GUN = 2;
	public static final int TYPE_POINT = 3;
	private int type;
	/**
	 * This field is set before the constructor body runs, so MainActivity's texture factory must
	 * be ready before any Item is built.
	 */
	private AnimatedSprite objectSprite = new AnimatedSprite(-SIZE / 2,
			-SIZE / 2, SIZE, SIZE, MainActivity.textureFactory()
					.getFaceTiledTexture(TextureFactory.TextureName.ITEMS));
	private ItemListener mItemListener;
	private int pathNum;
	private float duration;

	public Item(int type, int pathNumNew, float durationNew) {
		super(0, 0, MainActivity.textureFactory().getFaceTiledTexture(
				TextureFactory.TextureName.NONE));
		this.type = type;
		this.pathNum = pathNumNew;
		this.duration = durationNew;
		objectSprite.setCurrentTileIndex(type);
		attachChild(objectSprite);

		// The icon fades from 1 to 0.4 and back each second, looping without end.
		AlphaModifier am1 = new AlphaModifier(0.5f, 1f, 0.4f);
		AlphaModifier am2 = new AlphaModifier(0.5f, 0.4f, 1f);
		SequenceEntityModifier sem = new SequenceEntityModifier(am1, am2);
		LoopEntityModifier lem = new LoopEntityModifier(sem);
		objectSprite.registerEntityModifier(lem);

	}

	public int getType() {
		return type;
	}

	public float getSizeRound() {
		// Integer division: 70 / 2 = 35.
		return SIZE / 2;
	}

	public interface ItemListener {
		public void onItemFinish(Item item);

		public void onItemActive(Item item);
	}

	public void setmItemListener(ItemListener itemListener) {
		this.mItemListener = itemListener;
	}

	public void startMove() {
		// One random draw picks both sides. Below 0.5 the item goes from getStartX to getEndX;
		// otherwise it goes the other way.
		double rand = Math.random();
		float startX;
		startX = rand < 0.5 ? MainActivity.getStartX() : MainActivity.getEndX();
		float startY = generateRandomY();
		float endX = rand >= 0.5 ? MainActivity.getStartX() : MainActivity
				.getEndX();
		float endY = generateRandomY();
		// The capacity is pathNum + 1 points: the start, pathNum - 1 random waypoints and the end.
		// A pathNum of 3 gives 4 points.
		PathModifier.Path p = new PathModifier.Path(pathNum + 1).to(startX, startY);
		for (int i = 0; i < pathNum - 1; i++) {
			p.to(MainActivity.getActivity().getRandomX(), generateRandomY());
		}
		p.to(endX, endY);
		PathModifier pm = new PathModifier(duration,
				p, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> iModifier, IEntity iEntity) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> iModifier, IEntity iEntity) {
						if (mItemListener != null) {
							mItemListener.onItemFinish(Item.this);
						}

						// The detach is posted to the update thread rather than done inside this
						// modifier callback.
						MainActivity.getActivity().runOnUpdateThread(
								new Runnable() {
									@Override
									public void run() {
										Item.this.detachSelf();
									}
								});
					}
				});

		this.registerEntityModifier(pm);
	}

	public float generateRandomY() {
		// Y is drawn from [total/5, 3·total/5): a total range of 1000 gives 200 up to 600.
		return MainActivity.getTotalRange() / 5
				+ (float) (Math.random() * (MainActivity.getTotalRange() * 2 / 5));
	}

	/**
	 * The item stays attached: the listener's own modifiers on it carry out its effect and then
	 * detach it.
	 */
	public void attacked() {
		if (mItemListener != null) {
			mItemListener.onItemActive(this);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		try{
			super.onManagedUpdate(pSecondsElapsed);
			}
		catch(Exception e){
					
		}
	}
}
