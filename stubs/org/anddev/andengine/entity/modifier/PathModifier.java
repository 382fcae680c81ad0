package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's PathModifier: moves its entity along the points of a path at an even
 * speed, so that it reaches the last point when the duration ends.
 */
public class PathModifier extends BaseEntityModifier {
	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mIndex;

		public Path(int pLength) {
			mCoordinatesX = new float[pLength];
			mCoordinatesY = new float[pLength];
		}

		public Path to(float pX, float pY) {
			mCoordinatesX[mIndex] = pX;
			mCoordinatesY[mIndex] = pY;
			mIndex++;
			return this;
		}

		private float getSegmentLength(int pIndex) {
			return (float) Math.hypot(mCoordinatesX[pIndex + 1] - mCoordinatesX[pIndex], mCoordinatesY[pIndex + 1] - mCoordinatesY[pIndex]);
		}
	}

	private final Path mPath;
	private float mLength;

	public PathModifier(float pDuration, Path pPath) {
		this(pDuration, pPath, null);
	}

	/**
	 * A path of fewer than two points is not refused in this stub; AndEngine's PathModifier throws
	 * IllegalArgumentException for it.
	 */
	public PathModifier(float pDuration, Path pPath, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		mPath = pPath;
		for (int i = 0; i < pPath.mIndex - 1; i++)
			mLength += pPath.getSegmentLength(i);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		float distance = mLength * pPercentageDone;
		int segment = 0;
		while (segment < mPath.mIndex - 2 && distance > mPath.getSegmentLength(segment)) {
			distance -= mPath.getSegmentLength(segment);
			segment++;
		}
		float segmentLength = mPath.getSegmentLength(segment);
		float share = segmentLength > 0 ? Math.min(1, distance / segmentLength) : 1;
		float x = mPath.mCoordinatesX[segment] + (mPath.mCoordinatesX[segment + 1] - mPath.mCoordinatesX[segment]) * share;
		float y = mPath.mCoordinatesY[segment] + (mPath.mCoordinatesY[segment + 1] - mPath.mCoordinatesY[segment]) * share;
		pItem.setPosition(x, y);
	}
}
