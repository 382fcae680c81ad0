package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioManager;

/**
 * Stand-in for AndEngine's MusicManager.
 */
public class MusicManager extends BaseAudioManager<Music> {
}
