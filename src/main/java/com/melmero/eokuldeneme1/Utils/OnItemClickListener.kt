/*
 * Click callback that passes the clicked item's numara as a String.
 */
package com.melmero.eokuldeneme1.Utils

interface OnItemClickListener{
    fun onItemClick(numara: String)
}
