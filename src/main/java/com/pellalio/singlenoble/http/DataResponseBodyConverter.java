/*
 * Retrofit converter that parses each response body with Gson into the target type and then checks
 * the server status. Any api_code other than success becomes a RuntimeException carrying api_msg.
 * The two token-invalid codes also clear the stored token and open LoginActivity before throwing.
 */
package com.pellalio.singlenoble.http;

import android.content.Intent;

import com.pellalio.singlenoble.MyApplication;
import com.pellalio.singlenoble.activity.LoginActivity;
import com.pellalio.singlenoble.base.BaseBean;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class DataResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;

    private final TypeAdapter<T> adapter;
    private final Type type;
    DataResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into one String. The finally block closes it whether parsing
        // succeeds or throws.
        String jsonString = value.string();

        try {
            T baseBean = gson.fromJson(jsonString, type);

            if (baseBean == null)
                throw new RuntimeException("Json解析错误");
            // Only BaseBean subclasses can pass, so any other target type fails on every response.
            if (!(baseBean instanceof BaseBean))
                throw new RuntimeException("类型错误,需要继承BaseBean");
            if (((BaseBean) baseBean).getApi_code() != HttpConstants.REQUEST_SUCCESS){
                // 598/599: token invalid, clear it and go back to login
                if (((BaseBean) baseBean).getApi_code() == HttpConstants.REQUEST_TOKEN_INVALID || ((BaseBean) baseBean).getApi_code() == HttpConstants.REQUEST_TOKEN_INVALID2) {
                    UserConfig.setRequestToken("");
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application Context rather than an Activity.
                    Intent serverintent = new Intent(MyApplication.Companion.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.Companion.getContext().startActivity(serverintent);
                    // The message is just the numeric code, which DataCallback.onError passes to
                    // onErrors and shows as a toast.
                    throw new RuntimeException(String.valueOf(((BaseBean) baseBean).getApi_code()));
                }
                throw new RuntimeException(((BaseBean) baseBean).getApi_msg());
            }
            return baseBean;
        } finally {
            value.close();
        }
    }
}
