/*
 * Keeps one process-wide player profile: a device ID read from Android's secure settings, plus a
 * name, avatar and Facebook email stored in SharedPreferences. Callers get the shared object from
 * getInstance and call init with a Context before reading the device ID. They move the profile in
 * and out of storage with loadPlayerData and savePlayerData.
 */
package com.garvonor.tankshooter.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class UserData {
	private static UserData mUData;

	/**
	 * Creates the single instance on the first call; every later call returns that same object.
	 */
	public static UserData getInstance() {
		if (mUData == null)
			mUData = new UserData();				
		return mUData;
	}
	
	private String DEVICE_ID;
	public static final String SP_PLAYER_NAME = "SP_PLAYER_NAME";
	public static final String SP_PLAYER_AVATAR = "SP_PLAYER_AVATAR";
	public static final String SP_PLAYER_FACEBOOK_EMAIL = "SP_PLAYER_FACEBOOK_EMAIL";
	private String playerName;
	private String playerAvatar;
	private String playerFacebookEmail;


	private UserData() {
	}
	
	public void init(Context BASE_CTX) {
		DEVICE_ID = Settings.Secure.getString(BASE_CTX.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public String getDEVICE_ID()
	{
		return DEVICE_ID;
	}
	
	public void loadPlayerData(SharedPreferences sharePref) {
	 // Keys that were never saved load as null, so a fresh install reports no Facebook info.
	 playerName	=	sharePref.getString(SP_PLAYER_NAME, null);
	 playerAvatar =	sharePref.getString(SP_PLAYER_AVATAR, null);
	 playerFacebookEmail =	sharePref.getString(SP_PLAYER_FACEBOOK_EMAIL, null);
	}
	 
	public void savePlayerData(SharedPreferences sharePref) {
		// Each key is written and committed in its own edit, so each commit blocks separately.
		sharePref.edit().putString(SP_PLAYER_NAME, playerName).commit();
		sharePref.edit().putString(SP_PLAYER_AVATAR, playerAvatar).commit();
		sharePref.edit().putString(SP_PLAYER_FACEBOOK_EMAIL, playerFacebookEmail).commit();
	}
	
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	
	public void setPlayerAvatar(String playerAvatar) {
		this.playerAvatar = playerAvatar;
	}
	
	public void setPlayerFacebookEmail(String facebookEmail) {
		this.playerFacebookEmail = facebookEmail;
	}
	
	public String getPlayerName() {
		return playerName;
	}
	
	public String getPlayerAvatar() {
		return playerAvatar;
	}	
	
	public String getPlayerFacebookEmail() {
		return playerFacebookEmail;
	}
	
	public boolean hasFacebookInfo() {
		return playerFacebookEmail != null;
	}
}
