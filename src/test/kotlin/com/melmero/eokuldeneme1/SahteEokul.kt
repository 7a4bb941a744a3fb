package com.melmero.eokuldeneme1

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The e-okul site as the tests make it up: it answers each script that the app runs in the WebView
 * with values drawn from [siniflar] (class name to its students' numbers and names), the way the
 * site's pages would, while simulated time passes.
 */
class SahteEokul(private val webview: WebView, private val siniflar: Map<String, List<Pair<Int, String>>>) {
    var elemanlarVar = true
    val sorulanlar = ArrayList<String>()
    private var sayfa = ""
    private var sinif = 0
    private var ogrenci = ""
    private var cevaplanan: ValueCallback<String>? = null

    private fun metin(deger: String) = "\"$deger\""

    private fun cevap(kod: String): String = when {
        "){return true;} else {return false;}" in kod -> "$elemanlarVar"
        "window.location.assign('" in kod -> "null".also { sayfa = kod.substringAfter("assign('").substringBefore("'") }
        "var sonuc=''" in kod -> metin(siniflar.keys.joinToString(","))
        "ddlSinifiSubesi').getElementsByTagName('option')[" in kod ->
            "null".also { sinif = kod.substringAfter("option')[").substringBefore("]").toInt() }
        "lblKayitSayisi" in kod -> siniflar.values.elementAt(sinif).let { liste ->
            metin(liste.joinToString(",") { "${it.first}" } + "@" + liste.joinToString(",") { it.second })
        }
        "OGRMenu1_txtTC" in kod -> "null".also { ogrenci = kod.substringAfter("value = \"").substringBefore("\"") }
        "images = document" in kod -> if (sayfa.endsWith("IOG02005.aspx")) metin("Baba $ogrenci,312$ogrenci,532$ogrenci,216$ogrenci")
            else metin("Anne $ogrenci,313$ogrenci,533$ogrenci,217$ogrenci")
        "ddlVelisi" in kod -> metin("ANNESİ")
        else -> "null"
    }

    /** Lets up to [saniye] seconds pass, answering every new script, until [bitti] holds. */
    fun calis(saniye: Int, bitti: () -> Boolean = { false }) {
        repeat(saniye * 10) {
            if (bitti()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val geriCagirma = shadowOf(webview).lastEvaluatedJavascriptCallback
            if (geriCagirma != null && geriCagirma !== cevaplanan) {
                cevaplanan = geriCagirma
                val kod = shadowOf(webview).lastEvaluatedJavascript
                sorulanlar.add(kod)
                geriCagirma.onReceiveValue(cevap(kod))
            }
        }
    }
}
