// Stand-in for AMap location SDK (com.amap.api.location): client options; only once/interval matter here.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    boolean once;
    long interval = 2000;

    /**
     * Ignored here, like the address, Wi-Fi and mock setters; AMap uses them.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }

    public AMapLocationClientOption setNeedAddress(boolean b) { return this; }

    public AMapLocationClientOption setOnceLocation(boolean b) { once = b; return this; }

    public AMapLocationClientOption setWifiScan(boolean b) { return this; }

    public AMapLocationClientOption setMockEnable(boolean b) { return this; }

    public AMapLocationClientOption setInterval(long ms) { interval = ms; return this; }
}
