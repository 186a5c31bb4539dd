package app.config2;

/**
 * Tap on a spine view ({@link SpineViewBase#setClickListener}).
 */
public interface SpineClickListener {
    void onClick();
}
