package org.anddev.andengine.audio;

import java.util.ArrayList;

/**
 * Part of the AndEngine stand-in: keeps the musics or sounds that were loaded.
 */
public abstract class BaseAudioManager<T extends BaseAudioEntity> {
	private final ArrayList<T> mAudioEntities = new ArrayList<T>();

	public void add(T pAudioEntity) {
		mAudioEntities.add(pAudioEntity);
	}
}
