package com.pellalio.singlenoble.http;

/**
 * Description：配置RetrofithHttp相关数据
 */
public class HttpConstants {

    public static final String BASE_URL = "http://api.backend.example/v1/";
    public static final String IMAGE_HOST = "http://image.dev.backend.example/";
    //自定义网络请求头
    public static final String JOKE = "danshenguizu!";
    public static final String DEVICE_ID = "android";
    public static final String ACCEPT = "application/json";

    public static final int DEFAULT_TIMEOUT = 5 * 1000;

    public static final int REQUEST_SUCCESS = 200;
    public static final int REQUEST_TOKEN_INVALID = 598;
    public static final int REQUEST_TOKEN_INVALID2 = 599;


}
