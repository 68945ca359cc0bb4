/*
 * Mutable holder for a float scale, an x and y position and an integer index, each with a getter
 * and setter and no logic tying them together.
 */
package com.game.vo;

public class MyScale {
	private float scale;
	private float x;
	private float y;
	private int scaleindex;

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getScaleindex() {
		return scaleindex;
	}

	public void setScaleindex(int scaleindex) {
		this.scaleindex = scaleindex;
	}
}
