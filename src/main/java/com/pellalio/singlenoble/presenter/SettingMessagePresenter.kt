package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.view.SettingMessageView

/**
 * 设置信息的P层
 */
class SettingMessagePresenter(view: SettingMessageView) : BasePresenter<SettingMessageView>(view)
