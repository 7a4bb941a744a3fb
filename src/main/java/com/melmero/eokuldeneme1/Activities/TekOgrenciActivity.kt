/*
 * Shows one student's contact details, found by the number passed in the launching intent, and
 * lets the user dial, copy, edit or delete them. onCreate reads the student through
 * OgrenciDatabase and fills the text views and the photo. It also stores numara and sinif, which
 * the menu actions use later. Long presses copy a phone number to the clipboard, and numaraCevir
 * opens the dialer. Two SharedPreferences values decide whether an interstitial ad is loaded; once
 * the ad is loaded, back navigation shows it, and closing the ad calls onBackPressed again to
 * finish leaving.
 */
package com.melmero.eokuldeneme1.Activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.makeramen.roundedimageview.RoundedImageView
import com.melmero.eokuldeneme1.Database.OgrenciDatabase
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.R
import com.melmero.eokuldeneme1.Utils.deleteNull
import com.melmero.eokuldeneme1.Utils.dosyaUriAl
import com.melmero.eokuldeneme1.Utils.ogrenciResimSil
import com.squareup.picasso.Picasso

class TekOgrenciActivity : AppCompatActivity() {

    /**
     * Raw student number from the intent extra; deletion reuses it and it is handed unchanged to
     * the edit screen.
     */
    var numara: String? = null
    /**
     * Class of the found student, set only when the lookup succeeds; it is passed back to the list
     * after deletion, so it stays null if the student was missing.
     */
    var sinif: String? = null
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Read from preferences in onCreate, this and reklamGosterildi decide whether an ad is
     * requested; reklamGosterildi is written true once an ad is shown.
     */
    var sayac: Int = 0
    var reklamGosterildi: Boolean = false
    lateinit var sPref: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tek_ogrenci)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        // Preferences file named after the package, so any other code opening that name sees the
        // same counter and flag.
        sPref = this.getSharedPreferences(this.packageName, MODE_PRIVATE)
        sayac = sPref.getInt("sayac", 0)
        reklamGosterildi = sPref.getBoolean("reklamGosterildi", false)
        // With the defaults, sayac 0 gives 0 % 8 == 0, so a fresh install requests an ad; sayac 8
        // or 16 would too, sayac 3 would not. Once reklamGosterildi is stored true, this check
        // skips the request.
        if (!reklamGosterildi && sayac % 8 == 0) {
            val adRequest = AdRequest.Builder().build()
            mInterstitialAd.loadAd(adRequest)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbarTekOgrenciActivity)
        toolbar.title = "İletişim Bilgileri"
        setSupportActionBar(toolbar)

        numara = intent.getStringExtra("numara")
        // Without the extra, no lookup runs and the views keep their layout defaults.
        if (numara != null) {

            // The extra must be a plain integer string, because this parse sits outside the try
            // below.
            val nm = Integer.parseInt(numara) // int çeviriyoruz numarayı
            var bulunanOgrenci: Ogrenci? = null

            // Öğrenci bulunan öğrenci değişkenine atanıyor.
            try {
                // Database errors are only printed, which leaves bulunanOgrenci null so the
                // not-found toast shows instead.
                bulunanOgrenci = OgrenciDatabase.getInstance(this).ogrenciDao().numaraIleTekOgrenciAl(nm)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (bulunanOgrenci != null) {
                sinif = bulunanOgrenci.sinif

                val tekOgrenciAd = findViewById<TextView>(R.id.tekOgrenciAd)
                tekOgrenciAd.text = bulunanOgrenci.ad + " " + bulunanOgrenci.soyad

                val tekOgrenciNumara = findViewById<TextView>(R.id.tekOgrenciNumara)
                tekOgrenciNumara.text = "No: " + bulunanOgrenci.numara.toString()

                val tekOgrenciSinif = findViewById<TextView>(R.id.tekOgrenciSinif)
                tekOgrenciSinif.text = bulunanOgrenci.sinif

                var veliKim = deleteNull(bulunanOgrenci.veliKim)
                // capitalize upper-cases only the first character, so "anne" becomes "Anne".
                veliKim = veliKim!!.capitalize()
                val tekOgrenciVeli = findViewById<TextView>(R.id.tekOgrenciVeli)
                tekOgrenciVeli.text = "Veli: $veliKim"

                val anneCep = findViewById<TextView>(R.id.txtAnneCep)
                anneCep.text = deleteNull(bulunanOgrenci.anneCep)

                val anneIs = findViewById<TextView>(R.id.txtAnneIs)
                anneIs.text = deleteNull(bulunanOgrenci.anneIs)

                val anneEv = findViewById<TextView>(R.id.txtAnneEv)
                anneEv.text = deleteNull(bulunanOgrenci.anneEv)

                val babaCep = findViewById<TextView>(R.id.txtBabaCep)
                babaCep.text = deleteNull(bulunanOgrenci.babaCep)
                val babaIs = findViewById<TextView>(R.id.txtBabaIs)
                babaIs.text = deleteNull(bulunanOgrenci.babaIs)
                val babaEv = findViewById<TextView>(R.id.txtBabaEv)
                babaEv.text = deleteNull(bulunanOgrenci.babaEv)

                val anneAdi = findViewById<TextView>(R.id.txtAnneAdi)
                anneAdi.text = deleteNull(bulunanOgrenci.anneAd)

                val babaAdi = findViewById<TextView>(R.id.txtBabaAdi)
                babaAdi.text = deleteNull(bulunanOgrenci.babaAd)

                // Each listener rereads the view text at press time, so it copies whatever the
                // view shows then; panoyaKopyala returns true, which marks the long press as
                // consumed.
                findViewById<TextView>(R.id.txtAnneCep).setOnLongClickListener { panoyaKopyala(findViewById<TextView>(R.id.txtAnneCep).text.toString()) }
                findViewById<TextView>(R.id.txtAnneIs).setOnLongClickListener { panoyaKopyala(findViewById<TextView>(R.id.txtAnneIs).text.toString()) }
                findViewById<TextView>(R.id.txtAnneEv).setOnLongClickListener { panoyaKopyala(findViewById<TextView>(R.id.txtAnneEv).text.toString()) }
                findViewById<TextView>(R.id.txtBabaCep).setOnLongClickListener { panoyaKopyala(findViewById<TextView>(R.id.txtBabaCep).text.toString()) }
                findViewById<TextView>(R.id.txtBabaIs).setOnLongClickListener { panoyaKopyala(findViewById<TextView>(R.id.txtBabaIs).text.toString()) }
                findViewById<TextView>(R.id.txtBabaEv).setOnLongClickListener { panoyaKopyala(findViewById<TextView>(R.id.txtBabaEv).text.toString()) }

                val imageView = findViewById<RoundedImageView>(R.id.tekOgrenciImageView)
                // Loads the photo stored under the student number; the default drawable shows
                // while the photo loads and also when loading fails.
                Picasso.get().load(dosyaUriAl(bulunanOgrenci.numara.toString(), this)).placeholder(R.drawable.ogrenci1).error(R.drawable.ogrenci1).into(imageView)
            } else {
                Toast.makeText(this, "Hata: Veritabanında bu öğrenci bulunamadı!", Toast.LENGTH_SHORT).show()
            }
        }

        // Set after all other setup; when the interstitial closes, back is pressed again, so
        // leaving continues where the ad interrupted it.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                this@TekOgrenciActivity.onBackPressed()
                super.onAdClosed()
            }
        }
    }


    /**
     * Takes a View so it can serve as a layout click handler; empty or whitespace-only text does
     * nothing. A leading 0 is prepended, so "5001112233" becomes "tel:05001112233". ACTION_DIAL
     * only opens the dialer with the number filled in; it does not place the call.
     */
    fun numaraCevir(view: View) {
        val tel = view as TextView
        if (tel.text.trim() != "") {
            val call = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0" + tel.text))
            startActivity(call)
        }
    }

    /**
     * Returns true so that a long-click listener can return the result directly and mark the event
     * handled.
     */
    fun panoyaKopyala(telefon: String): Boolean {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("telefon", telefon))
        Toast.makeText(this, "Panoya kopyalandı.", Toast.LENGTH_SHORT).show()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = MenuInflater(this)
        menuInflater.inflate(R.menu.menu_tek_ogrenci_activity, menu)
        // MenuBuilder is an appcompat class; forcing optional icons visible makes the item icons
        // appear in the overflow list as well.
        if (menu is MenuBuilder)
            menu.setOptionalIconsVisible(true)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The student is deleted only on the positive button; the negative button just closes
            // the dialog.
            R.id.menuTekOgrenciSil -> {
                val uyari = AlertDialog.Builder(this)
                        .setTitle("Öğrenci Sil")
                        .setMessage("Öğrenci silinsin mi?")
                        .setIcon(android.R.drawable.ic_delete)
                        .setPositiveButton("Evet", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                ogrenciSil()
                                dialog.dismiss()
                            }
                        })
                        .setNegativeButton("Hayır") { dialog, which -> dialog.dismiss() }
                        .create()
                uyari.show()
            }
            R.id.menuOgrenciDuzenle -> {
                val i = Intent(this, OgrenciDuzenleActivity::class.java)
                // Passes the same raw number string this screen was opened with.
                i.putExtra("numara", numara)
                startActivity(i)
            }

        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Deletes the database row and the stored photo, sending any failure to Crashlytics, then
     * returns to the student list whether or not the deletion succeeded.
     */
    fun ogrenciSil() {
        if (numara != null) {
            val nm = Integer.parseInt(numara)
            val db = OgrenciDatabase.getInstance(this)
            try {
                db.ogrenciDao().ogrenciSil(nm)
                ogrenciResimSil(this, nm.toString())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val i = Intent(this, OgrenciListesiActivity::class.java)
            i.putExtra("sinif", sinif)
            i.putExtra("ogrenciSilindi", true)
            // CLEAR_TOP drops any activities above an existing list instance, so back does not
            // lead to this deleted student again; finish closes this screen too.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
            finish()
        }
    }

    override fun onBackPressed() {
        // The flag is stored as soon as the ad is shown, which stops onCreate from loading ads on
        // later visits; the actual back step then comes from onAdClosed.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
            sPref.edit().putBoolean("reklamGosterildi", true).apply()
        }
        else {
            super.onBackPressed()
        }

    }
}
