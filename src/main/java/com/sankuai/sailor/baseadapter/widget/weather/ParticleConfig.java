/*
 * Holds the settings of one particle emitter, with field names mapped for Gson. It also builds
 * four rain presets that the weather view turns into particle drawers. Each preset returns two
 * configs: index 0 is a brighter layer that uses the first rain texture, and index 1 is a dimmer
 * layer that uses the second. The particle drawer keys both textures and particles by that index.
 * Each pair of value and variance fields is read as a uniform range, value plus or minus variance,
 * whenever a particle is spawned or respawned.
 */
package com.sankuai.sailor.baseadapter.widget.weather;

import androidx.annotation.DrawableRes;

import com.google.gson.annotations.SerializedName;
import com.sankuai.sailor.baseadapter.DrawableIds;

import java.util.ArrayList;

public final class ParticleConfig
{
	/**
	 * When not empty, this is fetched as a URL through the image loader when the particle drawer
	 * is built.
	 */
	@SerializedName("textureResource")
	@Deprecated
	String textureResourcePath;

	/**
	 * Decoded from resources when nonzero; it is checked after the path, so it wins when both are
	 * set.
	 */
	@DrawableRes
	@SerializedName("textureResource")
	int textureResourceId;

	/**
	 * The number of particles created for this config on the first sizing; respawns reuse them, so
	 * the count stays fixed.
	 */
	@SerializedName("maxParticles")
	public int maxParticles;

	/**
	 * Measured in seconds, since particles lose wall-clock seconds each frame; for example, 2.5
	 * with variance 1.5 gives lives from 1.0 to 4.0 seconds.
	 */
	@SerializedName("particleLifespan")
	public double particleLifespan = 1.0f;

	@SerializedName("particleLifespanVariance")
	public double particleLifespanVariance;

	/**
	 * The base speed in dp per second along the angle, multiplied by the particle's starting scale
	 * when alphaModulatesSpeed is set.
	 */
	@SerializedName("speed")
	public double speed;

	@SerializedName("speedVariance")
	public double speedVariance;

	/**
	 * The spawn point in dp, later multiplied by screen density; 540 with variance 540 spreads
	 * particles from 0 to 1080.
	 */
	@SerializedName("sourcePositionx")
	public double sourcePositionX;

	@SerializedName("sourcePositionVariancex")
	public double sourcePositionVarianceX;

	@SerializedName("sourcePositiony")
	public double sourcePositionY;

	@SerializedName("sourcePositionVariancey")
	public double sourcePositionVarianceY;

	/**
	 * Alpha runs from 0 to 1 and is turned into a paint alpha by multiplying by 255.
	 */
	@SerializedName("startColorAlpha")
	public double startColorAlpha;

	@SerializedName("startColorVarianceAlpha")
	public double startColorVarianceAlpha;

	/**
	 * Only a positive value makes alpha change over the particle's life; zero, the default, leaves
	 * the alpha rate as it was.
	 */
	@SerializedName("finishColorAlpha")
	public double finishColorAlpha;

	@SerializedName("finishColorVarianceAlpha")
	public double finishColorVarianceAlpha;

	/**
	 * Measured in degrees; since x moves by minus cos and y by plus sin, 90 falls straight down
	 * and 70 falls down and to the left.
	 */
	@SerializedName("angle")
	public double angle;

	@SerializedName("angleVariance")
	public double angleVariance;

	@SerializedName("rotationStart")
	double rotationStart;

	@SerializedName("rotationStartVariance")
	double rotationStartVariance;

	@SerializedName("rotationEndVariance")
	double rotationEndVariance;

	@SerializedName("startParticleSize")
	public double startParticleSize = 1.0f;

	@SerializedName("startParticleSizeVariance")
	public double startParticleSizeVariance;

	/**
	 * Defaults to 1, so particles shrink or grow toward size 1 over their life unless this is set
	 * to zero or less; for a start of 2 and a life of 2.5 seconds, the scale rate is (1 - 2) / 2.5
	 * = -0.4 per second.
	 */
	@SerializedName("finishParticleSize")
	public double finishParticleSize = 1.0f;

	@SerializedName("finishParticleSizeVariance")
	public double finishParticleSizeVariance;

	/**
	 * The default of -1 keeps rotation from changing; only a positive end value sets a rotation
	 * rate.
	 */
	@SerializedName("rotationEnd")
	double rotationEnd = -1.0f;

	/**
	 * When true, speed is multiplied by the particle's start scale, so larger drops fall faster.
	 */
	public boolean alphaModulatesSpeed = false;

	/**
	 * Light rain gives 333 bright and 167 gray particles, falling at a 70 degree slant.
	 */
	public static ParticleConfig[] createLightRainPresets()
	{
		ArrayList<ParticleConfig> particleDrawers = new ArrayList<>();

		ParticleConfig bright = new ParticleConfig();

		particleDrawers.add(bright);

		// 500 * 2 / 3 in double arithmetic is 333.33, which is truncated to 333 particles.
		bright.maxParticles = (int) (500d * 2 / 3);
		bright.sourcePositionX = 540d;
		bright.sourcePositionVarianceX = 540d;
		bright.sourcePositionY = 0d;
		bright.sourcePositionVarianceY = 100d;
		bright.startColorAlpha = 0.5d;
		bright.startColorVarianceAlpha = 0.3d;
		bright.particleLifespan = 2.5d;
		bright.particleLifespanVariance = 1.5d;
		bright.angle = 70d;
		bright.angleVariance = 3d;
		bright.rotationStart = 20d;
		bright.startParticleSize = 2d;
		bright.startParticleSizeVariance = 0.6f;
		bright.speed = 195d;
		bright.speedVariance = 35d;
		// With a start size of 2 plus or minus 0.6 and a speed of 195, a drop of scale 2 gets 390
		// plus or minus 35 dp per second.
		bright.alphaModulatesSpeed = true;
		bright.textureResourceId = DrawableIds.weather_heavy_rain1;

		ParticleConfig gray = new ParticleConfig();

		particleDrawers.add(gray);

		gray.maxParticles = 167;
		gray.sourcePositionX = 540d;
		gray.sourcePositionVarianceX = 540d;
		gray.sourcePositionY = 0d;
		gray.sourcePositionVarianceY = 100d;
		gray.startColorAlpha = 0.4d;
		gray.startColorVarianceAlpha = 0.2d;
		gray.particleLifespan = 2.5d;
		gray.particleLifespanVariance = 1.5d;
		gray.angle = 70d;
		gray.angleVariance = 3d;
		gray.rotationStart = 20d;
		gray.startParticleSize = 2.3f;
		gray.startParticleSizeVariance = 0.68f;
		gray.speed = 167d;
		gray.speedVariance = 30d;
		gray.alphaModulatesSpeed = true;
		gray.textureResourceId = DrawableIds.weather_heavy_rain2;

		return particleDrawers.toArray(new ParticleConfig[0]);
	}

	public static ParticleConfig[] createModerateRainPresets()
	{
		ArrayList<ParticleConfig> particleDrawers = new ArrayList<>();

		ParticleConfig bright = new ParticleConfig();

		particleDrawers.add(bright);

		// Integer arithmetic gives 300 * 3 / 5 = 180 particles here, and 200 * 3 / 5 below gives
		// 120.
		bright.maxParticles = 300 * 3 / 5;
		bright.sourcePositionX = 540d;
		bright.sourcePositionVarianceX = 540d;
		bright.sourcePositionY = 0d;
		bright.sourcePositionVarianceY = 80d;
		bright.startColorAlpha = 0.5d;
		bright.startColorVarianceAlpha = 0.3d;
		bright.particleLifespan = 3d;
		bright.particleLifespanVariance = 1.5d;
		// 90 degrees with no variance makes this preset fall straight down, unlike the slanted 70
		// degrees of the others.
		bright.angle = 90d;
		bright.angleVariance = 0d;
		bright.rotationStart = 0d;
		bright.startParticleSize = 2d;
		bright.startParticleSizeVariance = 0.5f;
		bright.speed = 190d;
		bright.speedVariance = 38d;
		bright.alphaModulatesSpeed = true;
		bright.textureResourceId = DrawableIds.weather_heavy_rain1;

		ParticleConfig gray = new ParticleConfig();

		particleDrawers.add(gray);

		gray.maxParticles = 200 * 3 / 5;
		gray.sourcePositionX = 540d;
		gray.sourcePositionVarianceX = 540d;
		gray.sourcePositionY = 0d;
		gray.sourcePositionVarianceY = 80d;
		gray.startColorAlpha = 0.4d;
		gray.startColorVarianceAlpha = 0.2d;
		gray.particleLifespan = 3.5d;
		gray.particleLifespanVariance = 1.5d;
		gray.angle = 90d;
		gray.angleVariance = 0d;
		gray.rotationStart = 0d;
		gray.startParticleSize = 2.7f;
		gray.startParticleSizeVariance = 0.4f;
		gray.speed = 155d;
		gray.speedVariance = 31d;
		gray.alphaModulatesSpeed = true;
		gray.textureResourceId = DrawableIds.weather_heavy_rain2;

		return particleDrawers.toArray(new ParticleConfig[0]);
	}

	public static ParticleConfig[] createStrongRainPresets()
	{
		ArrayList<ParticleConfig> particleDrawers = new ArrayList<>();

		ParticleConfig bright = new ParticleConfig();

		particleDrawers.add(bright);

		bright.maxParticles = 467;
		bright.sourcePositionX = 540d;
		bright.sourcePositionVarianceX = 540d;
		bright.sourcePositionY = 0d;
		bright.sourcePositionVarianceY = 100d;
		bright.startColorAlpha = 0.5d;
		bright.startColorVarianceAlpha = 0.3d;
		bright.particleLifespan = 2.2d;
		bright.particleLifespanVariance = 1.2d;
		bright.angle = 70d;
		bright.angleVariance = 3d;
		bright.rotationStart = 20d;
		bright.startParticleSize = 1.5f;
		bright.startParticleSizeVariance = 0.53f;
		bright.speed = 333d;
		bright.speedVariance = 80d;
		bright.alphaModulatesSpeed = true;
		bright.textureResourceId = DrawableIds.weather_heavy_rain1;

		ParticleConfig gray = new ParticleConfig();

		particleDrawers.add(gray);

		gray.maxParticles = 233;
		gray.sourcePositionX = 540d;
		gray.sourcePositionVarianceX = 540d;
		gray.sourcePositionY = 0d;
		gray.sourcePositionVarianceY = 100d;
		gray.startColorAlpha = 0.4d;
		gray.startColorVarianceAlpha = 0.2d;
		gray.particleLifespan = 2d;
		gray.particleLifespanVariance = 1d;
		gray.angle = 70d;
		gray.angleVariance = 3d;
		gray.rotationStart = 20d;
		gray.startParticleSize = 2.5f;
		gray.startParticleSizeVariance = 0.68f;
		gray.speed = 240d;
		gray.speedVariance = 52d;
		gray.alphaModulatesSpeed = true;
		gray.textureResourceId = DrawableIds.weather_heavy_rain2;

		return particleDrawers.toArray(new ParticleConfig[0]);
	}

	public static ParticleConfig[] createHeavyRainPresets()
	{
		ArrayList<ParticleConfig> particleDrawers = new ArrayList<>();

		ParticleConfig bright = new ParticleConfig();

		particleDrawers.add(bright);

		bright.maxParticles = 600;
		bright.sourcePositionX = 540d;
		bright.sourcePositionVarianceX = 540d;
		bright.sourcePositionY = 0d;
		bright.sourcePositionVarianceY = 100d;
		bright.startColorAlpha = 0.5d;
		bright.startColorVarianceAlpha = 0.5d;
		bright.particleLifespan = 2.2d;
		bright.particleLifespanVariance = 1.2d;
		bright.angle = 70;
		bright.angleVariance = 3d;
		bright.rotationStart = 20d;
		bright.startParticleSize = 1.5f;
		bright.startParticleSizeVariance = 0.53f;
		// Integer division makes this 333 before it widens to double.
		bright.speed = 500 * 2 / 3;
		bright.speedVariance = 100d;
		bright.alphaModulatesSpeed = true;
		bright.textureResourceId = DrawableIds.weather_heavy_rain1;

		ParticleConfig gray = new ParticleConfig();

		particleDrawers.add(gray);

		gray.maxParticles = 300;
		gray.sourcePositionX = 540d;
		gray.sourcePositionVarianceX = 540d;
		gray.sourcePositionY = 0d;
		gray.sourcePositionVarianceY = 100d;
		gray.startColorAlpha = 0.4d;
		gray.startColorVarianceAlpha = 0.3d;
		gray.particleLifespan = 2d;
		gray.particleLifespanVariance = 1d;
		gray.angle = 70d;
		gray.angleVariance = 3d;
		gray.rotationStart = 20d;
		gray.startParticleSize = 2.5f;
		gray.startParticleSizeVariance = 0.68f;
		gray.speed = 240d;
		gray.speedVariance = 72d;
		gray.alphaModulatesSpeed = true;
		gray.textureResourceId = DrawableIds.weather_heavy_rain2;

		return particleDrawers.toArray(new ParticleConfig[0]);
	}
}
