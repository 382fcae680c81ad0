/*
 * Exposes a static GamePlay through getInstant and a welcome scene through getWelcomeScene,
 * alongside start, pause and resume hooks for the game lifecycle.
 */
package com.garvonor.tankshooter.engine;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class GamePlay {
	private static GamePlay gamePlay;

	private AnimatedSprite backGroundSprite;
	private WelcomeScene welcomeScene;
	
	public Scene getWelcomeScene() {
		return welcomeScene;
	}

	public void startGame() {
	}

	public void pauseGame() {
	}

	public void resumeGame() {
		
	}

	public static GamePlay getInstant() { 
		return gamePlay;
	}
}
