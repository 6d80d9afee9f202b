/*
 * Holds one selectable recharge option with its money and display fields.
 */
package com.pellalio.singlenoble.modol

data class RechargeBean(var isSelecet: Boolean = false, var money: String = "", var virtualMoney: String = "", var oldMoney: String = "", var unit: String = "", var timeLinit: String = "")
