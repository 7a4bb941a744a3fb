/*
 * Robolectric tests of the class list screen. They cover listing classes with their student
 * counts, the first-run redirect and open counter, and opening a class or a searched student. They
 * also cover sending all or the checked classes as a student JSON list plus a photo zip through a
 * chooser, deleting after confirmation, the side menu and Back handling. ikiSinif stocks two
 * classes with three students, each with a photo, and paylasilanlar, gonderilenNumaralar and
 * zipteki read back what a send produced.
 */
package com.melmero.eokuldeneme1

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.melmero.eokuldeneme1.Activities.Hakkinda
import com.melmero.eokuldeneme1.Activities.IceBilgiAktarActivity
import com.melmero.eokuldeneme1.Activities.OgrenciListesiActivity
import com.melmero.eokuldeneme1.Activities.SiniflarActivity
import com.melmero.eokuldeneme1.Activities.TekOgrenciActivity
import com.melmero.eokuldeneme1.Activities.Yardim
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile

class SiniflarActivityTest : UygulamaTesti() {

    private fun siniflar(activity: SiniflarActivity) = satirlar(activity.findViewById(R.id.sinifIsimleriRV))

    /**
     * Sets up two classes: 9-A with 101 and 102, and 9-B with 201, each student with a photo file.
     */
    private fun ikiSinif() {
        kaydet(ogrenci(101, "9-A"), ogrenci(102, "9-A"), ogrenci(201, "9-B"))
        listOf(101, 102, 201).forEach { foto(it) }
    }

    private fun dosya(ad: String) = File(baglam.getExternalFilesDir(null), ad)

    @Test
    fun siniflarOgrenciSayilariylaListelenirVeAcilislarSayilir() {
        ikiSinif()
        val activity = ac<SiniflarActivity>()

        assertEquals(listOf("9-A 2", "9-B 1"), siniflar(activity).map {
            it.metin(R.id.siniflarRecyclerviewSinifAdi) + " " + it.metin(R.id.siniflarRecyclerviewOgrenciSayisi)
        })
        // The sayac setting counts opens: it is 1 after the first open and 2 after the second.
        assertEquals(1, ayarlar.getInt("sayac", 0))
        ac<SiniflarActivity>()
        assertEquals(2, ayarlar.getInt("sayac", 0))
    }

    @Test
    fun ilkCalismadaEokulEkraniAcilir() {
        // With all settings cleared, the screen acts as a first run: it starts the e-okul screen
        // with firstRun and finishes.
        ayarlar.edit().clear().commit()
        val ilk = ac<SiniflarActivity>()
        val acilan = baslatilan(ilk)
        assertEquals(MainActivity::class.java.name, acilan.component!!.className)
        assertTrue(acilan.getBooleanExtra("firstRun", false))
        assertTrue(ilk.isFinishing)

        // The second open stays, so the first run was recorded.
        assertFalse(ac<SiniflarActivity>().isFinishing)
    }

    @Test
    fun sinifaDokununcaOgrencileriAcilir() {
        ikiSinif()
        val activity = ac<SiniflarActivity>()
        // Row 1 is 9-B, and its name is passed to the roster as sinif.
        siniflar(activity)[1].performClick()

        val acilan = baslatilan(activity)
        assertEquals(OgrenciListesiActivity::class.java.name, acilan.component!!.className)
        assertEquals("9-B", acilan.getStringExtra("sinif"))
    }

    @Test
    fun aramadanSecilenOgrenciAcilir() {
        ikiSinif()
        val activity = ac<SiniflarActivity>()
        activity.findViewById<View>(R.id.btnAra).performClick()

        // Finds the search dialog's list by walking the dialog's whole view tree.
        val liste = tumGorunumler(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().first()
        // The list has one entry per student, 3 in all.
        assertEquals(3, liste.adapter.count)
        val konum = (0 until liste.adapter.count).first { liste.adapter.getItem(it).toString().startsWith("201 ") }
        // Each entry is the number, padding spaces and the full name.
        assertEquals("201          Ad201 Soyad", liste.adapter.getItem(konum).toString())
        liste.performItemClick(liste.getChildAt(konum), konum, 0)

        val acilan = baslatilan(activity)
        assertEquals(TekOgrenciActivity::class.java.name, acilan.component!!.className)
        assertEquals("201", acilan.getStringExtra("numara"))
    }

    /**
     * Walks depth first, listing the view itself before its children.
     */
    private fun tumGorunumler(gorunum: View): List<View> =
        listOf(gorunum) + if (gorunum is ViewGroup) (0 until gorunum.childCount).flatMap { tumGorunumler(gorunum.getChildAt(it)) } else emptyList()

    /**
     * A send starts a chooser that wraps ACTION_SEND_MULTIPLE, whose streams are the URIs of the
     * shared files.
     */
    private fun paylasilanlar(activity: Activity): List<Uri> {
        val secici = baslatilan(activity)
        assertEquals(Intent.ACTION_CHOOSER, secici.action)
        val gonder = secici.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, gonder.action)
        return gonder.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
    }

    /**
     * Reads the sent JSON list from the external files directory and returns its numara values,
     * sorted.
     */
    private fun gonderilenNumaralar() = JSONArray(dosya("veliTelefonListesi.vtl").readText()).let { json ->
        (0 until json.length()).map { json.getJSONObject(it).getInt("numara") }.sorted()
    }

    /**
     * Returns the entry names in the sent photo zip, sorted.
     */
    private fun zipteki() = ZipFile(dosya("OgrenciFoto.zip")).use { zip -> zip.entries().toList().map { it.name }.sorted() }

    @Test
    fun tumSiniflarGonderilir() {
        ikiSinif()
        val activity = ac<SiniflarActivity>()
        shadowOf(activity).clickMenuItem(R.id.tumSiniflariGonder)

        val uriler = paylasilanlar(activity)
        // The list comes first and the zip second, both through the app's FileProvider.
        assertEquals(listOf("content://com.melmero.eokuldeneme1.fileprovider/dosyalar/veliTelefonListesi.vtl",
            "content://com.melmero.eokuldeneme1.fileprovider/dosyalar/OgrenciFoto.zip"), uriler.map { it.toString() })
        assertEquals(listOf(101, 102, 201), gonderilenNumaralar())
        assertEquals(listOf("101.jpg", "102.jpg", "201.jpg"), zipteki())
    }

    @Test
    fun seciliSiniflarGonderilir() {
        ikiSinif()
        // 40 classes, 9-C0 to 9-C39, with one student each make the list long enough for rows to
        // be recycled.
        kaydet(*Array(40) { ogrenci(1000 + it, "9-C$it") })
        val activity = ac<SiniflarActivity>()
        siniflar(activity)[0].findViewById<CheckBox>(R.id.checkBoxSiniflarRecyclerview).isChecked = true
        // Only row 0 is checked, and none of the rows that kaydir returns after scrolling shows a
        // checked box.
        assertTrue(kaydir(activity.findViewById(R.id.sinifIsimleriRV)).none { it.findViewById<CheckBox>(R.id.checkBoxSiniflarRecyclerview).isChecked })
        shadowOf(activity).clickMenuItem(R.id.sinifGonder)

        // Only 9-A is sent: its two numbers and its two photos.
        assertEquals(2, paylasilanlar(activity).size)
        assertEquals(listOf(101, 102), gonderilenNumaralar())
        assertEquals(listOf("101.jpg", "102.jpg"), zipteki())
    }

    @Test
    fun kayitYokkenVeSecimYokkenUyarir() {
        // With no students, both send-all and delete-all only show a toast.
        val bos = ac<SiniflarActivity>()
        shadowOf(bos).clickMenuItem(R.id.tumSiniflariGonder)
        assertEquals("Gönderilecek kayıt yok.", sonToast())
        shadowOf(bos).clickMenuItem(R.id.tumKayitlariSil)
        assertEquals("Silinecek kayıt yok.", sonToast())

        ikiSinif()
        val activity = ac<SiniflarActivity>()
        // With students but nothing checked, sending or deleting the selected classes only shows a
        // toast: nothing is started and nothing is deleted.
        shadowOf(activity).clickMenuItem(R.id.sinifGonder)
        assertEquals("Gönderilecek sınıfları seçiniz.", sonToast())
        shadowOf(activity).clickMenuItem(R.id.seciliSiniflariSil)
        assertEquals("Silmek istediğiniz sınıfları seçiniz.", sonToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(3, dao.tumOgrencileriAl().size)
    }

    @Test
    fun tumKayitlarOnaylanincaSilinir() {
        ikiSinif()
        val activity = ac<SiniflarActivity>()
        shadowOf(activity).clickMenuItem(R.id.tumKayitlariSil)
        // Declining the dialog keeps all three rows.
        dialogDugmesi(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(3, dao.tumOgrencileriAl().size)

        shadowOf(activity).clickMenuItem(R.id.tumKayitlariSil)
        dialogDugmesi()
        assertEquals(0, dao.tumOgrencileriAl().size)
        // Confirming empties the table, removes the OgrenciFoto folder and restarts the class list
        // with uygulamaici, which then shows no rows.
        assertFalse(dosya("OgrenciFoto").exists())
        val acilan = baslatilan(activity)
        assertEquals(SiniflarActivity::class.java.name, acilan.component!!.className)
        assertTrue(acilan.getBooleanExtra("uygulamaici", false))
        assertTrue(siniflar(ac(acilan)).isEmpty())
    }

    @Test
    fun seciliSiniflarOnaylanincaSilinir() {
        ikiSinif()
        val activity = ac<SiniflarActivity>()
        // Checking 9-A and confirming deletes its students and photos, and the list refreshes in
        // place to show only 9-B.
        siniflar(activity)[0].findViewById<CheckBox>(R.id.checkBoxSiniflarRecyclerview).isChecked = true
        shadowOf(activity).clickMenuItem(R.id.seciliSiniflariSil)
        dialogDugmesi()

        assertEquals(listOf(201), dao.tumOgrencileriAl().map { it.numara })
        assertEquals(listOf("201.jpg"), dosya("OgrenciFoto").list()!!.toList())
        assertEquals(listOf("9-B"), siniflar(activity).map { it.metin(R.id.siniflarRecyclerviewSinifAdi) })
    }

    @Test
    fun yanMenuSecenekleriAcilir() {
        val activity = ac<SiniflarActivity>()
        val menu = activity.findViewById<NavigationView>(R.id.navigation_view).menu
        // Selects a side-menu entry and returns the screen it started.
        fun sec(id: Int) = activity.onNavigationItemSelected(menu.findItem(id)).let { baslatilan(activity) }

        assertEquals(MainActivity::class.java.name, sec(R.id.nav_eokul).component!!.className)
        assertEquals(Yardim::class.java.name, sec(R.id.nav_yardim).component!!.className)
        assertEquals(Hakkinda::class.java.name, sec(R.id.nav_hakkinda).component!!.className)
        // Contact starts a chooser around ACTION_SEND whose selector is a bare mailto: URI.
        val eposta = sec(R.id.nav_iletisim).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, eposta.action)
        assertEquals("mailto:", eposta.selector!!.data.toString())

        // Import opens a file picker, and the URI of the picked file is passed on to the import
        // screen as its data.
        val dosyaSecici = sec(R.id.nav_iceAktar)
        assertEquals(Intent.ACTION_GET_CONTENT, dosyaSecici.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        val dosya = Uri.parse("file:///sdcard/veliTelefonListesi.vtl")
        shadowOf(activity).receiveResult(dosyaSecici, Activity.RESULT_OK, Intent().setData(dosya))
        val aktar = baslatilan(activity)
        assertEquals(IceBilgiAktarActivity::class.java.name, aktar.component!!.className)
        assertEquals(dosya, aktar.data)
    }

    @Test
    fun geriTusuMenuyuKapatirSonraCikisSorar() {
        val activity = ac<SiniflarActivity>()
        val cekmece = activity.findViewById<DrawerLayout>(R.id.drawer)
        cekmece.openDrawer(GravityCompat.START, false)
        // The first Back closes the open drawer instead of leaving the screen.
        activity.onBackPressed()
        // The drawer slides shut frame by frame, as drawing the screen would move it.
        repeat(50) { bekle(Duration.ofMillis(20)); cekmece.computeScroll() }
        assertFalse(cekmece.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)

        // The second Back asks before exiting, and confirming finishes the activity.
        activity.onBackPressed()
        val soru = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!
        assertEquals("Uygulamadan çıkılsın mı?", soru.text.toString())
        dialogDugmesi()
        assertTrue(activity.isFinishing)
    }
}
