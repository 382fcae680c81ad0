/*
 * Login callbacks that add success, carrying the access token, and cancellation to the error
 * callbacks.
 */
package com.garvonor.tankshooter.facebook;

import com.facebook.AccessToken;

public interface OnLoginListener extends OnErrorListener {
    public void onLogin(AccessToken accessToken);

    public void onCancel();
}
