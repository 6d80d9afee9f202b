/*
 * Reports whether a network connection is up by asking ConnectivityManager for the active network.
 * A missing manager or no active network gives false.
 */
package com.pellalio.singlenoble.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pellalio.singlenoble.MyApplication;

public class NetUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.Companion.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
