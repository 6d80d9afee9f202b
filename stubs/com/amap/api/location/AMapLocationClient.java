// Stand-in for AMap location SDK (com.amap.api.location): delivers the platform LocationManager's last known fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager lm;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener l) { listener = l; }

    public void setLocationOption(AMapLocationClientOption o) { option = o; }

    /**
     * Each tick only re-reports the platform's last known fix and requests no fresh location, so
     * it can be stale or missing; the AMap SDK runs its own positioning.
     */
    public void startLocation() {
        handler.post(new Runnable() {
            @Override public void run() {
                if (listener != null) listener.onLocationChanged(getLastKnownLocation());
                if (!option.once) handler.postDelayed(this, option.interval);
            }
        });
    }

    public void onDestroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public AMapLocation getLastKnownLocation() {
        try {
            for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null) return new AMapLocation(l);
            }
            return new AMapLocation(4, "no location fix available");
        } catch (SecurityException e) {
            return new AMapLocation(12, "location permission missing: " + e.getMessage());
        }
    }
}
