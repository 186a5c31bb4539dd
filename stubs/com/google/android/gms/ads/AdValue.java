package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's paid-event value: {@link #placeholderValueMicros} (millionths of a dollar per impression)
 * in USD, precision ESTIMATED.
 */
public class AdValue {
    public static long placeholderValueMicros = 1000;

    private final long valueMicros = placeholderValueMicros;

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return "USD";
    }

    public int getPrecisionType() {
        return 1;
    }

    @Override
    public String toString() {
        return "AdValue{valueMicros=" + valueMicros + ", currencyCode=USD, precisionType=1}";
    }
}
