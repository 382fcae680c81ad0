package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest: a "me" request answers, on the main thread, the
 * profile of the stand-in's one account (id, name, email, picture), or null for another token.
 */
public class GraphRequest {
	public static final String ACCOUNT_ID = "100000000000001";
	public static final String ACCOUNT_NAME = "Stand-in Player";
	public static final String ACCOUNT_EMAIL = "stand-in.player@example.com";
	public static final String ACCOUNT_PICTURE = "https://graph.facebook.com/" + ACCOUNT_ID + "/picture";

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Answers a fixed profile without a network call, unlike the Facebook SDK, which
				// asks the Graph API with the token.
				callback.onCompleted(ACCOUNT_ID.equals(accessToken.getUserId()) ? profile() : null);
			}
		});
	}

	private static JSONObject profile() {
		try {
			return new JSONObject().put("id", ACCOUNT_ID).put("name", ACCOUNT_NAME).put("email", ACCOUNT_EMAIL).put("picture", ACCOUNT_PICTURE);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
