// Stand-in for GrowingIO analytics Configuration: fluent setters, nothing is sent anywhere.
package com.growingio.android.sdk.collection;

public class Configuration {
    public Configuration setDebugMode(boolean b) { return this; }

    public Configuration setTestMode(boolean b) { return this; }

    public Configuration trackAllFragments() { return this; }

    public Configuration setChannel(String channel) { return this; }
}
