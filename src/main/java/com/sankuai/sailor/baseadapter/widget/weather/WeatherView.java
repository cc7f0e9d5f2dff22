/*
 * A custom view that hosts one weather drawer and redraws it continuously. setDrawerType builds
 * the drawer, and onLayout records the size. onDraw hands the size and canvas to the drawer, then,
 * while animating is set, posts an invalidate so the next frame follows. start sets the flag and
 * requests the first frame. Nothing is drawn until layout has given a nonzero size and a type has
 * been set.
 */
package com.sankuai.sailor.baseadapter.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class WeatherView extends View
{
	public final Context context;

	public int width;

	public int height;

	public boolean animating;

	public WeatherDrawer.Type drawerType;

	public WeatherDrawer drawer;

	public WeatherView(Context context)
	{
		super(context);
		this.context = context;
	}

	public WeatherView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public WeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public final void start()
	{
		animating = true;

		invalidate();
	}

	public final void stop()
	{
		animating = false;
	}

	public final void pause()
	{
		animating = false;
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(width != 0 && height != 0 && drawer != null)
		{
			// This is called every frame; the particle drawer only builds its particles on the
			// first call.
			drawer.setSize(width, height);

			drawer.draw(canvas);
		}

		if(animating)
		{
			// Posting with no delay schedules the next frame, which keeps the loop going until the
			// flag is cleared.
			postDelayed(new Runnable()
			{
				public final void run()
				{
					invalidate();
				}
			},0);
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		width = right - left;
		height = bottom - top;
	}

	private void setDrawer(WeatherDrawer drawer)
	{
		// A null drawer is ignored, so once set, the drawer can only be replaced, never cleared.
		if(drawer == null)
		{
			return;
		}

		this.drawer = drawer;
	}

	public void setDrawerType(WeatherDrawer.Type type)
	{
		if(type == null)
		{
			return;
		}

		// Setting the same type again keeps the current drawer and its particles.
		if(type != drawerType)
		{
			drawerType = type;

			// The preset is chosen by the position of the type in its enum
			switch(type.ordinal())
			{
				// Ordinals 0 to 3 map to moderate, light, strong and heavy rain in that order; any
				// other ordinal gets the empty drawer.
				case 0:
				{
					setDrawer(new ParticleWeatherDrawer(context, ParticleConfig.createModerateRainPresets()));

					break;
				}
				case 1:
				{
					setDrawer(new ParticleWeatherDrawer(context, ParticleConfig.createLightRainPresets()));

					break;
				}
				case 2:
				{
					setDrawer(new ParticleWeatherDrawer(context, ParticleConfig.createStrongRainPresets()));

					break;
				}
				case 3:
				{
					setDrawer(new ParticleWeatherDrawer(context, ParticleConfig.createHeavyRainPresets()));

					break;
				}
				default:
				{
					setDrawer(new EmptyWeatherDrawer(context));
				}
			}
		}
	}
}
