/*
 * A weather drawer whose background and weather passes draw nothing. The weather view picks it for
 * any drawer type ordinal other than 0 to 3.
 */
package com.sankuai.sailor.baseadapter.widget.weather;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyWeatherDrawer extends WeatherDrawer
{
	public EmptyWeatherDrawer(Context context)
	{
		super(context);
	}

	@Override
	public final void drawBackground(Canvas canvas)
	{

	}

	@Override
	public final void drawWeather(Canvas canvas)
	{

	}
}
