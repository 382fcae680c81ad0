package org.anddev.andengine.audio;

/**
 * Part of the AndEngine stand-in: the playing state and volume of a music or sound. Nothing is
 * heard.
 */
public abstract class BaseAudioEntity {
	private boolean mPlaying;
	private float mVolume = 1;

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}
}
