package org.anddev.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: called by the engine on each tick.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
