/*
 * Binds a WalletView and adds nothing beyond what BasePresenter provides.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.view.WalletView

class WalletPresenter(view: WalletView) : BasePresenter<WalletView>(view) {

}
