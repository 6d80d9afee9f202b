/*
 * Sends single-field profile edits to the server, with one API call each for nickname, wx, qq and
 * signature. All four work the same way: they build a DataCallback with the view context and, on
 * success, pass the updated UserBean returned by the server to ModifyView.user. The screen
 * therefore shows the server's copy rather than the typed value. Failures are not overridden here
 * and fall to DataCallback.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.view.ModifyView

class ModifyPresenter(view: ModifyView):BasePresenter<ModifyView>(view){

    fun name(name:String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateNickname(name),object:DataCallback<UserBean>(view.getViewContext()){
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        })
    }

    /**
     * Same flow as name, but for the wx field.
     */
    fun wx(wx:String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateWx(wx),object:DataCallback<UserBean>(view.getViewContext()){
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        })
    }

    fun qq(qq:String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateQq(qq),object:DataCallback<UserBean>(view.getViewContext()){
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        })
    }

    fun sign(sign:String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateSign(sign),object:DataCallback<UserBean>(view.getViewContext()){
            override fun onSuccess(response: UserBean) {
                view.user(response)
            }
        })
    }
}
