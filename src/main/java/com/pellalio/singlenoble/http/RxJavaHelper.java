/*
 * Subscribes a request Observable to a DataCallback, doing the network work on the io scheduler
 * and delivering results on the Android main thread.
 */
package com.pellalio.singlenoble.http;

import com.pellalio.singlenoble.base.BaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description：RxJava相关辅助类
 */
public class RxJavaHelper {

    private static RxJavaHelper instance;

    private RxJavaHelper() {

    }

    public static RxJavaHelper getInstance() {
        if (instance == null) {
            synchronized (RxJavaHelper.class) {
                if (instance == null) {
                    instance = new RxJavaHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 发送网络请求
     *
     * @param observable
     * @param subscriber
     * @param <T>
     */
    public <T extends BaseBean> void toSubscribe(Observable<T> observable, DataCallback<T> subscriber) {
        // Order matters here: the first subscribeOn(io) decides where the source runs, while the
        // later subscribeOn(mainThread) only affects the steps below it. That means onBefore,
        // which may show a dialog, runs on the UI thread. Removing the second subscribeOn would
        // leave onBefore on whichever thread called toSubscribe.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()) // 设置Scheduler在何线程解除订阅
                .doOnSubscribe(disposable -> { // 请求里的doOnSubscribe 不会判断是主线程还是子线程，所以，请求发送在子线程里的时候，doOnSubscribe也会在非UI线程运行
                    subscriber.onBefore();
                }).subscribeOn(AndroidSchedulers.mainThread()) // 用来指定doOnSubscribe方法执行的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者Subscriber执行onNext时的回调线程
                .subscribe(subscriber);// 执行订阅

    }
}
