package com.melmero.eokuldeneme1.Utils

/**
 * One job of WebviewHelper's queue: the script to run, the element to wait for (null: none), the
 * text that element must hold (empty: any) and the function that gets the script's result.
 */
class YapilacakIs(
    val jsKod: String,
    val beklenecekElemanId: String? = null,
    val fonksiyon: (String) -> Unit = {},
    val icMetin: String = ""
)
