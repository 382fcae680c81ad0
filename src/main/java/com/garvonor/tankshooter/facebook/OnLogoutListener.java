/*
 * A single callback with no arguments that signals a logout.
 */
package com.garvonor.tankshooter.facebook;

public interface OnLogoutListener {
	void onLogout();
}
