package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's SharePhotoContent: the photos of a post.
 */
public class SharePhotoContent {
	private final List<SharePhoto> photos;

	private SharePhotoContent(Builder builder) {
		photos = new ArrayList<SharePhoto>(builder.photos);
	}

	public List<SharePhoto> getPhotos() {
		return photos;
	}

	public static class Builder {
		private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

		public Builder addPhoto(SharePhoto photo) {
			// A null photo is added as it is in this stub, while the SDK's builder skips a null
			// photo.
			photos.add(photo);
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(this);
		}
	}
}
