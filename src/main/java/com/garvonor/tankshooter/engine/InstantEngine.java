/*
 * Builds an AndEngine Engine and Camera for a fixed w by h scene, set to full screen with sound
 * and music enabled. Both are exposed through getters.
 */
package com.garvonor.tankshooter.engine;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class InstantEngine {

	private Engine mEngine;
	private Camera mCamera;
	
	public Engine getEngine(){
		return mEngine;
	}
	
	public Camera getCamera(){
		return mCamera;
	}
	
	public InstantEngine(int w, int h, boolean isPORTRAIT) {
	
		this.mCamera = new Camera(0, 0, w, h);
		
		// RatioResolutionPolicy keeps the w:h aspect ratio when scaling the scene to the screen.
		RatioResolutionPolicy rc = new RatioResolutionPolicy(w, h);
		
		EngineOptions eo;
		
		// The two branches differ only in orientation; each enables sound and music and sets a
		// bright wake lock that keeps the screen on.
		if (isPORTRAIT) {
			eo = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,rc, this.mCamera).
					setNeedsSound(true).
					setNeedsMusic(true).
					setWakeLockOptions(WakeLockOptions.BRIGHT);
		} else {
			eo = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,rc, this.mCamera).
					setNeedsSound(true).
					setNeedsMusic(true).
					setWakeLockOptions(WakeLockOptions.BRIGHT);
		}
		
		this.mEngine = new Engine(eo);
	}
	
}// end classs
