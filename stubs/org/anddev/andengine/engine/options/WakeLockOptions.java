package org.anddev.andengine.engine.options;

/**
 * Stand-in for AndEngine's WakeLockOptions: how the screen is kept on while the game runs.
 */
public enum WakeLockOptions {
	BRIGHT
}
