package com.garvonor.tankshooter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays MainActivity as a player does under Robolectric: time passes by idling the main looper,
 * and touches (in scene coordinates) and the back key go through the activity's views.
 */
class GameDriver {
	static final float START_X = 337, START_Y = 778;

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

	void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void touch(int action, float sceneX, float sceneY) {
		View content = activity.findViewById(android.R.id.content);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, sceneX * content.getWidth() / MainActivity.SCENE_WIDTH,
				sceneY * content.getHeight() / MainActivity.SCENE_HEIGH, 0);
		content.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float sceneX, float sceneY) {
		touch(MotionEvent.ACTION_DOWN, sceneX, sceneY);
		touch(MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** What the HUD shows. */
	String hud() {
		return activity.txtScore.getText() + ", bullets " + activity.txtBulletNum.getText() + ", lives " + activity.life;
	}
}
