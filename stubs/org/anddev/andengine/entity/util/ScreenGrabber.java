package org.anddev.andengine.entity.util;

import android.graphics.Bitmap;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's ScreenGrabber: while attached, its next update makes a bitmap of the
 * asked size. Nothing is rendered, so its pixels are blank.
 */
public class ScreenGrabber extends Entity {
	public interface IScreenGrabberCallback {
		void onScreenGrabbed(Bitmap pBitmap);

		void onScreenGrabFailed(Exception pException);
	}

	private int mGrabWidth;
	private int mGrabHeight;
	private IScreenGrabberCallback mScreenGrabberCallback;

	public ScreenGrabber() {
		super(0, 0, 0, 0);
	}

	/**
	 * pGrabX and pGrabY are ignored here, unlike AndEngine, which reads the screen from that
	 * corner.
	 */
	public void grab(int pGrabX, int pGrabY, int pGrabWidth, int pGrabHeight, IScreenGrabberCallback pScreenGrabberCallback) {
		mGrabWidth = pGrabWidth;
		mGrabHeight = pGrabHeight;
		mScreenGrabberCallback = pScreenGrabberCallback;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		IScreenGrabberCallback callback = mScreenGrabberCallback;
		if (callback == null)
			return;
		mScreenGrabberCallback = null;
		Bitmap bitmap;
		try {
			bitmap = Bitmap.createBitmap(mGrabWidth, mGrabHeight, Bitmap.Config.ARGB_8888);
		} catch (IllegalArgumentException e) {
			callback.onScreenGrabFailed(e);
			return;
		}
		callback.onScreenGrabbed(bitmap);
	}
}
