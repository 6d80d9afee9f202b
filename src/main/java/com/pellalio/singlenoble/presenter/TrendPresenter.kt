/*
 * Binds a TrendView to BasePresenter with no behaviour of its own.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.view.TrendView

class TrendPresenter(view: TrendView) : BasePresenter<TrendView>(view)
