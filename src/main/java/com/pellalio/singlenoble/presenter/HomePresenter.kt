/*
 * Binds a HomeView to the base presenter with no behavior of its own.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.view.HomeView

class HomePresenter(view:HomeView):BasePresenter<HomeView>(view) {

}
