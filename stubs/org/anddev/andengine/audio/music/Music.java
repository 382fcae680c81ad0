package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Music.
 */
public class Music extends BaseAudioEntity {
	private boolean mLooping;

	public void setLooping(boolean pLooping) {
		// Only stores the flag, since nothing plays here; AndEngine's Music passes it to its
		// MediaPlayer.
		mLooping = pLooping;
	}
}
