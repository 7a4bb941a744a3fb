/*
 * Robolectric tests of the three student screens: the class roster, a single student's details and
 * the edit form. Each test opens its screen with the extra that screen reads, sinif or numara. It
 * then checks the rows or texts shown, the next screen started, and the database and photo files
 * after a delete or an edit.
 */
package com.melmero.eokuldeneme1

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.melmero.eokuldeneme1.Activities.OgrenciDuzenleActivity
import com.melmero.eokuldeneme1.Activities.OgrenciListesiActivity
import com.melmero.eokuldeneme1.Activities.SiniflarActivity
import com.melmero.eokuldeneme1.Activities.TekOgrenciActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OgrenciEkranlariTest : UygulamaTesti() {

    /**
     * Each helper starts its screen with the single extra that screen reads.
     */
    private fun sinifListesi(sinif: String) =
        ac<OgrenciListesiActivity>(Intent(baglam, OgrenciListesiActivity::class.java).putExtra("sinif", sinif))

    private fun tekOgrenci(numara: String) =
        ac<TekOgrenciActivity>(Intent(baglam, TekOgrenciActivity::class.java).putExtra("numara", numara))

    private fun duzenle(numara: String) =
        ac<OgrenciDuzenleActivity>(Intent(baglam, OgrenciDuzenleActivity::class.java).putExtra("numara", numara))

    /**
     * 102 is saved before 101, so the roster order checked below comes from sorting, not from
     * insertion order.
     */
    private fun ucOgrenci() = kaydet(ogrenci(102, "9-A", "Ece"), ogrenci(101, "9-A", "Ali"), ogrenci(201, "9-B"))

    private fun TekOgrenciActivity.yazi(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun sinifinOgrencileriNumaraSirasiylaListelenir() {
        ucOgrenci()
        val activity = sinifListesi("9-A")
        assertEquals("9-A", activity.findViewById<Toolbar>(R.id.toolbarOgrenciListesiActivity).title)

        val satirlar = satirlar(activity.findViewById<RecyclerView>(R.id.recyclerView))
        // Each row is the number, name and class joined by spaces, listed in number order.
        assertEquals(listOf("101 Ali Soyad 9-A", "102 Ece Soyad 9-A"), satirlar.map {
            listOf(R.id.recyclerviewOgrenciNo, R.id.recyclerviewOgrenciAdi, R.id.recyclerviewOgrenciSinif).joinToString(" ") { id -> it.metin(id) }
        })
        // Tapping the second row opens that student's details by number.
        satirlar[1].performClick()
        val acilan = baslatilan(activity)
        assertEquals(TekOgrenciActivity::class.java.name, acilan.component!!.className)
        assertEquals("102", acilan.getStringExtra("numara"))
    }

    @Test
    fun bosSinifSiniflaraDoner() {
        // A class with no students sends the user back to the class list and finishes the roster.
        val activity = sinifListesi("9-Z")
        assertEquals(SiniflarActivity::class.java.name, baslatilan(activity).component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sinifOnaylanincaSilinir() {
        ucOgrenci()
        // Photos are made for 101 in 9-A and 201 in 9-B; deleting 9-A must remove only the first.
        val fotolar = listOf(101, 201).map { foto(it) }
        val activity = sinifListesi("9-A")
        shadowOf(activity).clickMenuItem(R.id.menuSinifSil)
        dialogDugmesi()

        assertEquals(listOf(201), dao.tumOgrencileriAl().map { it.numara })
        assertEquals(listOf(false, true), fotolar.map { it.exists() })
        assertEquals(SiniflarActivity::class.java.name, baslatilan(activity).component!!.className)
    }

    @Test
    fun ogrencininBilgileriGosterilir() {
        ucOgrenci()
        val activity = tekOgrenci("101")
        // Names, number, class and guardian come from the row that ogrenci builds; phone numbers
        // that are empty show as empty text.
        assertEquals(listOf("Ali Soyad", "No: 101", "9-A", "Veli: Annesi", "Ayşe Soyad", "Ali Soyad"),
            listOf(R.id.tekOgrenciAd, R.id.tekOgrenciNumara, R.id.tekOgrenciSinif, R.id.tekOgrenciVeli, R.id.txtAnneAdi, R.id.txtBabaAdi)
                .map { activity.yazi(it) })
        assertEquals(listOf("533000101", "", "", "532000101", "", ""),
            listOf(R.id.txtAnneCep, R.id.txtAnneIs, R.id.txtAnneEv, R.id.txtBabaCep, R.id.txtBabaIs, R.id.txtBabaEv)
                .map { activity.yazi(it) })
    }

    @Test
    fun bilinmeyenNumaraUyarir() {
        ucOgrenci()
        val activity = tekOgrenci("999")
        // An unknown number shows an error toast and leaves the fields empty.
        assertEquals("Hata: Veritabanında bu öğrenci bulunamadı!", sonToast())
        assertEquals("", activity.yazi(R.id.tekOgrenciAd))
    }

    @Test
    fun numarayaDokununcaAranirBasiliTutulincaKopyalanir() {
        ucOgrenci()
        val activity = tekOgrenci("101")
        activity.findViewById<TextView>(R.id.txtAnneCep).performClick()
        val arama = baslatilan(activity)
        assertEquals(Intent.ACTION_DIAL, arama.action)
        // Dialing adds a leading 0, so 533000101 becomes tel:0533000101.
        assertEquals("tel:0533000101", arama.data.toString())

        activity.findViewById<TextView>(R.id.txtAnneIs).performClick()
        // Tapping the empty work number starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        // A long press copies the number without the added 0 and confirms with a toast.
        activity.findViewById<TextView>(R.id.txtBabaCep).performLongClick()
        val pano = baglam.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("532000101", pano.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Panoya kopyalandı.", sonToast())
    }

    @Test
    fun ogrenciOnaylanincaSilinir() {
        ucOgrenci()
        // Deleting 101 removes its photo and keeps the photo of 102.
        val fotolar = listOf(101, 102).map { foto(it) }
        val activity = tekOgrenci("101")
        shadowOf(activity).clickMenuItem(R.id.menuTekOgrenciSil)
        dialogDugmesi()

        assertEquals(listOf(102, 201), dao.tumOgrencileriAl().map { it.numara }.sorted())
        assertEquals(listOf(false, true), fotolar.map { it.exists() })
        val acilan = baslatilan(activity)
        assertEquals(OgrenciListesiActivity::class.java.name, acilan.component!!.className)
        assertEquals("9-A", acilan.getStringExtra("sinif"))
        // The roster reopens on the same class with ogrenciSilindi set.
        assertTrue(acilan.getBooleanExtra("ogrenciSilindi", false))
    }

    @Test
    fun duzenlemeEkraniAcilir() {
        ucOgrenci()
        val activity = tekOgrenci("101")
        shadowOf(activity).clickMenuItem(R.id.menuOgrenciDuzenle)
        val acilan = baslatilan(activity)
        assertEquals(OgrenciDuzenleActivity::class.java.name, acilan.component!!.className)
        assertEquals("101", acilan.getStringExtra("numara"))
    }

    @Test
    fun duzenlenenNumaralarKaydedilir() {
        ucOgrenci()
        val activity = duzenle("101")
        // The form starts filled with the stored values.
        assertEquals("532000101", activity.findViewById<EditText>(R.id.edittxtBabaCep).text.toString())
        activity.findViewById<EditText>(R.id.edittxtBabaCep).setText("5559998877")
        activity.findViewById<EditText>(R.id.edittxtAnneEv).setText("3121234567")
        activity.yazili("Kaydet").performClick()
        assertEquals("Kaydedildi", sonToast())

        // Saving updates the row in place: number 101 still has exactly one row.
        assertEquals(1, dao.tumOgrencileriAl().count { it.numara == 101 })
        val acilan = baslatilan(activity)
        assertEquals("101", acilan.getStringExtra("numara"))
        val yeni = ac<TekOgrenciActivity>(acilan)
        // The reopened details show both edited numbers and the unchanged mother mobile number.
        assertEquals("5559998877", yeni.yazi(R.id.txtBabaCep))
        assertEquals("3121234567", yeni.yazi(R.id.txtAnneEv))
        assertEquals("533000101", yeni.yazi(R.id.txtAnneCep))
    }

    @Test
    fun degisiklikYoksaVeVazgecilinceOgrenciyeDoner() {
        ucOgrenci()
        val kayitli = dao.tumOgrencileriAl()
        // Saving without changes, cancelling and pressing Back each return to the details screen
        // and finish the form.
        for (cik in listOf<(OgrenciDuzenleActivity) -> Unit>(
            { it.yazili("Kaydet").performClick() }, { it.yazili("İptal").performClick() }, { it.onBackPressed() })) {
            val activity = duzenle("101")
            cik(activity)
            assertEquals(TekOgrenciActivity::class.java.name, baslatilan(activity).component!!.className)
            assertTrue(activity.isFinishing)
        }
        assertEquals("Değişiklik yapılmadı.", sonToast())
        // None of the three exits changed the table, and the table is not empty, so the comparison
        // is meaningful.
        assertEquals(kayitli, dao.tumOgrencileriAl())
        assertFalse(kayitli.isEmpty())
    }
}
