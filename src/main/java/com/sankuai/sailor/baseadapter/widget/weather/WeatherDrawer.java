package com.sankuai.sailor.baseadapter.widget.weather;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Draws one frame of a weather effect into the canvas of a WeatherView.
 */
public abstract class WeatherDrawer
{
	/**
	 * The weather effects; WeatherView picks the presets by position, so the order matters.
	 */
	public enum Type
	{
		RAIN_MODERATE,
		RAIN_LIGHT,
		RAIN_HEAVY,
		RAIN_BLACK
	}

	public final Context context;

	public int width;

	public int height;

	public WeatherDrawer(Context context)
	{
		this.context = context;
	}

	public abstract void drawBackground(Canvas canvas);

	public abstract void drawWeather(Canvas canvas);

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * The background first, then the weather over it.
	 */
	public void draw(Canvas canvas)
	{
		drawBackground(canvas);
		drawWeather(canvas);
	}

	/**
	 * A random time from 0 up to maxTime, to start a new particle part-way through its life.
	 */
	public double warmUpTime(double maxTime)
	{
		return Math.random() * maxTime;
	}
}
