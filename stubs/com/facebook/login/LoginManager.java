package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;

import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt): signs in the
 * stand-in's one account and answers, on the main thread, with a new token for it.
 */
public class LoginManager {
	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Always succeeds; the real SDK asks the user first.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions, final FacebookCallback<LoginResult> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), GraphRequest.ACCOUNT_ID)));
			}
		});
	}
}
