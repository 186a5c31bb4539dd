package com.melnorex.money.reward.free.base.effect.particle;

import android.os.SystemClock;

/**
 * A particle that floats in from its start point: its left edge sweeps from one width inside the start x across
 * the configured distance and back, bobbing up and down by a quarter of its height. It runs from creation;
 * {@link #pause()} holds it where it is, {@link #resume()} goes on from there, {@link #cancel()} puts it back at the
 * start and holds it.
 */
public class ParticleController {
    private static final long SWEEP_MS = 4000L;
    private static final long BOB_MS = 1000L;

    private final ParticleConfig config;
    private long elapsedBefore;
    private long runningSince;

    public ParticleController(ParticleConfig config) {
        this.config = config;
        runningSince = SystemClock.uptimeMillis();
    }

    private long elapsed() {
        return runningSince < 0 ? elapsedBefore : elapsedBefore + SystemClock.uptimeMillis() - runningSince;
    }

    public void pause() {
        elapsedBefore = elapsed();
        runningSince = -1;
    }

    public void resume() {
        if (runningSince < 0) {
            runningSince = SystemClock.uptimeMillis();
        }
    }

    public void cancel() {
        elapsedBefore = 0;
        runningSince = -1;
    }

    public float getX() {
        long phase = elapsed() % (2 * SWEEP_MS);
        float f = phase < SWEEP_MS ? phase / (float) SWEEP_MS : 2f - phase / (float) SWEEP_MS;
        return config.startX - config.width - Math.max(config.distance - config.width, 0) * f;
    }

    public float getY() {
        double angle = 2 * Math.PI * (elapsed() % BOB_MS) / BOB_MS;
        return config.startY + (float) (config.height / 4.0 * Math.sin(angle));
    }
}
