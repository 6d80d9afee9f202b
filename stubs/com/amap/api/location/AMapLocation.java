// Stand-in for AMap location SDK (com.amap.api.location): a platform Location plus error code and city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";

    public AMapLocation(Location l) { super(l); }

    AMapLocation(int code, String info) { super("amap"); errorCode = code; errorInfo = info; }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public String getCity() { return getExtras() == null ? "" : getExtras().getString("city", ""); }
}
