package unity.bridge;

public interface VisibilityListener {
     /**
      * Receives the new visibility state; true means visible.
      */
     void onVisibilityChanged(boolean isVisible);
}
