package org.anddev.andengine.util.constants;

/**
 * Stand-in for AndEngine's TimeConstants.
 */
public interface TimeConstants {
	public static final int MILLISECONDS_PER_SECOND = 1000;
}
