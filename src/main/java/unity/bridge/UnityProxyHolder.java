/*
 * Process-wide slot holding one GoogleVrProxy in an AtomicReference. setProxy installs a proxy
 * only when the slot is empty, and clearProxy sets it back to null.
 */
package unity.bridge;

import com.unity3d.player.GoogleVrProxy;

import java.util.concurrent.atomic.AtomicReference;

public class UnityProxyHolder {

    private static AtomicReference<GoogleVrProxy> proxyRef = new AtomicReference<>();

    private UnityProxyHolder() {}

    public static void clearProxy() {
        proxyRef.set(null);
    }

    public static void setProxy(VrProxyConfig config) {
        // The new proxy is built even when the slot is already full and is then dropped by
        // compareAndSet.
        proxyRef.compareAndSet(null, new GoogleVrProxy(config));
    }

    public static GoogleVrProxy getProxy() {
        return proxyRef.get();
    }

    public static RenderListener getRenderListener() {
        // Returns null when the slot is empty; the cast requires the stored proxy to implement
        // RenderListener.
        return (RenderListener) proxyRef.get();
    }

}
