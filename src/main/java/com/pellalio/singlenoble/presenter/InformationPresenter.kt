/*
 * Sends single profile-field updates to the server and hands the user record it returns back to
 * the view. Each method passes its argument unchanged to one apiHelper call, subscribes through
 * RxJavaHelper.toSubscribe, and uses a DataCallback built with the view's context. On success the
 * server's UserBean goes to view.user, so the screen redraws from what the server saved rather
 * than from local input. No method overrides an error hook, so failures are left to DataCallback,
 * and the methods share no state and can be called in any order.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.view.InformationView

class InformationPresenter(view: InformationView) : BasePresenter<InformationView>(view) {


    /**
     * The avatar string is forwarded as given; this method uploads no image itself.
     */
    fun avatar(avatar: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateAvatar(avatar), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                // The returned UserBean is the server's full record after the change, not just the
                // field that was updated.
                view.user(response)
            }
        });

    }

    /**
     * No format check is done here; a malformed birth string is rejected or stored only as the
     * server decides.
     */
    fun birth(birth: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateBirth(birth), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        });
    }

    fun career(career: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateCareer(career), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        });
    }

    /**
     * Height and weight travel as strings, with no unit conversion or range check before sending.
     */
    fun height(height: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateHeight(height), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        });
    }

    fun weight(weight: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateWeight(weight), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        });
    }

    //更新我的计划
    fun updatePrograme(program: String) {
        // The same request-then-refresh pattern is used for the plan, status and search-range
        // fields below.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updatePrograme(program), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        });
    }

    //我的状态
    fun updateExcept(except: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateExcept(except), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        });
    }


    //寻友范围
    fun updateRange(range: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateRange(range), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        });
    }

}
