// Stand-in for Meiqia SDK MQImage: holds the image loader the app registers.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {
    static MQImageLoader loader;

    public static void setImageLoader(MQImageLoader imageLoader) { loader = imageLoader; }
}
