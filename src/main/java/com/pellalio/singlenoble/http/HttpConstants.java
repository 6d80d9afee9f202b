/*
 * Holds the API and image hosts, fixed request-header values, the timeout and the response codes
 * for the HTTP layer. Both hosts switch to the singlenoble.server system property when it is set.
 */
package com.pellalio.singlenoble.http;

/**
 * Description：配置RetrofithHttp相关数据
 */
public class HttpConstants {

    //系统属性 singlenoble.server 给出时（如 http://127.0.0.1:8080/），改连本机的替代后端
    public static final String SERVER = System.getProperty("singlenoble.server");
    public static final String BASE_URL = host("http://api.backend.example/v1/", "v1/");
    public static final String IMAGE_HOST = host("http://image.dev.backend.example/", "files/");
    //自定义网络请求头
    public static final String JOKE = "danshenguizu!";
    public static final String DEVICE_ID = "android";
    public static final String ACCEPT = "application/json";

    /**
     * In milliseconds, so 5 * 1000 is 5 seconds, used for both the connect timeout and the read
     * timeout.
     */
    public static final int DEFAULT_TIMEOUT = 5 * 1000;

    public static final int REQUEST_SUCCESS = 200;
    public static final int REQUEST_TOKEN_INVALID = 598;
    public static final int REQUEST_TOKEN_INVALID2 = 599;

    /**
     * path is appended with no separator, so SERVER needs its own trailing slash.
     */
    public static String host(String dflt, String path) {
        return SERVER == null ? dflt : SERVER + path;
    }


}
