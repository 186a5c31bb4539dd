package unity.bridge;

/**
 * Settings handed to the Unity player's VR proxy ({@link UnityProxyHolder#setProxy}); the project reads none of
 * them itself.
 */
public class VrProxyConfig {
}
