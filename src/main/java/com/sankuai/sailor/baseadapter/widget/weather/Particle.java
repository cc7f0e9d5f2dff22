package com.sankuai.sailor.baseadapter.widget.weather;

/**
 * One particle of a ParticleWeatherDrawer: where it is, how it looks, and how each changes per
 * second. Positions are in dp.
 */
public final class Particle
{
	public int configIndex;

	public float timeToLive;

	public float x;

	public float y;

	public float velocityX;

	public float velocityY;

	public float rotation;

	public float rotationSpeed;

	public float alpha;

	public float alphaSpeed;

	public float scale;

	public float scaleSpeed;
}
