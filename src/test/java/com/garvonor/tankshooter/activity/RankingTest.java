/*
 * Starts RankingServer on the port of the address in R.string.ranking_server, so the app's
 * requests reach it, and stops it after each test. The tests store a Facebook profile in
 * preferences before building GameDriver, play to a game over with one kill, and read back through
 * the same callRankingServer the app uses. The last test runs with no server, checking the
 * ranking's message and that the record stays unshared.
 */
package com.garvonor.tankshooter.activity;

import static com.garvonor.tankshooter.activity.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvonor.rankingserver.RankingServer;
import com.garvonor.tankshooter.R;
import com.garvonor.tankshooter.data.UserData;
import com.garvonor.tankshooter.model.HighScore;
import com.garvonor.tankshooter.object.TankTinyRed;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ranking: a new record sent to the ranking server (the stand-in, started here), and
 * RankingActivity listing what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	private HttpServer server;

	private void startServer() throws Exception {
		String address = RuntimeEnvironment.getApplication().getString(R.string.ranking_server);
		// Only the port is read from the configured URL; the server must listen there for the
		// app's requests to land.
		server = RankingServer.start(Uri.parse(address).getPort());
	}

	@After
	public void stopServer() {
		// Server stays null in a test that never starts it, as in the server-down case.
		if (server != null)
			server.stop(0);
	}

	/**
	 * The profile goes into preferences before GameDriver builds the activity, because onCreate
	 * loads the player data from them.
	 */
	private static GameDriver signedInPlayer() {
		prefs().edit().putString(UserData.SP_PLAYER_NAME, "Ann").putString(UserData.SP_PLAYER_AVATAR, "ann.png")
				.putString(UserData.SP_PLAYER_FACEBOOK_EMAIL, "ann@example.com").commit();
		return new GameDriver();
	}

	private static HighScore[] ranking() throws Exception {
		return new Gson().fromJson(PhucBaseGameActivity.callRankingServer(RuntimeEnvironment.getApplication(), "scores", null), HighScore[].class);
	}

	private static void gameOverWithARecord(GameDriver game) {
		// One TinyRed killed gives a score of at least 1, so quitting ends the game with a new
		// record to send.
		game.playing().standing(new TankTinyRed(), 337, 400);
		game.fire(337, 400);
		game.quitGame();
	}

	@Test
	public void aNewRecordIsSentOnceUnderTheFacebookName() throws Exception {
		startServer();
		GameDriver game = signedInPlayer();
		gameOverWithARecord(game);
		// The flag turns true only in onComplete after callRankingServer got HTTP 200, so the
		// default false keeps await waiting until the send has finished.
		await(() -> prefs().getBoolean("SP_HIGHSCORE_SHARED", false));
		HighScore[] ranking = ranking();
		// A single entry shows the record was sent once and not again.
		assertEquals(1, ranking.length);
		assertEquals("Ann", ranking[0].user_name);
		assertEquals("ann.png", ranking[0].avatar_uri);
		assertEquals(game.activity.score, ranking[0].high_score);
	}

	@Test
	public void rankingListsTheServersScoresBestFirst() throws Exception {
		startServer();
		// Three scores are posted out of order; the list is expected best first, so the server
		// must sort them.
		for (String score : new String[] { "{user_id:'b',user_name:'Bob',high_score:7}", "{user_id:'c',user_name:'Cy',high_score:12}",
				"{user_id:'a',user_name:'Ann',high_score:3}" })
			PhucBaseGameActivity.callRankingServer(RuntimeEnvironment.getApplication(), "scores", score);
		GameDriver game = signedInPlayer().onStartMenu();
		game.tap(RANKING_X, RANKING_Y);
		// Robolectric only records the started intent, so the test builds RankingActivity from it
		// by hand.
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, shadowOf(game.activity).getNextStartedActivity()).setup().get();
		ListView list = ranking.findViewById(R.id.ranking_list);
		// The adapter is set only in onComplete on the main thread, so await idles the looper
		// until it appears.
		await(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		assertEquals(3, rows.getCount());
		String[] expected = { "Cy", "12", "Bob", "7", "Ann", "3" };
		for (int i = 0; i < 3; i++) {
			Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
			assertEquals(expected[2 * i], row.get("name"));
			assertEquals(expected[2 * i + 1], row.get("score"));
		}
	}

	@Test
	public void withTheServerDownRankingSaysSoAndTheGameGoesOn() throws Exception {
		// With no server listening, the GET throws an IOException, ranking stays null, and the
		// message becomes visible.
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
		View message = ranking.findViewById(R.id.ranking_message);
		await(() -> message.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, message.getVisibility());

		GameDriver game = signedInPlayer();
		gameOverWithARecord(game);
		game.idle(3.1);
		assertTrue(game.activity.resultSprite.isVisible());
		// The default of true makes this pass only if false was stored and never overwritten by a
		// successful send.
		assertFalse(prefs().getBoolean("SP_HIGHSCORE_SHARED", true));
	}
}
