/*
 * Base scene that sets a white color background and provides resource-loading, scene-building and
 * touch hooks for subclasses to override.
 */
package com.garvonor.tankshooter.engine;

import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.IBackground;

public abstract class WelcomeScene extends Scene implements View.OnTouchListener{
	
	//constructor WelcomeScene
	public WelcomeScene(IBackground background) {
		super();
		// ColorBackground takes red, green and blue components, and all three are set to the same
		// value here.
		setBackground(new ColorBackground(255, 255, 255));
	}
	
	public WelcomeScene getInstance() {
		return this;
	}
	
	public void LoadResources(boolean loadSceneAutomatically){
	
	}
	
	public void LoadScene(){
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false reports the touch as not consumed, so the view passes it on.
		return false;
	
	}
		
}
