package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioManager;

/**
 * Stand-in for AndEngine's SoundManager.
 */
public class SoundManager extends BaseAudioManager<Sound> {
}
