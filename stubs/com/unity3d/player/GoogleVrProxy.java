package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unity.bridge.RenderListener;
import unity.bridge.VrProxyConfig;

/**
 * Stand-in for the Unity player's VR proxy (the Unity engine is not part of this build): keeps its config and the
 * surface listeners registered with it; with no Unity renderer, no transform or surface event is ever produced.
 */
public class GoogleVrProxy implements RenderListener {

    private final VrProxyConfig config;
    private final List<SurfaceListener> surfaceListeners = new CopyOnWriteArrayList<>();

    public GoogleVrProxy(VrProxyConfig config) {
        this.config = config;
    }

    @Override
    public void onTransform(float[] transformMatrix) {
    }

    @Override
    public void setSurfaceListener(SurfaceListener listener) {
        surfaceListeners.add(listener);
    }

    @Override
    public void removeSurfaceListener(SurfaceListener listener) {
        surfaceListeners.remove(listener);
    }
}
