/*
 * Shows and toggles four privacy settings of the signed-in user: profile visibility, hidden
 * distance, hidden social account and a paid-album price. The current state is read from the user
 * cached in UserConfig and painted onto the selectable views in onCreate. It is painted again in
 * user whenever a new UserBean arrives. Clicks never flip the views directly: singleClick asks the
 * presenter for the opposite value, and the views change only when user repaints them.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.presenter.SettingPrivicyPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.SettingPrivicyView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.android.synthetic.main.activity_setting_privicy.*

class SettingPrivicyActivity : BaseActivity<SettingPrivicyPresenter>(), SettingPrivicyView {
    // Replaces the cached user, persists it through UserConfig.updateUserInfo, then repaints every
    // control from the cache; this repaint mirrors onCreate, so a display change must be made in
    // both places.
    override fun user(userBean: UserBean) {
        UserConfig.getUserBean().user = userBean
        UserConfig.updateUserInfo(UserConfig.getUserBean())

        // data_hidden 1 means hidden, so the button is selected and labelled 隐身; any other value
        // shows it deselected as 公开.
        if (UserConfig.getUserBean().user.data_hidden == 1) {
            privicy.isSelected = true
            privicy.text = "隐身"
        } else {
            privicy.isSelected = false
            privicy.text = "公开"
        }

        hind_distance.isSelected = UserConfig.getUserBean().user.position_hidden == 1

        hind_no.isSelected = UserConfig.getUserBean().user.social_account_hidden == 1

        // album holds the price as text; a value above zero such as "5" selects payphoto and shows
        // ¥5, while "0" deselects it and removes the price label from the layout.
        if (UserConfig.getUserBean().user.album.toFloat() > 0) {
            payphoto.isSelected = true
            pay_photo_tv.visibility = View.VISIBLE
            pay_photo_tv.text = "¥" + UserConfig.getUserBean().user.album
        } else {
            payphoto.isSelected = false
            pay_photo_tv.visibility = View.GONE
        }
    }

    override fun initPresenter(): SettingPrivicyPresenter {
        return SettingPrivicyPresenter(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_privicy)
        title_tv.text = "隐私设置"

        if (UserConfig.getUserBean().user.data_hidden == 1) {
            privicy.isSelected = true
            privicy.text = "隐身"
        } else {
            privicy.isSelected = false
            privicy.text = "公开"
        }

        hind_distance.isSelected = UserConfig.getUserBean().user.position_hidden == 1

        hind_no.isSelected = UserConfig.getUserBean().user.social_account_hidden == 1

        if (UserConfig.getUserBean().user.album.toFloat() > 0) {
            payphoto.isSelected = true
            pay_photo_tv.visibility = View.VISIBLE
            pay_photo_tv.text = "¥" + UserConfig.getUserBean().user.album
        } else {
            payphoto.isSelected = false
            pay_photo_tv.visibility = View.GONE
        }

        // The activity itself is the listener for the five controls whose clicks singleClick
        // handles.
        back_iv.setOnClickListener(this)
        privicy.setOnClickListener(this)
        payphoto.setOnClickListener(this)
        hind_distance.setOnClickListener(this)
        hind_no.setOnClickListener(this)
    }

    // Each toggle reads the cached flag and requests the opposite state. Turning a setting off is
    // sent at once, while turning distance or account hiding on, or setting a price, first goes
    // through a dialog.
    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.privicy -> {
                if (UserConfig.getUserBean().user.data_hidden == 1) {
                    presenter.updateDataHidden(0)
                } else {
                    presenter.updateDataHidden(1)
                }
            }
            R.id.payphoto -> {
                // A positive price means the album is paid, so a click clears it with 0; otherwise
                // the amount typed in the dialog is sent as a whole number.
                if (UserConfig.getUserBean().user.album.toFloat() > 0) {
                    presenter.updatePhotoPay(0)
                } else {
                    val dialog = DialogUtils.getInstance().inputMoneyDialog(this, object : DialogUtils.InputListener {
                        override fun callback(payPrice: String) {
                            presenter.updatePhotoPay(payPrice.toInt())
                        }
                    })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }
            }
            R.id.hind_distance -> {
                if (UserConfig.getUserBean().user.position_hidden == 1) {
                    presenter.updatePositionHidden(0)
                } else {
                    val dialog = DialogUtils.getInstance().reminderDialog(this, "开启隐藏距离后别人将看不见距你的距离", object : DialogUtils.ReminderListener{
                        override fun callback(isConfirm: Boolean) {
                            presenter.updatePositionHidden(1)
                        }
                    })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }
            }
            R.id.hind_no -> {
                if (UserConfig.getUserBean().user.social_account_hidden == 1) {
                    presenter.updateAccountHidden(0)
                } else {
                    val dialog = DialogUtils.getInstance().reminderDialog(this, "开启隐藏社交账号后别人将看不见你的账号信息", object : DialogUtils.ReminderListener{
                        override fun callback(isConfirm: Boolean) {
                            presenter.updateAccountHidden(1)
                        }
                    })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }
            }
        }
    }
}
