/*
 * Robolectric tests of the import screen. Each test writes a file into the cache directory, opens
 * the screen on it through aktar, and checks the students or photos it stores, the toast shown for
 * bad input, and that every import returns to the class list. Student lists make a round trip
 * through the class list's own send menu. Photo zips are checked for extraction into the
 * OgrenciFoto folder and for rejection because of their content, size or format.
 */
package com.melmero.eokuldeneme1

import android.content.Intent
import android.net.Uri
import com.melmero.eokuldeneme1.Activities.IceBilgiAktarActivity
import com.melmero.eokuldeneme1.Activities.SiniflarActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class IceBilgiAktarActivityTest : UygulamaTesti() {

    private fun gelen(ad: String) = File(baglam.cacheDir, ad)

    private fun fotoKlasoru() = File(baglam.getExternalFilesDir(null), "OgrenciFoto")

    /** Opens the file as the class list's import does, and checks that the screen returns there. */
    private fun aktar(dosya: File) {
        val activity = ac<IceBilgiAktarActivity>(Intent(baglam, IceBilgiAktarActivity::class.java).setData(Uri.fromFile(dosya)))
        val acilan = baslatilan(activity)
        assertEquals(SiniflarActivity::class.java.name, acilan.component!!.className)
        assertTrue(acilan.getBooleanExtra("uygulamaici", false))
        assertTrue(activity.isFinishing)
    }

    /** A zip of the given entries; stored ones carry their size in the entry's header. */
    private fun zip(ad: String, vararg girdiler: Pair<String, ByteArray>, saklanan: Boolean = false) = gelen(ad).apply {
        ZipOutputStream(outputStream()).use { zip ->
            for ((isim, veri) in girdiler) {
                val girdi = ZipEntry(isim)
                if (saklanan) {
                    // ZipOutputStream requires the size and CRC before a STORED entry is written.
                    // This keeps the true size of the 51 KiB case below in the entry header, not
                    // only after the data.
                    girdi.method = ZipEntry.STORED
                    girdi.size = veri.size.toLong()
                    girdi.crc = CRC32().apply { update(veri) }.value
                }
                zip.putNextEntry(girdi)
                zip.write(veri)
            }
        }
    }

    @Test
    fun gonderilenListeAyniOgrencileriGeriYukler() {
        kaydet(ogrenci(101, "9-A"), ogrenci(201, "9-B"))
        val once = dao.tumOgrencileriAl().sortedBy { it.numara }
        shadowOf(ac<SiniflarActivity>()).clickMenuItem(R.id.tumSiniflariGonder)
        // The send menu writes veliTelefonListesi.vtl into the external files directory; the copy
        // in the cache directory is the file that gets imported.
        val liste = File(baglam.getExternalFilesDir(null), "veliTelefonListesi.vtl").copyTo(gelen("veliTelefonListesi.vtl"))
        // Emptying the table first means every row compared below came from the import.
        dao.hepsiniSil()

        aktar(liste)
        assertEquals(once, dao.tumOgrencileriAl().sortedBy { it.numara })
    }

    @Test
    fun bozukListeUyarir() {
        aktar(gelen("liste.vtl").apply { writeText("[{\"numara\": ") })
        assertEquals("Json alınırken hata oluştu.", sonToast())
        assertTrue(dao.tumOgrencileriAl().isEmpty())
    }

    @Test
    fun fotografZipiAcilir() {
        val resim = ByteArray(3000) { (it * 7).toByte() }
        aktar(zip("OgrenciFoto.zip", "101.jpg" to resim, "102.jpg" to resim))

        assertEquals(listOf("101.jpg", "102.jpg"), fotoKlasoru().list()!!.sorted())
        assertArrayEquals(resim, File(fotoKlasoru(), "101.jpg").readBytes())
        // Only the extracted photos remain; the zip itself is not left in the external files
        // directory.
        assertFalse(File(baglam.getExternalFilesDir(null), "OgrenciFoto.zip").exists())
    }

    @Test
    fun uygunsuzZipKaydedilmez() {
        val uygunsuz = "HATA: Zip dosyasının içeriği uygun değil."
        aktar(zip("notlar.zip", "101.jpg" to ByteArray(100), "notlar.txt" to ByteArray(100)))
        assertEquals(uygunsuz, sonToast())
        // A single stored entry of 51 * 1024 = 52224 bytes is rejected with the content message,
        // not the size message.
        aktar(zip("buyuk.zip", "101.jpg" to ByteArray(51 * 1024), saklanan = true))
        assertEquals(uygunsuz, sonToast())
        // 6 * 1024 * 1024 = 6291456 bytes of zeros exceeds the 5 MB limit named in the message.
        aktar(gelen("cok_buyuk.zip").apply { writeBytes(ByteArray(6 * 1024 * 1024)) })
        assertEquals("HATA: Dosya boyutu 5 MB'den az olmalı.", sonToast())
        // Plain text is not a readable zip, so the save-failure message is shown instead.
        aktar(gelen("bozuk.zip").apply { writeText("zip değil") })
        assertEquals("Hata: Resimler kaydedilemedi!", sonToast())

        // None of the four rejected files left a photo behind.
        assertTrue(fotoKlasoru().list().isNullOrEmpty())
    }
}
