/*
 * A plain holder for one straight move: start point, end point and duration in seconds.
 */
package com.garvonor.tankshooter.object;

public class PathInfo {
	public float fromX;
	public float fromY;
	public float toX;
	public float toY;
	public float durationSec;

	public PathInfo(float fromX, float fromY, float toX, float toY,
			float durationSec) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		this.durationSec = durationSec;
	}

}
