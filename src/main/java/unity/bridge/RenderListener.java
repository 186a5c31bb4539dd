/*
 * Receives transform matrices and lets callers add or remove a SurfaceListener, which hears of
 * surface creation, destruction and change. UnityProxyHolder casts its stored proxy to this type.
 */
package unity.bridge;

import android.view.Surface;

public interface RenderListener {

    void onTransform(float[] transformMatrix);
    
    interface SurfaceListener {

        void onCreated();

        void onDestroyed();

        void onSurfaceChanged(Surface surface);

    }

    void setSurfaceListener(SurfaceListener listener);

    void removeSurfaceListener(SurfaceListener listener);

}
