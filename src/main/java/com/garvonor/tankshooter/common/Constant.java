/*
 * Holds shared string constants naming the ad app and interstitial unit.
 */
package com.garvonor.tankshooter.common;

public class Constant {	
	public static final String AD_UNIT_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
	public static final String AD_APP_ID = "ca-app-pub-0000000000000000~0000000000";
}
