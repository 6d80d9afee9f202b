/*
 * Lazily creates two Retrofit instances on the shared OkHttp client and BASE_URL. The first uses
 * DataConverterFactory and the second uses plain Gson; otherwise they are built the same way.
 * getApiHelper builds the ApiHelper proxy from the first instance once and caches it, while the
 * second instance is returned directly by the public getRegrofit2.
 */
package com.pellalio.singlenoble.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description：Retrofit包装类
 */
public class RetrofitHelper {

    private static RetrofitHelper instance;
    private Retrofit retrofit;
    private Retrofit retrofit2;
    private ApiHelper apiHelper;

    private RetrofitHelper() {

    }

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Retrofit初始化工作
     *
     * @return
     */
    private Retrofit getRegrofit() {
        if (retrofit == null) {
            // Sharing OkHttpHelper's client means both Retrofit instances send the common headers
            // and token and log through the same interceptor.
            retrofit = new Retrofit.Builder()
                    .client(OkHttpHelper.getInstance().getOkHttpClient())
                    .baseUrl(HttpConstants.BASE_URL)
                    .addConverterFactory(DataConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public Retrofit getRegrofit2() {
        if (retrofit2 == null) {
            retrofit2 = new Retrofit.Builder()
                    .client(OkHttpHelper.getInstance().getOkHttpClient())
                    .baseUrl(HttpConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit2;
    }

    /**
     * 获取ServiceApi的代理类
     *
     * @return
     */
    public ApiHelper getApiHelper() {
        if (apiHelper == null) {
            // Created once, so every caller shares one ApiHelper whose responses pass through
            // DataConverterFactory.
            apiHelper = getRegrofit().create(ApiHelper.class);
        }
        return apiHelper;
    }
}
