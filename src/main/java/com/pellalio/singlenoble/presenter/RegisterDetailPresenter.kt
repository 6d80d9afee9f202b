/*
 * Completes a user's profile after registration and then opens the main screen. The three dating
 * lists are each joined into one string, with "||" between items, before they go into a single
 * modify request. On success the returned user replaces the user inside the cached user bean, the
 * bean is saved again, and the view is handed an intent that starts MainActivity in a fresh task.
 */
package com.pellalio.singlenoble.presenter

import android.content.Intent

import com.pellalio.singlenoble.MyApplication
import com.pellalio.singlenoble.activity.MainActivity
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.view.RegisterDetailView

/**
 * 注册详情页面的P层
 */
class RegisterDetailPresenter(view: RegisterDetailView) : BasePresenter<RegisterDetailView>(view) {

    fun modifyInformation(
        nickname: String, avatar: String, gender: Int, birthday: String, career: String,
        dating_range: List<String>, dating_expectations: List<String>,
        dating_program: List<String>
    ) {
        var range = ""
        // Each item gets "||" appended, so ["a","b"] builds "a||b||" before the trailing separator
        // is cut off.
        dating_range.forEach {
            range += "$it||"
        }
        // Only a string longer than the two-character separator is trimmed, so "a||" becomes "a"
        // and an empty list leaves "".
        if (range.length > 2) {
            range = range.substring(0, range.length - 2)
        }
        var expectations = ""
        dating_expectations.forEach {
            expectations += "$it||"
        }
        // Here the trim depends on the list being non-empty, not on the string length, so one
        // empty item gives "||" cut down to "".
        if (dating_expectations.isNotEmpty())
            expectations = expectations.substring(0, expectations.length - 2)
        var program = ""
        dating_program.forEach {
            program += "$it||"
        }
        if (dating_program.isNotEmpty())
            program = program.substring(0, program.length - 2)
        RxJavaHelper.getInstance().toSubscribe(
            RetrofitHelper.getInstance().apiHelper.modifyInformationApi(
                nickname, avatar, gender, birthday, career,
                range, expectations, program
            ),
            object : DataCallback<UserBean>(view.viewContext) {
                override fun onSuccess(response: UserBean?) {
                    response?.let {
                        // The cached bean is updated in place, and then fetched again to be saved,
                        // so the stored info keeps the new user.
                        val userBean = UserConfig.getUserBean()
                        userBean.user = it
                        UserConfig.updateUserInfo(UserConfig.getUserBean())
                        val intent = Intent(MyApplication.getContext(), MainActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK removes the registration screens from
                        // the back stack, so pressing back on MainActivity does not return to
                        // them.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        view.login(intent)
                    }
                }
            })
    }
}
