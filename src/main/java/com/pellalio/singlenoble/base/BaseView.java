package com.pellalio.singlenoble.base;

import android.content.Context;
import com.pellalio.singlenoble.http.DataBean;

/**
 * Callbacks every screen offers its presenter: toasts, a Context and request outcomes.
 * (Java, so that Kotlin callers may use both getViewContext() and viewContext.)
 */
public interface BaseView {
    void showSuccessToast(Object s);
    void showToast(Object s);
    void showWarmToast(Object s);
    Context getViewContext();
    void requestFailed();
    void getCodeSucceess(DataBean codeBean);
}
