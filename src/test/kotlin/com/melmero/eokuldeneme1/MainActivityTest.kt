/*
 * Robolectric tests of the e-okul screen. The tests call the WebView client's page callbacks by
 * hand, and SahteEokul answers each script the app evaluates while simulated time passes. They
 * cover login detection from page URLs, the job queue that lists classes and waits for pages and
 * elements, fetching the selected classes into the database, saving a downloaded photo, and
 * switching between the web page and the class list. Most tests start from girisYapilmis, which
 * loads the login page so the app counts as logged in.
 */
package com.melmero.eokuldeneme1

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.melmero.eokuldeneme1.Activities.SiniflarActivity
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.Utils.dosyaYoluAl
import com.melmero.eokuldeneme1.Utils.resimIndiriliyor
import com.melmero.eokuldeneme1.Utils.saveTarget
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.random.Random

class MainActivityTest : UygulamaTesti() {

    /**
     * 9-D has no students, and 9-A holds a three-word name to show how names are split into first
     * and last name.
     */
    private val siniflar = mapOf(
        "9-A" to listOf(101 to "Ali Can", 102 to "Ece Su Yılmaz"),
        "9-B" to listOf(201 to "Can Ak"),
        "9-C" to listOf(301 to "Canan Can"),
        "9-D" to listOf<Pair<Int, String>>())

    private fun MainActivity.webview() = findViewById<WebView>(R.id.webview)

    private fun MainActivity.sinifSatirlari() = satirlar(findViewById<RecyclerView>(R.id.recyclerView1))

    /**
     * The shadow WebView only records loadUrl, so the page-finished callback is invoked by hand to
     * let the app see the new URL.
     */
    private fun MainActivity.sayfaBitti(url: String) {
        webview().loadUrl(url)
        shadowOf(webview()).webViewClient.onPageFinished(webview(), url)
    }

    /**
     * Loading the login page sets girisYapildi, which the class-list button requires. The returned
     * SahteEokul serves the given classes.
     */
    private fun girisYapilmis(site: Map<String, List<Pair<Int, String>>> = siniflar): Pair<MainActivity, SahteEokul> {
        val activity = ac<MainActivity>()
        activity.sayfaBitti("https://e-okul.meb.gov.tr/giris.aspx")
        return activity to SahteEokul(activity.webview(), site)
    }

    private fun MainActivity.siniflariAl(site: SahteEokul) {
        findViewById<Button>(R.id.btnSiniflariListele).performClick()
        // Runs for up to 30 simulated seconds and stops as soon as the class list becomes visible.
        site.calis(30) { findViewById<View>(R.id.recyclerView1).visibility == View.VISIBLE }
    }

    @Test
    fun eokulAcilirVeGirisSayfadanIzlenir() {
        val activity = ac<MainActivity>()
        assertEquals("https://e-okul.meb.gov.tr/", shadowOf(activity.webview()).lastLoadedUrl)
        assertTrue(activity.webview().settings.javaScriptEnabled)
        assertFalse(activity.mWebviewHelper.girisYapildi)

        // URL trace: the login page sets the flag and an inner school page keeps it. An error page
        // clears it, and the login page followed by logineokul.aspx or by the site root leaves it
        // cleared.
        activity.sayfaBitti("https://e-okul.meb.gov.tr/giris.aspx")
        assertTrue(activity.mWebviewHelper.girisYapildi)
        activity.sayfaBitti("https://e-okul.meb.gov.tr/IlkOgretim/OKL/IOK10007.aspx")
        assertTrue(activity.mWebviewHelper.girisYapildi)
        activity.sayfaBitti("https://e-okul.meb.gov.tr/hata_yakala.aspx?hata=1")
        assertFalse(activity.mWebviewHelper.girisYapildi)
        activity.sayfaBitti("https://e-okul.meb.gov.tr/giris.aspx")
        activity.sayfaBitti("https://e-okul.meb.gov.tr/logineokul.aspx")
        assertFalse(activity.mWebviewHelper.girisYapildi)
        activity.sayfaBitti("https://e-okul.meb.gov.tr/giris.aspx")
        activity.sayfaBitti("https://e-okul.meb.gov.tr/")
        assertFalse(activity.mWebviewHelper.girisYapildi)
        // With the flag cleared, the button only shows a toast.
        activity.findViewById<Button>(R.id.btnSiniflariListele).performClick()
        assertEquals("Önce e-okul girişi yapınız.", sonToast())
    }

    @Test
    fun siniflarOkunupSecilebilirListelenir() {
        // 40 extra empty classes, 10-1 to 10-40, give 44 rows, more than fit on screen, so rows
        // get recycled.
        val (activity, site) = girisYapilmis(siniflar + (1..40).associate { "10-$it" to listOf<Pair<Int, String>>() })
        activity.findViewById<Button>(R.id.btnSiniflariListele).performClick()
        // Calls while the queue runs start no second run of it.
        repeat(2) { activity.mWebviewHelper.siradakiIsiYap() }
        site.calis(30) { activity.findViewById<View>(R.id.recyclerView1).visibility == View.VISIBLE }
        // Three more seconds show that the class-list script, the one containing var sonuc='', was
        // asked exactly once.
        site.calis(3)
        assertEquals(1, site.sorulanlar.count { "var sonuc=''" in it })

        val satirlar = activity.sinifSatirlari()
        assertEquals(listOf("9-A", "9-B", "9-C", "9-D"), satirlar.take(4).map { it.metin(R.id.txtSinifAdiRecyclerview) })
        assertTrue(satirlar.all { it.findViewById<CheckBox>(R.id.checkBox).visibility == View.VISIBLE })
        // Once the classes load, the web page is hidden and the fetch button takes the place of
        // the list button.
        assertEquals(View.GONE, activity.webview().visibility)
        val bilgileriAl = activity.findViewById<Button>(R.id.btnBilgileriAl)
        assertEquals(View.VISIBLE, bilgileriAl.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnSiniflariListele).visibility)

        // The fetch button is enabled only while at least one class box is checked.
        assertFalse(bilgileriAl.isEnabled)
        satirlar[1].findViewById<CheckBox>(R.id.checkBox).isChecked = true
        assertTrue(bilgileriAl.isEnabled)
        satirlar[1].findViewById<CheckBox>(R.id.checkBox).isChecked = false
        assertFalse(bilgileriAl.isEnabled)
        // Row 0 is checked, yet none of the rows that kaydir returns after scrolling shows a
        // checked box.
        satirlar[0].findViewById<CheckBox>(R.id.checkBox).isChecked = true
        assertTrue(kaydir(activity.findViewById(R.id.recyclerView1)).none { it.findViewById<CheckBox>(R.id.checkBox).isChecked })
    }

    @Test
    fun girisYokkenVeSinifYokkenUyarir() {
        val activity = ac<MainActivity>()
        activity.findViewById<Button>(R.id.btnSiniflariListele).performClick()
        assertEquals("Önce e-okul girişi yapınız.", sonToast())
        // Without login, no script reaches the WebView at all.
        assertEquals(null, shadowOf(activity.webview()).lastEvaluatedJavascript)

        // An empty site answers the class script with an empty string. This produces the no-class
        // toast and keeps the web page shown.
        val (bos, site) = girisYapilmis(emptyMap())
        bos.findViewById<Button>(R.id.btnSiniflariListele).performClick()
        site.calis(30) { sonToast() == "Tanımlı sınıf bulunamadı!" }
        assertEquals("Tanımlı sınıf bulunamadı!", sonToast())
        assertEquals(View.VISIBLE, bos.webview().visibility)
    }

    @Test
    fun kuyrukSayfaYuklenirkenVeElemanGelmezkenBekler() {
        val (activity, site) = girisYapilmis()
        val istemci = shadowOf(activity.webview()).webViewClient
        // A page that has started but not finished holds the queue: three seconds pass without any
        // script being asked.
        istemci.onPageStarted(activity.webview(), "https://e-okul.meb.gov.tr/giris.aspx", null)
        activity.findViewById<Button>(R.id.btnSiniflariListele).performClick()
        site.calis(3)
        assertTrue(site.sorulanlar.isEmpty())

        istemci.onPageFinished(activity.webview(), "https://e-okul.meb.gov.tr/giris.aspx")
        // From here on every element check answers false, so a job that waits for an element never
        // proceeds.
        site.elemanlarVar = false
        site.calis(20)
        // The navigation script is sent exactly once and the class script never, and both timeout
        // toasts appear.
        assertEquals(1, site.sorulanlar.count { "window.location.assign" in it })
        assertFalse(site.sorulanlar.any { "var sonuc=''" in it })
        assertTrue(ShadowToast.showedToast("Hata: Sayfa yüklemede zamanaşımı!"))
        assertTrue(ShadowToast.showedToast("Hata: Web sayfası kaynaklı hata veya zamanaşımı!"))
    }

    @Test
    fun secilenSiniflarinBilgileriAlinipKaydedilir() {
        val (activity, site) = girisYapilmis()
        activity.siniflariAl(site)
        // Rows 0, 2 and 3 select 9-A, 9-C and 9-D, leaving 9-B out.
        activity.sinifSatirlari().let { satirlar -> listOf(0, 2, 3).forEach { satirlar[it].findViewById<CheckBox>(R.id.checkBox).isChecked = true } }
        activity.findViewById<Button>(R.id.btnBilgileriAl).performClick()
        // Runs for up to 600 simulated seconds and stops when a next screen is started.
        site.calis(600) { shadowOf(activity).peekNextStartedActivity() != null }

        // Each row shows downloaded / total, and the empty 9-D ends at 0 / 0.
        assertEquals(listOf("9-A 2 / 2", "9-C 1 / 1", "9-D 0 / 0"), activity.sinifSatirlari().map {
            "${it.metin(R.id.txtSinifAdiRecyclerview)} ${it.metin(R.id.txtIndirilen)} / ${it.metin(R.id.txtToplam)}"
        })
        // Names split at the last space, so Ece Su Yılmaz becomes first name Ece Su and last name
        // Yılmaz. The 532, 216 and 312 values of each student come from the IOG02005.aspx page,
        // and the 533, 217 and 313 values from the other page. primaryKey is zeroed because the
        // database assigns it.
        assertEquals(listOf(
            Ogrenci(101, "9-A", "Ali", "Can", "532101", "216101", "312101", "533101", "217101", "313101", "Anne 101", "Baba 101", "ANNESİ"),
            Ogrenci(102, "9-A", "Ece Su", "Yılmaz", "532102", "216102", "312102", "533102", "217102", "313102", "Anne 102", "Baba 102", "ANNESİ"),
            Ogrenci(301, "9-C", "Canan", "Can", "532301", "216301", "312301", "533301", "217301", "313301", "Anne 301", "Baba 301", "ANNESİ")),
            dao.tumOgrencileriAl().sortedBy { it.numara }.map { it.copy(primaryKey = 0) })
        // An empty class is still reported as saved.
        assertTrue(ShadowToast.showedToast("9-D sınıfı kaydedildi."))

        val acilan = baslatilan(activity)
        assertEquals(SiniflarActivity::class.java.name, acilan.component!!.className)
        assertTrue(acilan.getBooleanExtra("uygulamaici", true))
        assertTrue(activity.isFinishing)
    }

    /**
     * Native graphics mode makes the bitmap really encode to bytes, so the size of the saved file
     * can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun indirilenFotografKaydedilipDenetlenir() {
        val activity = ac<MainActivity>()
        val hedef = saveTarget("101", activity, activity.webview())
        assertSame(hedef, activity.webview().tag)

        val resim = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        val rastgele = Random(7)
        // Random pixels with the alpha byte forced to 0xFF barely compress, so the saved 120 × 120
        // image stays above 3 * 1024 = 3072 bytes.
        for (x in 0 until 120) for (y in 0 until 120) resim.setPixel(x, y, rastgele.nextInt() or (0xFF shl 24))
        // The flag is set as if a download were running; handling the loaded bitmap must clear it.
        resimIndiriliyor = true
        hedef.onBitmapLoaded(resim, Picasso.LoadedFrom.NETWORK)
        bekle(Duration.ofSeconds(2))

        assertTrue(File(dosyaYoluAl("101", activity)!!).length() > 3 * 1024)
        assertFalse(resimIndiriliyor)
    }

    @Test
    fun webSayfasiVeListeArasindaGecilirMenudenSiniflarAcilir() {
        val activity = ac<MainActivity>()
        val liste = activity.findViewById<View>(R.id.recyclerView1)
        // Each press swaps which of the web page and the class list is visible.
        activity.yazili("Gizle / Göster").performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(activity.webview().visibility, liste.visibility))
        activity.yazili("Gizle / Göster").performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(activity.webview().visibility, liste.visibility))

        shadowOf(activity).clickMenuItem(R.id.siniflarActivityAc)
        val acilan = baslatilan(activity)
        assertEquals(SiniflarActivity::class.java.name, acilan.component!!.className)
        // The menu opens the class list with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue(acilan.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
