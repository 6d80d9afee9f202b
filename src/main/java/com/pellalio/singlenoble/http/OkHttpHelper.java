/*
 * Builds one shared OkHttpClient on first use and returns the same client afterwards. Its single
 * interceptor adds the common headers, including the stored token, to each request. The same
 * interceptor logs the URL, any form parameters and the response text. The token is read from
 * UserConfig on each request, so UserConfig.init must have run before the first call is sent.
 */
package com.pellalio.singlenoble.http;

import android.util.Log;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：OkHttp包装类
 */
public class OkHttpHelper {
    private OkHttpClient okHttpClient;
    private static OkHttpHelper instance;
    private static final String TAG = "HttpResponse";

    private OkHttpHelper() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static OkHttpHelper getInstance() {
        if (null == instance) {
            synchronized (OkHttpHelper.class) {
                if (null == instance) {
                    instance = new OkHttpHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 生成OkHttpClient可以动态添加headers
     *
     * @return
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // 添加公共请求头，并打印请求与响应日志
            Interceptor interceptor = chain -> {
                Request request = chain.request();


                // addHeader appends rather than replaces, so a request that already carries one of
                // these headers sends both values. The token is read at send time, so a token
                // stored later through setRequestToken applies to later requests without
                // rebuilding the client.
                Request requestWithToken = request.newBuilder()
                        .addHeader("JOKE", HttpConstants.JOKE)
                        .addHeader("TOKEN", UserConfig.getRequestToken())
                        .addHeader("Device", HttpConstants.DEVICE_ID)
                        .addHeader("Accept", HttpConstants.ACCEPT)
                        .method(request.method(), request.body())
                        .build();

                // The rewritten request is sent, so the logged URL and form body match what
                // actually went out.
                Response response = chain.proceed(requestWithToken);

                // The log reads a copy of at most 1 MiB; the body itself passes on untouched.
                String responseString = response.body() != null ? response.peekBody(1024 * 1024).string() : null;

                Log.d(TAG, "|\n| 地址：" + requestWithToken.url().toString());
                if ("POST".equals(requestWithToken.method())) {
                    StringBuilder sb = new StringBuilder();
                    // Parameters are logged only for form bodies; JSON or multipart POST bodies
                    // produce no parameter line.
                    if (requestWithToken.body() instanceof FormBody) {
                        FormBody body = (FormBody) (requestWithToken.body());
                        for (int i = 0, size = body.size(); i < size; i++) {
                            // Pairs are taken in encoded form and joined like "a=1,b=2,"; the
                            // trailing comma is removed below, then the text is URL-decoded as
                            // UTF-8.
                            sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                        }
                        if (sb.length() > 0) {
                            sb.delete(sb.length() - 1, sb.length());
                        }
                        Log.d(TAG, "|\n| 参数:" + URLDecoder.decode(sb.toString(), "UTF-8"));
                    }
                }
                Log.d(TAG, "|\n| 结果:" + responseString);

                // The original response is returned with its body unread, because the log read
                // only a peeked copy.
                return response;
            };

            // retryOnConnectionFailure lets OkHttp retry a request after connectivity failures,
            // each attempt bounded by the 5000 ms timeouts.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(HttpConstants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(HttpConstants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(interceptor)
                    .build();
        }
        return okHttpClient;
    }
}
