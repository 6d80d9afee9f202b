/*
 * Binds an EmptyView to the base presenter, adding no requests.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.view.EmptyView

class EmptyPresenter(view: EmptyView) : BasePresenter<EmptyView>(view) {
}
