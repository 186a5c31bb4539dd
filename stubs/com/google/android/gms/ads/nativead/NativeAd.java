package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

/** Stand-in for AdMob's NativeAd type; the app only checks for it, so no placeholder of it is ever loaded. */
public abstract class NativeAd {
    public abstract ResponseInfo getResponseInfo();
}
