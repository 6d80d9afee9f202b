/*
 * Base type that holds the view a presenter drives, which any subclass can read or replace.
 */
package com.pellalio.singlenoble.base

open class BasePresenter<V : BaseView>(var view: V)
