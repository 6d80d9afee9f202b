// Stand-in for GrowingIO analytics entry point: no analytics service here.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO startWithConfiguration(Application app, Configuration configuration) { return INSTANCE; }
}
