/*
 * Shows one student's record, looked up by the "numara" string extra, and lets the user edit the
 * parents' six phone numbers. onCreate loads the record into the lateinit ogrenci field and fills
 * the views. degisiklikYapildi compares the edited fields with that record, and
 * ogrenciDuzenleKaydet writes a new Ogrenci through the DAO only when something differs. Save,
 * cancel and back all end in oncekiSayfayaDon, which reopens TekOgrenciActivity for the same
 * number and finishes this screen.
 */
package com.melmero.eokuldeneme1.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.melmero.eokuldeneme1.Database.OgrenciDatabase
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.R
import com.melmero.eokuldeneme1.Utils.deleteNull
import com.melmero.eokuldeneme1.Utils.dosyaUriAl
import com.squareup.picasso.Picasso

class OgrenciDuzenleActivity : AppCompatActivity() {
    /**
     * Assigned only in onCreate when the "numara" extra is present, and read by every other
     * method, so they all depend on that extra having arrived.
     */
    lateinit var ogrenci: Ogrenci
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ogrenci_duzenle)

        // The number arrives as a String under the same "numara" key that oncekiSayfayaDon sends
        // back to TekOgrenciActivity.
        val ogrenciNumarasi = intent.getStringExtra("numara")
        ogrenciNumarasi?.let { tekOgrenci ->
            ogrenci = OgrenciDatabase.getInstance(this).ogrenciDao().numaraIleTekOgrenciAl(tekOgrenci.toInt())
            findViewById<TextView>(R.id.ogrenciDuzenleAd).text = "${ogrenci.ad} ${ogrenci.soyad}"
            findViewById<TextView>(R.id.ogrenciDuzenleNumara).text = "No: ${ogrenci.numara}"
            findViewById<TextView>(R.id.ogrenciDuzenleSinif).text = ogrenci.sinif
            // The !! throws if deleteNull returns null for veliKim.
            findViewById<TextView>(R.id.ogrenciDuzenleVeli).text= "Veli: ${deleteNull(ogrenci.veliKim)!!.capitalize()}"
            findViewById<EditText>(R.id.edittxtAnneCep).setText(deleteNull(ogrenci.anneCep))
            findViewById<EditText>(R.id.edittxtAnneIs).setText(deleteNull(ogrenci.anneIs))
            findViewById<EditText>(R.id.edittxtAnneEv).setText(deleteNull(ogrenci.anneEv))
            findViewById<EditText>(R.id.edittxtBabaCep).setText(deleteNull(ogrenci.babaCep))
            findViewById<EditText>(R.id.edittxtBabaIs).setText(deleteNull(ogrenci.babaIs))
            findViewById<EditText>(R.id.edittxtBabaEv).setText(deleteNull(ogrenci.babaEv))
            findViewById<TextView>(R.id.edittxtAnneAdi).text = deleteNull(ogrenci.anneAd)
            findViewById<TextView>(R.id.edittxtBabaAdi).text = deleteNull(ogrenci.babaAd)

            // The photo is looked up by the student's number, and the ogrenci1 drawable shows
            // while it loads and whenever loading fails.
            Picasso.get().load(dosyaUriAl(ogrenci.numara.toString(), this))
                    .placeholder(R.drawable.ogrenci1)
                    .error(R.drawable.ogrenci1)
                    .into(findViewById<RoundedImageView>(R.id.ogrenciDuzenleImageView))

        }
    }
    /**
     * Returns true as soon as any one of the six phone fields differs from the stored value. For
     * example, if only Baba Ev is edited, babaEvAyni is false and the result is true. The parents'
     * names are not compared.
     */
    fun degisiklikYapildi() : Boolean {
        // Each flag is true when the field still equals its stored value (null stored counts as
        // deleteNull's result).
        val anneCepAyni = findViewById<EditText>(R.id.edittxtAnneCep).text.toString() == deleteNull(ogrenci.anneCep)
        val anneIsAyni = findViewById<EditText>(R.id.edittxtAnneIs).text.toString() == deleteNull(ogrenci.anneIs)
        val anneEvAyni =  findViewById<EditText>(R.id.edittxtAnneEv).text.toString() == deleteNull(ogrenci.anneEv)
        val babaCepAyni = findViewById<EditText>(R.id.edittxtBabaCep).text.toString() == deleteNull(ogrenci.babaCep)
        val babaIsAyni =  findViewById<EditText>(R.id.edittxtBabaIs).text.toString() == deleteNull(ogrenci.babaIs)
        val babaEvAyni = findViewById<EditText>(R.id.edittxtBabaEv).text.toString() == deleteNull(ogrenci.babaEv)
        return !anneCepAyni || !anneIsAyni || !anneEvAyni || !babaCepAyni || !babaIsAyni ||!babaEvAyni
    }

    /**
     * Keeps numara, sinif, ad, soyad, veliKim and primaryKey from the loaded record and takes the
     * parents' fields from the screen; tekOgrenciEkle then replaces the stored row.
     */
    fun ogrenciDuzenleKaydet(view : View) {
        val yeniVeliBilgileri : Ogrenci
        // With no change there is no database write, only a toast, but the screen is still closed
        // below.
        if(degisiklikYapildi()) {
            with(ogrenci){
                yeniVeliBilgileri = Ogrenci(
                        numara, sinif, ad, soyad,
                        babaCep = findViewById<EditText>(R.id.edittxtBabaCep).text.toString(),
                        babaIs = findViewById<EditText>(R.id.edittxtBabaIs).text.toString(),
                        babaEv = findViewById<EditText>(R.id.edittxtBabaEv).text.toString(),
                        anneCep = findViewById<EditText>(R.id.edittxtAnneCep).text.toString(),
                        anneIs = findViewById<EditText>(R.id.edittxtAnneIs).text.toString(),
                        anneEv = findViewById<EditText>(R.id.edittxtAnneEv).text.toString(),
                        anneAd = findViewById<TextView>(R.id.edittxtAnneAdi).text.toString(),
                        babaAd = findViewById<TextView>(R.id.edittxtBabaAdi).text.toString(),
                        veliKim = veliKim,
                        primaryKey = primaryKey
                )
            }
            // A failed write is caught and shown as an error toast, so the edits are lost without
            // reaching the stored row.
            try {
                OgrenciDatabase.getInstance(this).ogrenciDao().tekOgrenciEkle(yeniVeliBilgileri)
                Toast.makeText(this, "Kaydedildi", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this, "Hata: Değişiklikler kaydedilemedi.", Toast.LENGTH_SHORT).show()

                e.printStackTrace()
            }
        }
        else
            Toast.makeText(this, "Değişiklik yapılmadı.", Toast.LENGTH_SHORT).show()
        // Runs on both branches and after a failed save, so this screen always closes after the
        // save button is pressed.
        oncekiSayfayaDon()
    }

    fun ogrenciDuzenleIptal(view: View) {
        oncekiSayfayaDon()
    }

    override fun onBackPressed() {
        oncekiSayfayaDon()
        // Runs after oncekiSayfayaDon has already started TekOgrenciActivity and called finish.
        super.onBackPressed()
    }
    /**
     * Passes the number back as a String so TekOgrenciActivity receives the same student. finish
     * then removes this screen, so returning from there does not land on a stale edit form.
     */
    fun oncekiSayfayaDon() {
        Intent(this, TekOgrenciActivity::class.java).apply {
            putExtra("numara", ogrenci.numara.toString())
            startActivity(this)
            finish()
        }
    }
}
