package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Scene: the root of the entity tree, which hands each touch to the last
 * registered area that holds it, or else to its scene touch listener.
 */
public class Scene extends Entity {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final ArrayList<Entity> mTouchAreas = new ArrayList<Entity>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private Entity mBoundTouchArea;
	private IBackground mBackground;

	public Scene() {
		super(0, 0, 0, 0);
	}

	public void setBackground(IBackground pBackground) {
		mBackground = pBackground;
	}

	public void registerTouchArea(Entity pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * With binding on, the MOVE and UP that follow a DOWN an area took go to that area.
	 */
	public void setTouchAreaBindingEnabled(boolean pTouchAreaBindingEnabled) {
		mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int action = pSceneTouchEvent.getAction();
		if (mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			Entity boundTouchArea = mBoundTouchArea;
			if (action == TouchEvent.ACTION_UP)
				mBoundTouchArea = null;
			if (deliver(boundTouchArea, pSceneTouchEvent, false))
				return true;
		}
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			Entity touchArea = mTouchAreas.get(i);
			if (deliver(touchArea, pSceneTouchEvent, true)) {
				if (action == TouchEvent.ACTION_DOWN && mTouchAreaBindingEnabled)
					mBoundTouchArea = touchArea;
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	/**
	 * The area's scene bounds are its position added to its parents', with its own size.
	 */
	private static boolean deliver(Entity pTouchArea, TouchEvent pSceneTouchEvent, boolean pOnlyWithin) {
		// Only the positions of the area and its parents are added here, so rotation and scale are
		// ignored, unlike AndEngine, which maps the touch through each entity's full
		// transformation.
		float left = 0;
		float top = 0;
		for (Entity entity = pTouchArea; entity != null; entity = entity.getParent()) {
			left += entity.getX();
			top += entity.getY();
		}
		float localX = pSceneTouchEvent.getX() - left;
		float localY = pSceneTouchEvent.getY() - top;
		if (pOnlyWithin && (localX < 0 || localY < 0 || localX >= pTouchArea.getWidth() || localY >= pTouchArea.getHeight()))
			return false;
		return pTouchArea.onAreaTouched(pSceneTouchEvent, localX, localY);
	}
}
