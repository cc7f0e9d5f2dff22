/*
 * Animates rain-like particles for a list of emitter configs. The constructor prepares one texture
 * row per config, and setSize creates every particle on the first call. Each drawWeather call then
 * advances all particles by the wall-clock time since the previous frame, respawns the expired
 * ones from their own config, and paints them. Particles and textures are linked only by
 * configIndex, so configs, bitmapFrames and each particle's index must stay in step.
 */
package com.sankuai.sailor.baseadapter.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

public final class ParticleWeatherDrawer extends WeatherDrawer
{
	public ArrayList<Particle> particles;

	public final ParticleConfig[] configs;

	public final Paint paint = new Paint();

	public final float density;

	public final Matrix matrix = new Matrix();

	public long lastFrameTime = 0;

	public double frameDelta = 1.0 / 60.0;

	/**
	 * Holds one row per config, indexed like configs; an empty row means that config has no
	 * texture, and its particles are skipped when drawing.
	 */
	public Bitmap[][] bitmapFrames = new Bitmap[0][0];

	public ParticleWeatherDrawer(Context context, ParticleConfig[] configs)
	{
		super(context);

		new Random();

		density = context.getResources().getDisplayMetrics().density;

		lastFrameTime = System.currentTimeMillis();

		this.configs = configs;

		if(configs != null && configs.length != 0)
		{
			// Rows start empty, so a config with neither a path nor a resource id draws nothing.
			bitmapFrames = new Bitmap[configs.length][0];

			for(int i = 0;i < configs.length;i++)
			{
				ParticleConfig config = configs[i];

				if(!TextUtils.isEmpty(config.textureResourcePath))
				{
					Bitmap[] bitmaps = new Bitmap[1];

					com.sankuai.meituan.mtimageloader.config.ImageRequestConfig.ImageRequestBuilder requestBuilder = com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade.newRequestBuilder();

					requestBuilder.loadUrl(config.textureResourcePath);

					// The loader hands back drawables only: the holder takes the bitmap behind one.
					BitmapHolderCallback holder = new BitmapHolderCallback(bitmaps);

					requestBuilder.into(new com.sankuai.meituan.mtimageloader.utils.ResourceCallback<android.graphics.drawable.Drawable>()
					{
						@Override
						public void onResourceReady(android.graphics.drawable.Drawable resource)
						{
							if(resource instanceof android.graphics.drawable.BitmapDrawable)
							{
								holder.onResourceReady(((android.graphics.drawable.BitmapDrawable)resource).getBitmap());
							}
							else
							{
								holder.onFailed();
							}
						}

						@Override
						public void onFailed()
						{
							holder.onFailed();
						}
					});

					// The row is stored before loading finishes; its single slot stays null until
					// the callback fills it, and drawing skips null textures in the meantime.
					bitmapFrames[i] = bitmaps;
				}

				if(config.textureResourceId != 0)
				{
					Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), config.textureResourceId);

					bitmapFrames[i] = new Bitmap[]{bitmap};
				}
			}
		}
	}

	/**
	 * Returns a uniform value in the range [value - variance, value + variance); for example, 70
	 * and 3 give an angle from 67 to 73.
	 */
	public static float randomVariance(double value, double variance)
	{
		return (float)(value + variance * (Math.random() - 0.5f) * 2.0f);
	}

	/**
	 * This is used both for a first spawn and for respawning the same object. Each rate is the
	 * change per second that reaches the finish value just as timeToLive runs out. A rate is only
	 * written when its finish value is positive; otherwise it keeps whatever the particle held
	 * before.
	 */
	public static void initParticle(Particle particle, ParticleConfig particleConfig)
	{
		if(particleConfig != null)
		{
			particle.timeToLive = randomVariance(particleConfig.particleLifespan, particleConfig.particleLifespanVariance);

			particle.x = randomVariance(particleConfig.sourcePositionX, particleConfig.sourcePositionVarianceX);
			particle.y = randomVariance(particleConfig.sourcePositionY, particleConfig.sourcePositionVarianceY);

			particle.rotation = randomVariance(particleConfig.rotationStart, particleConfig.rotationStartVariance);

			if(particleConfig.rotationEnd > 0.0f)
			{
				particle.rotationSpeed = (randomVariance(particleConfig.rotationEnd, particleConfig.rotationEndVariance) - particle.rotation) / particle.timeToLive;
			}

			particle.alpha = randomVariance(particleConfig.startColorAlpha, particleConfig.startColorVarianceAlpha);

			if(particleConfig.finishColorAlpha > 0.0f)
			{
				particle.alphaSpeed = (randomVariance(particleConfig.finishColorAlpha, particleConfig.finishColorVarianceAlpha) - particle.alpha) / particle.timeToLive;
			}

			particle.scale = randomVariance(particleConfig.startParticleSize, particleConfig.startParticleSizeVariance);

			if(particleConfig.finishParticleSize > 0.0f)
			{
				particle.scaleSpeed = (randomVariance(particleConfig.finishParticleSize, particleConfig.finishParticleSizeVariance) - particle.scale) / particle.timeToLive;
			}

			double angle = Math.toRadians(randomVariance(particleConfig.angle, particleConfig.angleVariance));

			// With zero variance this is always 1, leaving speed unscaled unless
			// alphaModulatesSpeed multiplies in the start scale.
			double alphaSpeed = randomVariance(1.0f, 0.0f);

			if(particleConfig.alphaModulatesSpeed)
			{
				alphaSpeed *= particle.scale;
			}

			double speed = randomVariance(particleConfig.speed * alphaSpeed, particleConfig.speedVariance);

			particle.velocityX = (float)(Math.cos(angle) * speed);
			particle.velocityY = (float)(Math.sin(angle) * speed);
		}
	}

	/**
	 * x is decreased and y increased, so a positive velocityX moves left and a positive velocityY
	 * moves down the screen.
	 */
	public static void updateParticle(Particle particle, double delta)
	{
		particle.x -= particle.velocityX * delta;
		particle.y += particle.velocityY * delta;

		particle.rotation += particle.rotationSpeed * delta;

		particle.alpha += particle.alphaSpeed * delta;

		particle.scale += particle.scaleSpeed * delta;

		particle.timeToLive -= delta;
	}

	@Override
	public final void drawBackground(Canvas canvas)
	{
		int trans = context.getResources().getColor(android.R.color.transparent);

		canvas.drawColor(trans);
	}

	@Override
	public final void drawWeather(Canvas canvas)
	{
		long time = System.currentTimeMillis();

		// The time in seconds since the previous frame, or since construction on the first frame;
		// at 60 frames a second this is about 0.0167.
		frameDelta = (time - lastFrameTime) / 1000.0;

		lastFrameTime = time;

		if(particles != null)
		{
			for(Particle particle : particles)
			{
				updateParticle(particle, frameDelta);

				// The particle object is reused with its configIndex, so each config keeps
				// maxParticles particles.
				if(particle.timeToLive <= 0)
				{
					initParticle(particle, configs[particle.configIndex]);
				}
			}
		}

		if(particles != null && canvas != null)
		{
			for(Particle particle : particles)
			{
				Paint paint = this.paint;

				Matrix matrix = this.matrix;

				int idx = particle.configIndex;

				Bitmap texture = null;

				if(bitmapFrames != null && idx >= 0 && idx < bitmapFrames.length)
				{
					Bitmap[] frames = bitmapFrames[idx];

					if(frames.length > 0)
					{
						texture = frames[0];
					}
				}

				if(texture != null)
				{
					// For example, an alpha of 0.5 becomes a paint alpha of 127.
					paint.setAlpha((int)(particle.alpha * 255.0f));

					matrix.reset();

					// Rotation is applied first, around the texture centre in unscaled pixels,
					// before scaling and moving.
					matrix.postRotate(particle.rotation, texture.getWidth() / 2, texture.getHeight() / 2);

					// Scale is halved and multiplied by density, so scale 2 on a density 3 screen
					// draws the texture at 3 times its pixel size.
					float scale = particle.scale * density / 2.0f;

					matrix.postScale(scale, scale);

					// Positions are in dp and are converted to pixels by density.
					matrix.postTranslate(particle.x * density, particle.y * density);

					canvas.drawBitmap(texture, matrix, paint);
				}
			}
		}
	}

	@Override
	public final void setSize(int width, int height)
	{
		super.setSize(width, height);

		// Particles are built only once; later calls with a new size keep the existing particles.
		if(particles == null || particles.size() <= 0)
		{
			ParticleConfig[] configs = this.configs;

			if(configs != null)
			{
				particles = new ArrayList<>();

				for(int idx = 0;idx < configs.length;idx++)
				{
					ParticleConfig config = configs[idx];

					for(int i = 0;i < config.maxParticles;i++)
					{
						Particle particle = new Particle();

						particle.configIndex = idx;

						initParticle(particle, config);

						// Advance new particles so they do not all start at once
						if(config.maxParticles > 1 && config.particleLifespanVariance > 0.0f)
						{
							// Only configs with more than one particle and a varied lifespan are
							// advanced; the step comes from warmUpTime given half of the
							// particle's life.
							double dt = warmUpTime(particle.timeToLive / 2.0f);

							updateParticle(particle, dt);
						}

						particles.add(particle);
					}
				}
			}
		}
	}
}
