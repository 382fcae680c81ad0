package com.garvonor.tankshooter.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game with Robolectric as its host, touches START, plays some seconds with a few
 * touches above the gun, and prints the HUD. Not a test: run it by name (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
	@Test
	public void play() {
		GameDriver game = new GameDriver().playing();
		for (int i = 0; i < 4; i++) {
			game.idle(1.5);
			// Taps x 150, 270, 390 and 510 on y 450, one every 1.5 s. Nothing is asserted; the HUD
			// is only printed.
			game.tap(150 + 120 * i, 450);
		}
		game.idle(2);
		System.out.println("HUD after START: " + game.hud());
	}
}
