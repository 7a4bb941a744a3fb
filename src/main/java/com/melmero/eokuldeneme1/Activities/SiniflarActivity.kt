/*
 * Shows the classes stored in the local student database as a checkable list, with a drawer for
 * import, help and contact screens and a dialog for searching students. onCreate loads class names
 * and their counts from the DAO into sinifIsimleri and sinifMevcutlari, and fills
 * sinifCheckBoxDeger with one false per class. These three lists share indexes and go to
 * SiniflarAdapter, which reports checkbox changes back through checkboxCheckedChanged. A launch
 * counter in SharedPreferences decides whether an interstitial ad is loaded, and onBackPressed may
 * show that ad before the exit dialog.
 */
package com.melmero.eokuldeneme1.Activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ajithvgiri.searchdialog.OnSearchItemSelected
import com.ajithvgiri.searchdialog.SearchListItem
import com.ajithvgiri.searchdialog.SearchableDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melmero.eokuldeneme1.Adapter.SiniflarAdapter
import com.melmero.eokuldeneme1.Database.OgrenciDatabase
import com.melmero.eokuldeneme1.MainActivity
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.R
import com.melmero.eokuldeneme1.Utils.MyOnItemCheckChangedListener
import com.melmero.eokuldeneme1.Utils.OnItemClickListenerSiniflarRV
import com.melmero.eokuldeneme1.Utils.getFirstRun
import com.melmero.eokuldeneme1.Utils.ogrenciResimleriniSil
import com.melmero.eokuldeneme1.Utils.sinifGonder
import kotlinx.android.synthetic.main.activity_siniflar.*
import java.io.File

class SiniflarActivity : AppCompatActivity(), OnItemClickListenerSiniflarRV,
    MyOnItemCheckChangedListener, NavigationView.OnNavigationItemSelectedListener {

    lateinit var mAdapter: SiniflarAdapter
    /**
     * One flag per class, at the same index as sinifIsimleri and sinifMevcutlari; the adapter
     * writes it through checkboxCheckedChanged and secilenSiniflar reads it.
     */
    val sinifCheckBoxDeger = ArrayList<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_siniflar)

        btnAra.setOnClickListener { ara() }


        //Toolbar
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        toolbar.title = "Sınıflar"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //Menü
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.open, R.string.close)
        toggle.isDrawerIndicatorEnabled = true
        drawer.addDrawerListener(toggle)
        navigation_view.setNavigationItemSelectedListener(this)
        toggle.syncState()


        // Preferences file named after the package; "sayac" counts fresh starts and
        // "reklamGosterildi" is the ad flag read in onBackPressed.
        sPref = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        uygulamaSayaci = sPref.getInt("sayac", 0)

        MobileAds.initialize(this) {}

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId =
            "ca-app-pub-0000000000000000/0000000000"

        // Launches from inside the app pass "uygulamaici" = true, as tumKayitlariSil does, so only
        // a start without that extra counts as a new app start.
        uygulamaYeniAcildi = !intent.getBooleanExtra("uygulamaici", false)

        if (uygulamaYeniAcildi) {
            //uygulama çalışıyor
            uygulamaSayaci++
            sPref.edit().putInt("sayac", uygulamaSayaci).apply()

            // The ad is loaded only on every third fresh start: counter values 3, 6 and 9 load it,
            // while 1, 2 and 4 do not.
            if (uygulamaSayaci % 3 == 0) {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                //reklam gösterilmedi olarak ayarla
                sPref.edit().putBoolean("reklamGosterildi", false).apply()
            }
        }

        //eğer uygulama ilk kez çalışıyorsa ana ekrana geç
        if (getFirstRun(this)) {
            // finish() does not return from onCreate, so the database load and adapter setup below
            // still run on a first start.
            val intentAna = Intent(this, MainActivity::class.java)
            intentAna.putExtra("firstRun", true)
            startActivity(intentAna)
            finish()
        }

        // A failure here is only printed; the adapter is still created over the lists as they
        // stand, which start out empty.
        try {
            sinifCheckBoxDeger.clear()
            val db = OgrenciDatabase.getInstance(this)

            sinifIsimleri = ArrayList(db.ogrenciDao().sinifIsimleriniAl())
            sinifMevcutlari =
                ArrayList(db.ogrenciDao().siniflarinMevcutlariniAl(sinifIsimleri))

            for (i in sinifIsimleri.indices) {
                sinifCheckBoxDeger.add(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The same three list objects are passed in, with this activity as both the click listener
        // and the checkbox listener.
        mAdapter = SiniflarAdapter(sinifIsimleri, sinifMevcutlari, sinifCheckBoxDeger, this, this)

        sinifIsimleriRV.adapter = mAdapter
        sinifIsimleriRV.layoutManager = LinearLayoutManager(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 111 is the request code used by the import chooser in onNavigationItemSelected; a
        // cancelled pick or any other code does nothing.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data
                val intent = Intent(this, IceBilgiAktarActivity::class.java)
                intent.data = uri
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = MenuInflater(this)
        inflater.inflate(R.menu.menu_siniflar_activity, menu)
        // The overflow menu shows item icons only after this MenuBuilder call.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val secilen = item.itemId

        when (secilen) {
            R.id.tumSiniflariGonder -> {
                // All classes are sent only when at least one class exists.
                if (sinifIsimleri.size > 0)
                    sinifGonder(this)
                else {
                    val toast =
                        Toast.makeText(this, "Gönderilecek kayıt yok.", Toast.LENGTH_LONG)
                    toast.show()
                }

            }
            R.id.tumKayitlariSil -> {
                if (sinifIsimleri.size > 0) {
                    val alert = AlertDialog.Builder(this).setTitle("Hepsini Sil")
                        .setMessage("Tüm kayıtlar silinsin mi?")
                        .setIcon(R.drawable.round_delete_grey_600_24dp)
                        .setPositiveButton("Evet") { dialog, which ->
                            //tüm kayıtları sil
                            this.tumKayitlariSil()
                            dialog.dismiss()
                        }.setNegativeButton("Hayır") { dialog, which ->
                            dialog.dismiss()
                        }.create()
                    alert.show()
                } else {
                    val toast = Toast.makeText(this, "Silinecek kayıt yok.", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }

            R.id.seciliSiniflariSil -> {
                if (secilenSiniflar().size == 0) {
                    val toast = Toast.makeText(
                        this,
                        "Silmek istediğiniz sınıfları seçiniz.",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                } else {
                    val alert = AlertDialog.Builder(this).setTitle("Sınıf Sil")
                        .setMessage("Seçilen sınıflar silinsin mi?")
                        .setIcon(R.drawable.round_delete_grey_600_24dp)
                        .setPositiveButton("Evet") { dialog, which ->
                            //secilen siniflari sil
                            siniflariSil(secilenSiniflar())
                            // The list edits below run even when siniflariSil caught a database
                            // error, since that method handles its own exceptions.
                            dialog.dismiss()
                            //seçilen sınıfları listeden çıkar
                            for (sinif in secilenSiniflar()) {
                                val index = sinifIsimleri.indexOf(sinif)
                                sinifIsimleri.removeAt(index)
                                sinifMevcutlari.removeAt(index)
                                sinifCheckBoxDeger.removeAt(index)
                                mAdapter.notifyItemRemoved(index)
                            }
                        }.setNegativeButton("Hayır") { dialog, which ->
                            dialog.dismiss()
                        }.create()
                    alert.show()
                }
            }

            R.id.sinifGonder -> {
            if (secilenSiniflar().size > 0){
                secilenSiniflariGonder()
            } else {
                val toast = Toast.makeText(
                        this,
                        "Gönderilecek sınıfları seçiniz.",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
            }
            }
        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Deletes every row through hepsiniSil, then the OgrenciFoto folder under the app's external
     * files directory. A database failure skips the folder deletion, and a null directory makes
     * the !! throw inside the outer try, which is reported as a database error. Both failures are
     * shown as a toast and recorded in Crashlytics. The activity then restarts itself with
     * CLEAR_TOP and "uygulamaici", so it reloads empty lists without counting a new app start.
     */
    fun tumKayitlariSil() {
        val db = OgrenciDatabase.getInstance(this)
        try {
            db.ogrenciDao().hepsiniSil()
            val bulunduguDizin = getExternalFilesDir(null)
            var dizinAdi = bulunduguDizin!!.absolutePath
            dizinAdi += File.separator + "OgrenciFoto"
            val dizin = File(dizinAdi)
            try {
                dizin.deleteRecursively()
            } catch (e: Exception) {
                val toast = Toast.makeText(
                    this,
                    "Hata: Öğrenci resimleri silinirken hata oluştu!",
                    Toast.LENGTH_SHORT
                )
                toast.show()
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(Throwable(e))
            }
        } catch (e: Exception) {
            val toast = Toast.makeText(this, "Hata: Veritabanı hatası!", Toast.LENGTH_SHORT)
            toast.show()
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(Throwable(e))
        }

        val intent =
            Intent(this, SiniflarActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("uygulamaici", true)
        startActivity(intent)
        finish()
    }

    override fun checkboxCheckedChanged(position: Int, value: Boolean) {
        // position comes from the adapter and indexes the parallel lists.
        sinifCheckBoxDeger[position] = value
    }

    override fun onItemClick(sinifAdi: String, position: Int) {
        // The class name goes to OgrenciListesiActivity under the "sinif" extra.
        val intent = Intent(this, OgrenciListesiActivity::class.java)
        intent.putExtra("sinif", sinifAdi)
        startActivity(intent)
    }

    fun secilenSiniflariGonder() {
        sinifGonder(this, secilenSiniflar())
    }

    /**
     * Returns the names of checked classes in list order, or an empty list when none is checked.
     * For example, flags [t, f, t] over [5A, 5B, 6A] give [5A, 6A]. The contains check only skips
     * the loop when nothing is checked.
     */
    fun secilenSiniflar(): ArrayList<String> {
        val liste = ArrayList<String>()
        if (sinifCheckBoxDeger.contains(true)) {
            for (i in 0 until sinifCheckBoxDeger.size) {
                if (sinifCheckBoxDeger[i] == true)
                    liste.add(sinifIsimleri[i])
            }
        }
        return liste
    }

    /**
     * Student numbers are read before the class rows are deleted, because the rows are the source
     * of those numbers; photos are deleted only when some numbers come back. An empty argument
     * does nothing, and failures are shown as a toast and recorded in Crashlytics.
     */
    fun siniflariSil(siniflar: ArrayList<String>) {
        if (siniflar.size > 0) {
            val db = OgrenciDatabase.getInstance(this)
            try {
                val numaralar = db.ogrenciDao().siniflarNumaraListesi(siniflar)
                if (numaralar.size > 0) {
                    ogrenciResimleriniSil(this, numaralar)
                }
                db.ogrenciDao().siniflariSil(siniflar)
            } catch (e: Exception) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(e)
                val toast =
                    Toast.makeText(this, "Hata: Sınıflar silinemedi!", Toast.LENGTH_LONG)
                toast.show()
            }


        }
    }

    override fun onBackPressed() {

        // Re-read on every back press, so a change to the stored flag made elsewhere takes effect.
        digerReklamGosterildi = sPref.getBoolean("reklamGosterildi", false)

        // While the drawer is open, back only closes it and does not lead to the exit dialog.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START)
        else {

            // The ad is shown only if it loaded and the stored flag says it was not shown yet; in
            // every other case the exit dialog opens at once.
            if (mInterstitialAd.isLoaded) {
                if (!digerReklamGosterildi) {
                    mInterstitialAd.show()
                    // The exit dialog is posted on the main looper one second after the ad is
                    // shown.
                    Handler().postDelayed({
                        cikis()
                    }, 1000)
                } else {
                    cikis()
                }
            } else {
                cikis()
            }
        }
    }


    /**
     * Asks for confirmation; "Evet" calls finishAffinity, which closes this activity and the ones
     * below it in the task that share its affinity.
     */
    fun cikis() {
        val alert = AlertDialog.Builder(this).setTitle("Çıkış").setMessage("Uygulamadan çıkılsın mı?")
            .setIcon(R.drawable.round_close_grey_600_24dp)
            .setPositiveButton("Evet") { dialog, which ->
                //ana ekrana çık
                dialog.dismiss()
                finishAffinity()
            }.setNegativeButton("Hayır") { dialog, which ->
                dialog.dismiss()
            }.create()
        alert.show()
    }


    /**
     * Lists every student in a searchable dialog. Each item's id is the student number, and
     * choosing an item passes that number as a string "numara" extra to TekOgrenciActivity.
     */
    fun ara() {
        try {
            val db = OgrenciDatabase.getInstance(this)
            val ogrenciListesi = db.ogrenciDao().tumOgrencileriAl()
            val aramaEtiketleri = ArrayList<SearchListItem>()

            for (ogr: Ogrenci in ogrenciListesi) {
                //aranmak istenen kelimenin yanına öğrenci numarasını da yaz
                //[student_id, student_name] formatında arama etiketi oluştur
                val oge = SearchListItem(
                    ogr.numara,
                    ogr.numara.toString().padEnd(10, ' ') + "   " + ogr.ad + " " + ogr.soyad
                )
                aramaEtiketleri.add(oge)
            }

            val searchableDialog = SearchableDialog(this, aramaEtiketleri, "Öğrenciler")
            searchableDialog.setOnItemSelected(object : OnSearchItemSelected {
                override fun onClick(pos: Int, item: SearchListItem) {
                    searchableDialog.dismiss()
                    val intent = Intent(this@SiniflarActivity, TekOgrenciActivity::class.java)
                    intent.putExtra("numara", item.id.toString())
                    startActivity(intent)
                }
            })
            searchableDialog.show()
        } catch (e: Exception) {
            // Any failure while loading students or building the dialog only shows a toast and
            // prints the message.
            val toast = Toast.makeText(this, "Arama başlatılamadı.", Toast.LENGTH_SHORT)
            toast.show()
            val aciklama = e.localizedMessage
            println(aciklama)
        }
    }

    /**
     * Every item closes the drawer and returns true, so the tapped item is treated as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_iceAktar -> {
                val dosyaSecIntent = Intent()
                    .setType("*/*")
                    .setAction(Intent.ACTION_GET_CONTENT)
                startActivityForResult(Intent.createChooser(dosyaSecIntent, "Dosya seç..."), 111)
            }
            R.id.nav_eokul -> {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_yardim -> startActivity(Intent(this, Yardim::class.java))
            R.id.nav_iletisim -> {
                // The mailto: selector limits the chooser to email apps, while the ACTION_SEND
                // intent carries the address and the subject.
                val selectorIntent = Intent(Intent.ACTION_SENDTO)
                selectorIntent.data = Uri.parse("mailto:")

                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("iletisim@example.com"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "E-Okul Veli Ara Uygulaması")
                intent.selector = selectorIntent

                startActivity(Intent.createChooser(intent, "Send email..."))
            }
            R.id.nav_hakkinda -> {
                startActivity(Intent(this, Hakkinda::class.java))
            }
        }

        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Class names, shared by index with sinifMevcutlari and sinifCheckBoxDeger.
     */
    var sinifIsimleri = arrayListOf<String>()
    /**
     * Student count for each class name at the same index.
     */
    var sinifMevcutlari = arrayListOf<Int>()
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var sPref: SharedPreferences
    /**
     * Copy of the stored "reklamGosterildi" flag, refreshed in onBackPressed.
     */
    var digerReklamGosterildi: Boolean = false
    var uygulamaSayaci: Int = 0
    /**
     * Set to false when the activity was started with "uygulamaici"; only a fresh start increments
     * the counter.
     */
    var uygulamaYeniAcildi: Boolean = true
}
