/*
 * Runs uploads one file at a time on a new background thread: it blocks on the API for a name,
 * then streams the file with OkHttp while posting progress. When any step for a file throws, that
 * file is logged and skipped, and the loop continues. After the loop, one uploadComplete call
 * reports the outcome.
 */
package com.pellalio.singlenoble.utils;

import android.os.Handler;
import android.os.Looper;

import com.pellalio.singlenoble.http.HttpConstants;
import com.pellalio.singlenoble.http.OkHttpHelper;
import com.pellalio.singlenoble.http.RetrofitHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

// 文件上传：逐个向后台取唯一文件名，再把文件 PUT 到文件存储（IMAGE_HOST + 文件名）；回调均在主线程
public class QiniuUploadUtil {

    public interface UploadCallBack {
        // percent 为当前文件的进度，current 从 1 开始
        void progressCallBack(int percent, int current, int total);

        // urls 为上传成功的文件名，按上传顺序
        void uploadComplete(boolean isAllSuccess, List<String> urls);
    }

    private static final QiniuUploadUtil instance = new QiniuUploadUtil();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static QiniuUploadUtil getInstance() {
        return instance;
    }

    public void upload(int type, List<File> files, UploadCallBack callBack) {
        // A separate thread is needed because both blockingFirst and execute block their caller.
        new Thread(() -> {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                try {
                    String key = RetrofitHelper.getInstance().getApiHelper().getUniquePath(type).blockingFirst().getData();
                    put(files.get(i), key, i + 1, files.size(), callBack);
                    // The key is added only after put returns, so a failed file never appears in
                    // keys, and keys can be shorter than files.
                    keys.add(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Success is decided by comparing counts: 3 files with one failure give 2 keys and
            // false. An empty file list gives true with an empty list.
            main.post(() -> callBack.uploadComplete(keys.size() == files.size(), keys));
        }).start();
    }

    private void put(File file, String key, int current, int total, UploadCallBack callBack) throws IOException {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // Reporting the file size up front lets OkHttp send a fixed content length.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long done = 0, n;
                try (Source source = Okio.source(file)) {
                    // Reads up to 8192 bytes at a time straight into the sink's buffer and emits
                    // full segments, so the file is streamed rather than loaded whole.
                    while ((n = source.read(sink.buffer(), 8192)) != -1) {
                        sink.emitCompleteSegments();
                        done += n;
                        // 16384 of 40960 bytes gives 40. A zero-length file returns -1 on the
                        // first read, so this division never runs for it.
                        int percent = (int) (done * 100 / file.length());
                        // percent is a fresh local on each pass, so each posted callback carries
                        // its own value.
                        main.post(() -> callBack.progressCallBack(percent, current, total));
                    }
                }
            }
        };
        Request request = new Request.Builder().url(HttpConstants.IMAGE_HOST + key).put(body).build();
        // try-with-resources closes the response once the status has been checked.
        try (Response response = OkHttpHelper.getInstance().getOkHttpClient().newCall(request).execute()) {
            // A non-2xx status throws, and the loop in upload catches this and skips the file.
            if (!response.isSuccessful()) throw new IOException("upload " + key + ": " + response.code());
        }
    }
}
