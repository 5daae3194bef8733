// Stand-in for the Mobile Ads SDK's service holder: only its clock, the system wall clock.
package com.google.android.gms.ads.internal;

public final class zzv {
    private static final zzv INSTANCE = new zzv();

    // The clock.
    public static zzv zzC() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
