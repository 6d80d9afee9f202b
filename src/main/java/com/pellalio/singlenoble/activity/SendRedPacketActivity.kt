/*
 * Lets the user send a money red packet to the user given by the "userId" extra, paid through
 * Alipay or WeChat. An input filter limits the amount field, and a watcher mirrors the amount into
 * num_tv. On submit, the amount is checked to be non-empty and non-zero, and a pay-channel dialog
 * opens. The chosen channel goes to presenter.sendRedPacket along with the amount, userId and
 * message. The PayBean that payWechat or payAli receives is passed on to the matching payment
 * call. Either success callback shows a toast and leaves the screen.
 */
package com.pellalio.singlenoble.activity

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.presenter.SendRedPacketPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.SendRedPacketView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.android.synthetic.main.activity_send_red_packet.*
import java.text.DecimalFormat

class SendRedPacketActivity : BaseActivity<SendRedPacketPresenter>(), SendRedPacketView {


    override fun initPresenter(): SendRedPacketPresenter {
        return SendRedPacketPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_red_packet)
        back_iv.setOnClickListener(this)
        submit_btn.setOnClickListener(this)
        initWechat()
        // The recipient's id is kept for each sendRedPacket call.
        userId = intent.getStringExtra("userId")
        // Allows at most 2 decimal places.
        setEditFilter(2, num_et)
        num_et.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable) {
                // An emptied field shows "0" instead of a blank amount.
                if(p0.length == 0){
                    num_tv.text = String.format("0", DecimalFormat("######0.00"))

                }else{
                    num_tv.text = String.format(p0.toString(), DecimalFormat("######0.00"))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    var userId=""

    // Caps input at maxLength decimal places, or five characters while there is no decimal point
    private fun setEditFilter(maxLength: Int, EditText_TF: EditText) {
        val editFilter = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
                // A point typed into an empty field becomes "0.", so the amount never starts with
                // ".".
                if (dest.isEmpty() && source == ".") return "0."
                val dval = dest.toString()

                // Trailing empty pieces are dropped, so "12." splits to ["12"] and still falls
                // under the five-character rule below.
                val valStr = dval.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (valStr.size > 1) {
                    // With dest "3.14", the fraction "14" already has 2 digits, so the new input
                    // is rejected by returning an empty string.
                    if (valStr[1].length == maxLength)
                        return ""
                } else {
                    // With dest "12345", the length 5 blocks further input. Returning null keeps
                    // the typed text as is.
                    if (dest.length >= 5) return ""
                }
                return null
            }
        })

        EditText_TF.filters = editFilter
    }

    override fun payWechat(payBean: PayBean) {
        // Unpacks the server's order fields into the WeChat payment call.
        payWechat( payBean.appid, payBean.partnerid, payBean.prepayid, payBean.noncestr,
                payBean.timestamp, payBean.package_, payBean.sign)
    }

    override fun payAli(payBean: PayBean) {
        // Alipay needs only the order string in data.
        payAlipay(payBean.data)
    }

    override fun onWechatPaySuccess() {
        // Shows a toast meaning "sent successfully", then closes the screen. The Alipay callback
        // below does the same.
        showSuccessToast("发送成功")
        onBackPressed()
    }

    override fun onAlipayPaySuccess() {
        showSuccessToast("发送成功")
        onBackPressed()
    }

    override fun singleClick(v: View) {
        super.singleClick(v)
        when (v.id) {
            R.id.back_iv -> onBackPressed()
            R.id.submit_btn -> {
                if(num_et.text.isEmpty()){
                    // The toast asks the user to enter an amount.
                    showWarmToast("请输入金额")
                    return
                }else{
                    // A lone "." (left when the "0" of the filter's "0." is deleted) counts as 0,
                    // like "0.00", and is refused here.
                    if((num_et.text.toString().toFloatOrNull() ?: 0f) == 0f){
                        // The toast says the amount cannot be 0.
                        showWarmToast("金额不能为0")
                        return
                    }
                }
                val dialog: Dialog = DialogUtils.getInstance().slcChannalPayDialog(this, false, object : DialogUtils.PayChannelListener {
                        override fun callBack(payType: String?, isCancel: Boolean) {
                            // A null channel, such as a dismissed dialog, sends nothing.
                            if (payType == null) {
                                return
                            }

                            // Both channels make the same presenter call, differing only in
                            // payType. Any other string is ignored.
                            when (payType) {
                                "zfb" -> {
                                    presenter.sendRedPacket(num_et.text.toString(),userId,content_et.text.toString(),payType)
                                }
                                "wx" -> {
                                    presenter.sendRedPacket(num_et.text.toString(),userId,content_et.text.toString(),payType)
                                }
                            }
                        }
                    })
                dialog.show()
                // Reports the shown dialog to the GrowingIO VdsAgent.
                VdsAgent.showDialog(dialog)

            }
        }
    }
}
