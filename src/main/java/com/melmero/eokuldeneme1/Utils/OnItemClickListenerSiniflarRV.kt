/*
 * Click callback that passes an item's sinifAdi string and its Int position.
 */
package com.melmero.eokuldeneme1.Utils

interface OnItemClickListenerSiniflarRV {
    fun onItemClick(sinifAdi: String, position: Int)
}
