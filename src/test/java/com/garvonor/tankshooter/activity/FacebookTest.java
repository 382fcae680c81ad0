/*
 * Drives MainActivity's start menu through GameDriver and checks the Facebook flows by reading
 * preferences, started intents and "ShareDialog" log lines. The first test signs in through the
 * ranking button and waits for the asynchronous profile request to save the player data. It then
 * builds a second activity, which must find that info and open the ranking with no new sign-in.
 */
package com.garvonor.tankshooter.activity;

import static com.garvonor.tankshooter.activity.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garvonor.tankshooter.data.UserData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Facebook sign-in before the ranking and sharing, and sharing a grab of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	private static Intent nextStarted(GameDriver game) {
		return shadowOf(game.activity).getNextStartedActivity();
	}

	@Test
	public void rankingSignsInOnceKeepsTheProfileThenOpens() throws Exception {
		GameDriver game = new GameDriver().onStartMenu();
		game.tap(RANKING_X, RANKING_Y);
		// The profile comes back through a callback posted to the main looper, so no activity has
		// started directly after the tap.
		assertNull(nextStarted(game));
		// Waiting on the email key is enough because loginFacebookInfo stores name, avatar and
		// email together, saves them, and only then runs onSignedIn.
		await(() -> prefs().contains(UserData.SP_PLAYER_FACEBOOK_EMAIL));
		assertEquals(RankingActivity.class.getName(), nextStarted(game).getComponent().getClassName());
		assertEquals("Stand-in Player", prefs().getString(UserData.SP_PLAYER_NAME, null));
		assertEquals("stand-in.player@example.com", prefs().getString(UserData.SP_PLAYER_FACEBOOK_EMAIL, null));
		assertNotNull(prefs().getString(UserData.SP_PLAYER_AVATAR, null));

		GameDriver next = new GameDriver().onStartMenu();
		assertTrue(next.activity.userData.hasFacebookInfo());
		next.tap(RANKING_X, RANKING_Y);
		assertEquals(RankingActivity.class.getName(), nextStarted(next).getComponent().getClassName());
	}

	@Test
	public void fbSharesAGrabOfTheSurfaceFromStartMenuAndResult() {
		prefs().edit().putString(UserData.SP_PLAYER_FACEBOOK_EMAIL, "ann@example.com").commit();
		GameDriver game = new GameDriver().onStartMenu();
		View content = game.activity.findViewById(android.R.id.content);
		// The post is expected to name the content view's width and height, so the grab covers the
		// whole surface.
		String photo = "would post a photo of " + content.getWidth() + "x" + content.getHeight();

		game.tap(640, 1090);
		game.idle(0.1);
		List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("ShareDialog");
		assertEquals(1, posts.size());
		assertEquals(photo, posts.get(0).msg);

		game.playing().quitGame();
		// The result panel appears between 2.9 and 3.1 seconds after quitting, so 3.1 seconds puts
		// its share button on screen.
		game.idle(3.1);
		game.tap(630, 1080);
		game.idle(0.1);
		posts = ShadowLog.getLogsForTag("ShareDialog");
		assertEquals(2, posts.size());
		assertEquals(photo, posts.get(1).msg);
	}
}
