/*
 * Each test builds a fresh MainActivity through GameDriver, moves time by idling Robolectric's
 * main looper, taps in scene coordinates, and asserts on the activity's package-visible fields.
 * Tanks and items are placed at known spots through standing, addTank and addItem, so each shot's
 * outcome can be predicted. Preferences outlive a GameDriver within a test, which lets the
 * high-score test build a second activity and check that it reads the saved record.
 */
package com.garvonor.tankshooter.activity;

import static com.garvonor.tankshooter.activity.GameDriver.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.garvonor.tankshooter.object.Gun;
import com.garvonor.tankshooter.object.Item;
import com.garvonor.tankshooter.object.TankBase;
import com.garvonor.tankshooter.object.TankBase.TankModel;
import com.garvonor.tankshooter.object.TankShermanRed;
import com.garvonor.tankshooter.object.TankTinyRed;
import com.garvonor.tankshooter.object.TankVerhicle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's jobs, played through MainActivity's view as a player plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Sums the kills over every tank model, and the score checks expect the score to equal this
	 * sum plus what shot items add.
	 */
	private static int kills(MainActivity activity) {
		int kills = 0;
		for (int killed : activity.tankKilled.values())
			kills += killed;
		return kills;
	}

	/**
	 * Counts SmokeSprite children of the play layer; a damaged but living tank is expected to
	 * leave at least one.
	 */
	private static int smokes(MainActivity activity) {
		int smokes = 0;
		for (int i = 0; i < activity.layerGamePlay.getChildCount(); i++)
			if (activity.layerGamePlay.getChild(i) instanceof MainActivity.SmokeSprite)
				smokes++;
		return smokes;
	}

	@Test
	public void startMenuSlidesInWithTheSavedHighScoreAndQuitFinishes() {
		prefs().edit().putInt("SP_HIGHSCORE", 42).commit();
		GameDriver game = new GameDriver();
		// Before any idling the start menu sits at SCENE_HEIGH, below the scene, and the three
		// seconds of onStartMenu bring it to 0.
		assertEquals(MainActivity.SCENE_HEIGH, game.activity.startAnimSprite.getY(), 0);
		game.onStartMenu();
		assertEquals(0, game.activity.startAnimSprite.getY(), 0);
		assertTrue(game.activity.startSprite.isVisible());
		assertEquals("42", game.activity.txtHighScoreStart.getText());
		assertFalse(game.activity.txtScore.isVisible());

		// Scene point (337, 898) is the start menu's quit button, as the finishing check shows.
		game.tap(337, 898);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void backKeyOnTheStartMenuLeaves() {
		GameDriver game = new GameDriver().onStartMenu();
		game.back();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void aDraggedOffTouchIsNoClick() {
		GameDriver game = new GameDriver().onStartMenu();
		game.touch(MotionEvent.ACTION_DOWN, START_X, START_Y);
		// Dragging 40 scene units off START before lifting must cancel the click, so the HUD stays
		// hidden.
		game.touch(MotionEvent.ACTION_MOVE, START_X + 40, START_Y);
		game.touch(MotionEvent.ACTION_UP, START_X + 40, START_Y);
		assertFalse(game.activity.txtScore.isVisible());
	}

	@Test
	public void startShowsTheHudAndTanksComeEachSecond() {
		GameDriver game = new GameDriver().playing();
		assertEquals("10/10", game.activity.txtBulletNum.getText());
		assertEquals("SCORE: 0", game.activity.txtScore.getText());
		assertEquals(3, game.activity.life);
		assertTrue(game.activity.txtScore.isVisible());
		assertEquals(0, game.activity.enemiesTanks.size());

		// After 1.1 seconds one tank has come; four seconds later there are two, and the first has
		// moved more than 100 units down the field.
		game.idle(1.1);
		assertEquals(1, game.activity.enemiesTanks.size());
		float y = game.activity.enemiesTanks.get(0).getY();
		game.idle(4);
		assertEquals(2, game.activity.enemiesTanks.size());
		assertTrue(game.activity.enemiesTanks.get(0).getY() > y + 100);
	}

	@Test
	public void aShotUsesABulletAndDestroysTanksInItsInnerRings() {
		GameDriver game = new GameDriver().playing();
		List<TankBase> inner = new ArrayList<TankBase>();
		// Offsets of 0, 15, 28 and 40 from the burst center are inside the blast and 50 is
		// outside, so four VERHICLE kills are counted.
		for (float dx : new float[] { 0, 15, 28, 40 })
			inner.add(game.standing(new TankVerhicle(), 337 + dx, 400));
		TankBase outer = game.standing(new TankVerhicle(), 337 + 50, 400);

		// A tap 40 units above the scene's bottom lands on the gun's own area and spends no
		// bullet.
		game.tap(337, MainActivity.SCENE_HEIGH - 40);
		assertEquals("below the gun", "10/10", game.activity.txtBulletNum.getText());

		game.fire(337, 400);
		assertEquals("9/10", game.activity.txtBulletNum.getText());
		for (TankBase tank : inner)
			assertTrue(tank.isDead());
		assertFalse(outer.isDead());
		assertTrue(game.activity.enemiesTanks.contains(outer));
		assertEquals(Integer.valueOf(4), game.activity.tankKilled.get(TankModel.VERHICLE));
		assertEquals("SCORE: " + kills(game.activity), game.activity.txtScore.getText());
	}

	@Test
	public void aDamagedTankSmokes() {
		GameDriver game = new GameDriver().playing();
		// Thirty units from the burst center damages a TankShermanRed without killing it, and six
		// seconds later it has put smoke on the play layer.
		TankBase sherman = game.standing(new TankShermanRed(), 367, 400);
		game.fire(337, 400);
		assertFalse(sherman.isDead());
		game.idle(6);
		assertTrue(smokes(game.activity) > 0);
	}

	@Test
	public void reloadRefillsAfterItsStepsAndTheGunHoldsFireMeanwhile() {
		GameDriver game = new GameDriver().playing();
		for (int i = 0; i < 3; i++)
			game.tap(337, 100);
		assertEquals("7/10", game.activity.txtBulletNum.getText());

		game.tap(RELOAD_X, RELOAD_Y);
		// While RELOADING, a tap fires nothing; a manual reload from 7 ends between 0.8 and 1.0
		// seconds later.
		assertEquals(Gun.State.RELOADING, game.activity.gun.getState());
		game.tap(337, 100);
		assertEquals("7/10", game.activity.txtBulletNum.getText());
		game.idle(0.8);
		assertEquals(Gun.State.RELOADING, game.activity.gun.getState());
		game.idle(0.2);
		assertEquals(Gun.State.READY, game.activity.gun.getState());
		assertEquals("10/10", game.activity.txtBulletNum.getText());

		// Spending the tenth bullet starts a reload without any tap on RELOAD, and it refills
		// within 3.1 seconds.
		for (int i = 0; i < 10; i++)
			game.tap(337, 100);
		assertEquals("0/10", game.activity.txtBulletNum.getText());
		assertEquals(Gun.State.RELOADING, game.activity.gun.getState());
		game.idle(3.1);
		assertEquals("10/10", game.activity.txtBulletNum.getText());

		// A touch that starts on the field and ends on RELOAD fires, but RELOAD was not pressed.
		game.touch(MotionEvent.ACTION_DOWN, 337, 100);
		game.touch(MotionEvent.ACTION_UP, RELOAD_X, RELOAD_Y);
		assertEquals("9/10", game.activity.txtBulletNum.getText());
		assertEquals(Gun.State.READY, game.activity.gun.getState());
	}

	@Test
	public void shotItemsTakeEffect() {
		GameDriver game = new GameDriver().playing();
		MainActivity activity = game.activity;
		// A fast item reaches mid-field while a second one enters at an edge: the second is shot.
		activity.addItem(new Item(Item.TYPE_BULLET, 1, 2));
		game.idle(1);
		Item points = new Item(Item.TYPE_POINT, 1, 100);
		activity.addItem(points);
		game.idle(0.05);
		game.fire(points.getX(), points.getY());
		game.idle(0.5);
		// The shot point item adds 5 on top of the kills.
		assertEquals(5 + kills(activity), activity.score);

		Item[] items = { new Item(Item.TYPE_BULLET, 1, 100), new Item(Item.TYPE_LIFE_LOST, 1, 100), new Item(Item.TYPE_SLOW_GUN, 1, 100) };
		for (Item item : items) {
			activity.addItem(item);
			game.idle(0.05);
			game.fire(item.getX(), item.getY());
			game.idle(0.5);
		}
		// Worked through, assuming the bullet item adds 5 to both count and size: 10 becomes 9
		// after the shot at the point item and 8 after the shot at the bullet item. Its effect
		// gives 13/15, and the two later shots leave 11/15.
		assertEquals("11/15", activity.txtBulletNum.getText());
		assertEquals(2, activity.life);
		assertTrue(activity.hasDecSpeed);
		assertEquals(10 + kills(activity), activity.score);
		// The slow-gun effect wears off within ten seconds.
		game.idle(10);
		assertFalse(activity.hasDecSpeed);

		// Three life-lost items shot at two lives: the game ends once, and each item goes.
		Item[] lost = { new Item(Item.TYPE_LIFE_LOST, 1, 100), new Item(Item.TYPE_LIFE_LOST, 1, 100), new Item(Item.TYPE_LIFE_LOST, 1, 100) };
		for (Item item : lost)
			activity.addItem(item);
		game.idle(0.05);
		// No idling between the taps, so all three items are hit before any takes effect; lives
		// must stop at 0 and every item must still leave the scene.
		for (Item item : lost)
			game.tap(item.getX(), item.getY());
		game.idle(1.5);
		assertEquals(0, activity.life);
		for (Item item : lost)
			assertNull(item.getParent());
	}

	@Test
	public void aTankReachingTheBottomCostsALifeAndTheLastEndsTheGame() {
		GameDriver game = new GameDriver().playing();
		for (int lives = 2; lives >= 0; lives--) {
			TankBase tank = new TankTinyRed();
			// The path runs from 20 units above the end point to the end point, so within 0.5
			// seconds a TinyRed gets there and costs one life.
			tank.addPathInfo(337, MainActivity.getEndPoint() - 20, 337, MainActivity.getEndPoint());
			game.activity.addTank(tank);
			game.idle(0.5);
			assertEquals(lives, game.activity.life);
		}
		// Once the last life is gone, the result panel shows within three seconds.
		game.idle(3);
		assertTrue(game.activity.resultSprite.isVisible());
	}

	@Test
	public void pauseStopsThePlayUntilResumed() {
		GameDriver game = new GameDriver().playing();
		game.idle(1.1);
		TankBase tank = game.activity.enemiesTanks.get(0);
		// While playing, the hidden dialog's QUIT spot is plain field, so the tap fires one shot.
		game.tap(PAUSE_QUIT_X, PAUSE_QUIT_Y);
		assertEquals("the hidden dialog's QUIT is not there", "9/10", game.activity.txtBulletNum.getText());

		game.back();
		// Back slides the pause dialog to y 0; while it shows, tanks hold still and a field tap
		// fires nothing.
		assertEquals(0, game.activity.pauseSprite.getY(), 0);
		float y = tank.getY();
		game.idle(2);
		assertEquals(y, tank.getY(), 0);
		game.tap(337, 100);
		assertEquals("9/10", game.activity.txtBulletNum.getText());
		game.back();
		// A second back parks the dialog at SCENE_HEIGH + 10 and the tanks move on.
		assertEquals(MainActivity.SCENE_HEIGH + 10, game.activity.pauseSprite.getY(), 0);
		game.idle(1);
		assertTrue(tank.getY() > y);

		// Pausing the activity itself also brings up the pause dialog, and its RESUME button lets
		// play go on.
		game.controller.pause();
		assertEquals(0, game.activity.pauseSprite.getY(), 0);
		game.controller.resume();
		game.idle(1);
		y = tank.getY();
		game.tap(PAUSE_RESUME_X, PAUSE_RESUME_Y);
		game.idle(1);
		assertTrue(tank.getY() > y);

		game.quitGame();
		game.idle(3.1);
		assertTrue(game.activity.resultSprite.isVisible());
	}

	@Test
	public void gameOverShowsTheResultAndKeepsANewRecord() {
		GameDriver game = new GameDriver().playing();
		game.standing(new TankTinyRed(), 337, 400);
		game.fire(337, 400);
		int score = game.activity.score;
		assertTrue(score >= 1);
		game.quitGame();
		// The result panel is still hidden at 2.9 seconds after quitting and shown by 3.1.
		game.idle(2.9);
		assertFalse(game.activity.resultSprite.isVisible());
		game.idle(0.2);
		assertTrue(game.activity.resultSprite.isVisible());
		assertEquals(String.valueOf(score), game.activity.txtScoreResult.getText());
		assertEquals(String.valueOf(game.activity.tankKilled.get(TankModel.MINI)), game.activity.txtScoreTiny.getText());
		assertEquals("0", game.activity.txtScoreTiger.getText());
		// A new record is written to SP_HIGHSCORE at game over and copied to the start menu's
		// text.
		assertEquals(score, prefs().getInt("SP_HIGHSCORE", 0));
		assertEquals(String.valueOf(score), game.activity.txtHighScoreStart.getText());
		boolean shown = false, hidden = false;
		// Four samples 0.3 seconds apart must catch NEW HIGH SCORE both shown and hidden.
		for (int i = 0; i < 4; i++) {
			game.idle(0.3);
			shown |= game.activity.txtYouHighS.isVisible();
			hidden |= !game.activity.txtYouHighS.isVisible();
		}
		assertTrue("NEW HIGH SCORE blinks", shown && hidden);

		game.tap(RESULT_OK_X, RESULT_OK_Y);
		game.idle(2);
		assertFalse(game.activity.resultSprite.isVisible());
		assertEquals(0, game.activity.startAnimSprite.getY(), 0);

		// A second game quit at once beats no record, so the text stays hidden and the saved score
		// is unchanged.
		game.playing().quitGame();
		game.idle(3.1);
		assertFalse(game.activity.txtYouHighS.isVisible());
		assertEquals(score, prefs().getInt("SP_HIGHSCORE", 0));

		// A new activity must show the saved record as soon as it is built, before the start menu
		// slides in.
		assertEquals(String.valueOf(score), new GameDriver().activity.txtHighScoreStart.getText());
	}
}
