/*
 * Runs a queue of JavaScript jobs in a WebView, one at a time, and only after the page has
 * finished loading. The WebViewClient keeps loadingFinished and redirect up to date, and sets
 * girisYapildi from the URL of each finished page. Each second, siradakiIsiYap's 15-second timer
 * may start elemanYuklenmeKontrol for the head job's element. Once loadingFinished, jsSonucGeldi
 * and elemanYuklendi are all true, it evaluates the head job's script. The callback then passes on
 * the result, removes the job and restarts the timer. Callers add to jsYapilacakListesi and then
 * call siradakiIsiYap.
 */
package com.melmero.eokuldeneme1.Utils

import android.graphics.Bitmap
import android.os.CountDownTimer
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics

class WebviewHelper(val webview: WebView) {
    var girisYapildi = false
    /**
     * True while a siradakiIsiYap timer is working through the queue, so a second call does not
     * start another timer.
     */
    var isYapiliyor = false
    var redirect = false
    var loadingFinished = true
    /**
     * False from the moment a script is sent until its callback runs, so only one script is ever
     * in flight.
     */
    var jsSonucGeldi = true
    var elemanYuklendi = true

    val jsYapilacakListesi = ArrayList<YapilacakIs>()

    //Webview giriş kontrolü
    var mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A load that begins before the current page has finished counts as a redirect, so the
            // next onPageFinished does not mark the page as loaded.
            if (!loadingFinished) {
                redirect = true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (!redirect) {
                loadingFinished = true
            } else {
                redirect = false
            }
            if (view != null) {
                // These exact URLs set the session to logged in or logged out. Any other URL
                // containing hata_yakala also sets it to logged out, and every other page leaves
                // girisYapildi unchanged.
                when(view.url){
                    "https://e-okul.meb.gov.tr/giris.aspx" -> girisYapildi = true
                    "https://e-okul.meb.gov.tr/logineokul.aspx", "https://e-okul.meb.gov.tr/" -> girisYapildi = false
                    else -> if(view.url!!.contains("hata_yakala")){
                        girisYapildi = false
                    }
                }
            }

            super.onPageFinished(view, url)

        }
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadingFinished = false
        }
    }

    fun siradakiIsiYap() {
        //Aktif bir görev yoksa
        if(jsYapilacakListesi.size > 0 && !isYapiliyor){
            isYapiliyor = true
            object: CountDownTimer(15000, 1000) {
                /**
                 * Lets the element check start only once per job; it is cleared when that job's
                 * result arrives.
                 */
                var kontroleGitti = false

                override fun onTick(millisUntilFinished: Long) {
                    val beklenecekElemanId = jsYapilacakListesi[0].beklenecekElemanId
                    if(beklenecekElemanId != null && !kontroleGitti){
                        val icMetin = jsYapilacakListesi[0].icMetin
                        kontroleGitti = true
                        elemanYuklenmeKontrol(beklenecekElemanId, icMetin)
                    }
                    //sayfa yüklenmişse, önceki sonuç geldiyse ve beklenen eleman yüklendiyse
                    if(loadingFinished && jsSonucGeldi && elemanYuklendi){
                        jsSonucGeldi = false

                        // The result arrives as JSON text: a literal null becomes an empty string
                        // and quotes are stripped, so the JS string "abc" reaches fonksiyon as
                        // abc.
                        webview.evaluateJavascript(jsYapilacakListesi[0].jsKod) { s: String ->
                            val sonuc =
                                if (s != "null") s.replace("\"", "")
                                else ""

                            jsSonucGeldi = true
                            kontroleGitti = false
                            jsYapilacakListesi[0].fonksiyon(sonuc)
                            jsYapilacakListesi.removeAt(0)
                            cancel()
                            if (jsYapilacakListesi.size > 0) {
                                // A result that comes after the timeout restarts this timer, so
                                // it is marked running again.
                                isYapiliyor = true
                                start()
                            } else {
                                isYapiliyor = false
                            }
                        }
                    }
                }
                /**
                 * The head job stays in the queue. Clearing the flag lets a later call start a
                 * fresh timer for it.
                 */
                override fun onFinish() {
                    Toast.makeText(webview.context, "Hata: Web sayfası kaynaklı hata veya zamanaşımı!", Toast.LENGTH_LONG).show()
                    FirebaseCrashlytics.getInstance().recordException(Throwable("timeout : siradakiIsiYap"))
                    isYapiliyor = false
                }
            }.start()
        } else if (jsYapilacakListesi.size == 0) {
            isYapiliyor = false
        }
    }

    //Belirlenmesi gereken element dokümanda varsa
    fun elemanYuklenmeKontrol(elementId: String, icMetin: String) {
        elemanYuklendi = false
        val kod: String
        // With an empty icMetin the check only tests that the element exists; otherwise its
        // innerText must equal icMetin exactly.
        if(icMetin == ""){
            kod = """if(document.getElementById('${elementId}')){return true;} else {return false;}""".toJS()
        } else {
            kod =
                """if(document.getElementById('${elementId}').innerText == "$icMetin"){return true;} else {return false;}""".toJS()
        }

        object: CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Runs every second until the script returns true. Setting elemanYuklendi then
                // lets siradakiIsiYap run the job's script.
                webview.evaluateJavascript(kod) { s: String ->
                    if(s == "true") {
                        elemanYuklendi = true
                        cancel()
                    }
                }
            }
            override fun onFinish() {
                Toast.makeText(webview.context, "Hata: Sayfa yüklemede zamanaşımı!", Toast.LENGTH_LONG).show()
                FirebaseCrashlytics.getInstance().recordException(Throwable("timeout : elemanYuklemeKonrol"))
            }
        }.start()
    }
}
