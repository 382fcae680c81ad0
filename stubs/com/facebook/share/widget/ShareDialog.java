package com.facebook.share.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog (a sign-in service, not rebuilt): logs what it
 * would post, each photo and its size.
 */
public class ShareDialog {
	private static final String TAG = "ShareDialog";

	/**
	 * Logs instead of the SDK's dialog.
	 */
	public static void show(Activity activity, SharePhotoContent content) {
		for (SharePhoto photo : content.getPhotos()) {
			Bitmap bitmap = photo.getBitmap();
			Log.i(TAG, "would post a photo of " + bitmap.getWidth() + "x" + bitmap.getHeight());
		}
	}
}
