package com.garvonor.tankshooter.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garvonor.tankshooter.R;
import com.garvonor.tankshooter.common.Constant;
import com.garvonor.tankshooter.data.UserData;
import com.garvonor.tankshooter.engine.IAsyncCallback;
import com.garvonor.tankshooter.facebook.OnLoginListener;
import com.garvonor.tankshooter.model.HighScore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.json.JSONObject;

/**
 * The game's activity base: preferences and player data, interstitial ads, Facebook sign-in, and
 * the ranking server.
 */
public abstract class PhucBaseGameActivity extends BaseGameActivity {
	private static final String TAG = "PhucBaseGameActivity";
	private static final String SP_HIGHSCORE_SHARED = "SP_HIGHSCORE_SHARED";
	protected SharedPreferences sharedPref;
	protected UserData userData;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The file is named after the package. GameDriver.prefs opens the same file by name, so
		// the two must change together.
		sharedPref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		userData = UserData.getInstance();
		userData.init(this);
		userData.loadPlayerData(sharedPref);
		MobileAds.initialize(this, Constant.AD_APP_ID);
	}

	/**
	 * Shows an interstitial ad with the given chance; onClosed, which may be null, runs once the ad
	 * has closed, or at once when none is shown.
	 */
	public void openAdsRandom(final Runnable onClosed, float rate) {
		// Math.random() is in [0, 1), so a rate of 0.3 shows an ad about 3 times in 10. A rate of
		// 0 or less never shows one; 1 or more always loads one.
		if (Math.random() >= rate) {
			runIfAny(onClosed);
			return;
		}
		// Each call makes a new ad. The listener shows it as soon as it loads, and runs onClosed
		// once, either on a failed load or on close.
		final InterstitialAd ad = new InterstitialAd(this);
		ad.setAdUnitId(Constant.AD_UNIT_INTERSTITIAL);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				ad.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d(TAG, "No ad shown: " + errorCode);
				runIfAny(onClosed);
			}

			@Override
			public void onAdClosed() {
				runIfAny(onClosed);
			}
		});
		ad.loadAd(new AdRequest.Builder().build());
	}

	private static void runIfAny(Runnable runnable) {
		if (runnable != null)
			runnable.run();
	}

	/**
	 * Runs onSignedIn at once for a player with Facebook info; otherwise signs in, keeps the
	 * profile in the player data, then runs it. On cancel or error it does not run.
	 */
	public void loginFacebookInfo(final Runnable onSignedIn) {
		// onSignedIn is run without a null check here, unlike onClosed in openAdsRandom, so it
		// must not be null.
		if (userData.hasFacebookInfo()) {
			onSignedIn.run();
			return;
		}
		final OnLoginListener onLoginListener = new OnLoginListener() {
			@Override
			public void onLogin(AccessToken accessToken) {
				GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject me) {
						// A null profile ends in onFail, which only logs, so onSignedIn does not
						// run.
						if (me == null) {
							onFail("no profile");
							return;
						}
						// optString gives an empty string for a missing field, so a profile
						// without an email is saved with an empty one.
						userData.setPlayerName(me.optString("name"));
						userData.setPlayerAvatar(me.optString("picture"));
						userData.setPlayerFacebookEmail(me.optString("email"));
						// Saved before onSignedIn runs, so a later start of the activity finds the
						// profile and skips sign-in; FacebookTest relies on this.
						userData.savePlayerData(sharedPref);
						onSignedIn.run();
					}
				}).executeAsync();
			}

			@Override
			public void onCancel() {
				Log.w(TAG, "Facebook sign-in cancelled");
			}

			@Override
			public void onException(Throwable throwable) {
				Log.e(TAG, "Facebook sign-in failed", throwable);
			}

			@Override
			public void onFail(String reason) {
				Log.e(TAG, "Facebook sign-in failed: " + reason);
			}
		};
		// The email permission is what lets the profile carry the "email" field read above.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"),
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult result) {
						onLoginListener.onLogin(result.getAccessToken());
					}

					@Override
					public void onCancel() {
						onLoginListener.onCancel();
					}

					@Override
					public void onError(FacebookException error) {
						onLoginListener.onException(error);
					}
				});
	}

	/**
	 * Marks the high score as shared to the ranking or not; a new record is not yet shared.
	 */
	public void changedSharedStatus(boolean shared) {
		// commit writes at once on the calling thread.
		sharedPref.edit().putBoolean(SP_HIGHSCORE_SHARED, shared).commit();
	}

	/**
	 * Sends a high score not yet shared, under the player's Facebook name and avatar, to the
	 * ranking server in the background, and marks it shared once the server has taken it.
	 */
	public void sharePoint(final HighScore highScore) {
		// With no stored flag, the default of true sends nothing. Only a record marked by
		// changedSharedStatus(false) is sent.
		if (sharedPref.getBoolean(SP_HIGHSCORE_SHARED, true))
			return;
		// This overwrites the name and avatar in the caller's HighScore object.
		highScore.user_name = userData.getPlayerName();
		highScore.avatar_uri = userData.getPlayerAvatar();
		// Serialized on the calling thread before the worker starts, so later changes to highScore
		// are not sent.
		final String body = new Gson().toJson(highScore);
		runAsync(new IAsyncCallback() {
			// Written on the worker thread and read in onComplete, which runs after the Handler
			// post that follows the write.
			private boolean sent;

			@Override
			public void workToDo() {
				try {
					callRankingServer(PhucBaseGameActivity.this, "scores", body);
					sent = true;
				} catch (IOException e) {
					// A failed send leaves the flag false, so the next sharePoint tries again.
					Log.w(TAG, "High score not sent", e);
				}
			}

			@Override
			public void onComplete() {
				if (sent)
					changedSharedStatus(true);
			}
		});
	}

	/**
	 * Runs workToDo on a thread of its own, then onComplete on the main thread.
	 */
	static void runAsync(final IAsyncCallback callback) {
		// The handler is bound to the main looper, so runAsync may be called from any thread.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If workToDo throws an unchecked exception, the thread dies and onComplete never
				// runs.
				callback.workToDo();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onComplete();
					}
				});
			}
		}).start();
	}

	/**
	 * Asks the ranking server at the given path, POSTing body when it is not null, and returns its
	 * answer.
	 */
	static String callRankingServer(Context context, String path, String body) throws IOException {
		// path is appended to the ranking_server string with no separator added.
		HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.ranking_server) + path).openConnection();
		// 5000 ms each for connecting and for reading, so a server that is down fails within
		// seconds.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			// With no body the request stays a GET.
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			// Any status other than 200, 201 included, throws.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("The ranking server answered " + connection.getResponseCode());
			StringBuilder answer = new StringBuilder();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				// readLine drops the line breaks, so a multi-line answer is joined into one line.
				for (String line = in.readLine(); line != null; line = in.readLine())
					answer.append(line);
			}
			return answer.toString();
		} finally {
			// This runs on success and on any exception.
			connection.disconnect();
		}
	}
}
