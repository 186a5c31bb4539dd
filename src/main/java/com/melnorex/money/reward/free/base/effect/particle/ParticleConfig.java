package com.melnorex.money.reward.free.base.effect.particle;

/**
 * Size, start point (px, window coordinates) and horizontal travel of a {@link ParticleController}.
 */
public class ParticleConfig {
    int width;
    int height;
    int startX;
    int startY;
    int distance;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStartPosition(int x, int y) {
        startX = x;
        startY = y;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
