package com.google.android.gms.ads;

/** Stand-in for AdMob's response info; the placeholder ad comes from no mediation adapter. */
public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
