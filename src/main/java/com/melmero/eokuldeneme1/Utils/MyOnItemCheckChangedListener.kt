/*
 * Callback reporting a checkbox change with the item's position and new checked state.
 */
package com.melmero.eokuldeneme1.Utils

interface MyOnItemCheckChangedListener {
    fun checkboxCheckedChanged(position: Int, value: Boolean)
}
