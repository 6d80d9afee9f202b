/*
 * Runs a chat-style automatic help screen. The adapter starts with one greeting item and grows by
 * appending `CustomerServiceBean` rows. Sending a message adds it as a row marked `self` and asks
 * the presenter for matching replies. The presenter's `showData` callback appends an answer row,
 * and the right title button opens the Meiqia human-service chat.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.view.View

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.CustomerServiceAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.CustomerServiceBean
import com.pellalio.singlenoble.modol.CustomerServiceReplyListBean
import com.pellalio.singlenoble.presenter.CustomerServicePresenter
import com.pellalio.singlenoble.view.CustomerServiceView
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import kotlinx.android.synthetic.main.activity_customer_service.*

class CustomerServiceActivity : BaseActivity<CustomerServicePresenter>(), CustomerServiceView {
    var customerAdapter: CustomerServiceAdapter? = null
    // Builds one reply row: with matches it carries a prompt title plus the returned list, and
    // with none it carries only the fallback title.
    override fun showData(selfContent:String,customerServiceReplyListBean: CustomerServiceReplyListBean) {
        val model = CustomerServiceBean()
        if (customerServiceReplyListBean.data.isNotEmpty()) {
            model.title="您是否遇到以下问题："
            model.data=customerServiceReplyListBean.data
        }else{
            model.title = "您的问题小秘书没有听懂，您可以咨询人工客服哦～"
        }
        // Assigned in onCreate, which runs before any send can trigger this callback.
        customerAdapter!!.addData(model)
    }

    override fun initPresenter(): CustomerServicePresenter {
        return CustomerServicePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_service)
        back_iv.setOnClickListener(this)
        title_tv.text="自动客服"
        right_tv.visibility = View.VISIBLE
        right_tv.text = "人工客服"
        right_tv.setOnClickListener(this)
        buttonSendMessage.setOnClickListener(this)
        val data = ArrayList<CustomerServiceBean>()
        val model = CustomerServiceBean()
        model.title="您好，请问有什么可以帮你？"
        data.add(model)
        customerAdapter = CustomerServiceAdapter(data)
        // Attaches the adapter to the list so later addData calls appear at once.
        customerAdapter!!.bindToRecyclerView(customer_service_rv)
    }


    override fun singleClick(v: View) {
        // Lets the base class handle the click first, then routes by view id.
        super.singleClick(v)
        when(v.id){
            R.id.back_iv->{
                onBackPressed()
            }
            R.id.right_tv->{
                // Opens the human chat provided by the Meiqia SDK.
                val intent = MQIntentBuilder(this).build()
                startActivity(intent)
            }
            R.id.buttonSendMessage->{
                // The text is read for the request and the row before the field is cleared.
                // Clearing first would send and show an empty message.
                if (editTextMessage.text.isNotEmpty()){
                    presenter.getCustomerService(editTextMessage.text.toString())
                    val model = CustomerServiceBean()
                    model.title=editTextMessage.text.toString()
                    model.self=true
                    customerAdapter!!.addData(model)
                    editTextMessage.setText("")
                }else{
                    // Empty input sends nothing and only shows a warning.
                    showWarmToast("请输入文字")
                }
            }
        }
    }
}
