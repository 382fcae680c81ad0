package com.garvonor.tankshooter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.garvonor.tankshooter.object.TankBase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays MainActivity as a player does under Robolectric: time passes by idling the main looper,
 * and touches (in scene coordinates) and the back key go through the activity's views.
 */
class GameDriver {
	/**
	 * These are scene coordinates of buttons, which touch scales to view pixels.
	 */
	static final float START_X = 337, START_Y = 778;
	static final float RANKING_X = 66, RANKING_Y = 1090;
	static final float RELOAD_X = 170, RELOAD_Y = 1077;
	static final float PAUSE_RESUME_X = 337, PAUSE_RESUME_Y = 538, PAUSE_QUIT_X = 337, PAUSE_QUIT_Y = 648;
	static final float RESULT_OK_X = 339, RESULT_OK_Y = 923;

	final ActivityController<MainActivity> controller;
	final MainActivity activity;

	GameDriver() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the start menu slide in. */
	GameDriver onStartMenu() {
		idle(3);
		return this;
	}

	/** Touches START on the start menu. */
	GameDriver playing() {
		onStartMenu().tap(START_X, START_Y);
		return this;
	}

	/** The app's preferences, as PhucBaseGameActivity keeps them. */
	static SharedPreferences prefs() {
		// This must match the name PhucBaseGameActivity gives the file, which is its package name.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.garvonor.tankshooter", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until background work has made done true, or about five seconds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 10 ms is about five seconds. On timeout it returns quietly, so callers
		// assert afterwards.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			// Runs what background work posted to the main thread, such as runAsync's onComplete.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	void idle(double seconds) {
		// Advances the looper's clock; threads of their own still run in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void touch(int action, float sceneX, float sceneY) {
		View content = activity.findViewById(android.R.id.content);
		long now = SystemClock.uptimeMillis();
		// Maps scene coordinates onto the content view's size in pixels.
		MotionEvent event = MotionEvent.obtain(now, now, action, sceneX * content.getWidth() / MainActivity.SCENE_WIDTH,
				sceneY * content.getHeight() / MainActivity.SCENE_HEIGH, 0);
		content.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float sceneX, float sceneY) {
		touch(MotionEvent.ACTION_DOWN, sceneX, sceneY);
		touch(MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	/** Sends a tank with no path into the game, the way TankCreator sends its tanks: it stands there. */
	<T extends TankBase> T standing(T tank, float sceneX, float sceneY) {
		tank.setPosition(sceneX, sceneY);
		activity.addTank(tank);
		return tank;
	}

	/** Touches the field and lets the bullet fly and burst. */
	void fire(float sceneX, float sceneY) {
		tap(sceneX, sceneY);
		idle(1);
	}

	/** QUIT on the pause dialog. */
	void quitGame() {
		back();
		tap(PAUSE_QUIT_X, PAUSE_QUIT_Y);
	}

	void back() {
		// Both down and up are sent, as a real key press sends them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** What the HUD shows. */
	String hud() {
		return activity.txtScore.getText() + ", bullets " + activity.txtBulletNum.getText() + ", lives " + activity.life;
	}
}
