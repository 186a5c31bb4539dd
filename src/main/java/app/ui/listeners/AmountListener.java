package app.ui.listeners;

import java.math.BigDecimal;

/**
 * Listener receiving an amount
 */
public interface AmountListener {
    /**
     * BigDecimal keeps the amount exact, unlike float or double.
     */
    void onAmount(BigDecimal amount);
}
