package com.melmero.eokuldeneme1

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.melmero.eokuldeneme1.Database.OgrenciDao
import com.melmero.eokuldeneme1.Database.OgrenciDatabase
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.Utils.dosyaYoluAl
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** What every test shares: the app as Android starts it, its database and its screens. */
@RunWith(RobolectricTestRunner::class)
abstract class UygulamaTesti {
    val baglam: Application get() = RuntimeEnvironment.getApplication()
    val dao: OgrenciDao get() = OgrenciDatabase.getInstance(baglam).ogrenciDao()
    val ayarlar get() = baglam.getSharedPreferences(baglam.packageName, Context.MODE_PRIVATE)

    @Before
    fun uygulamayiBaslat() {
        baslangicSaglayicilari()
        ayarlar.edit().putBoolean("firstRun", false).commit()
    }

    @After
    fun veritabaniniKapat() {
        OgrenciDatabase.destroyInstance()
    }

    fun ogrenci(numara: Int, sinif: String, ad: String = "Ad$numara") = Ogrenci(
        numara, sinif, ad, "Soyad", "532000$numara", "", "null", "533000$numara", "", "",
        "Ayşe Soyad", "Ali Soyad", "annesi"
    )

    fun kaydet(vararg ogrenciler: Ogrenci) = dao.ogrenciListesiEkle(arrayListOf(*ogrenciler))

    fun foto(numara: Int) = File(dosyaYoluAl("$numara", baglam)!!).apply { writeBytes(ByteArray(4096) { it.toByte() }) }

    inline fun <reified T : Activity> ac(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    fun baslatilan(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    fun sonToast(): String? = ShadowToast.getTextOfLatestToast()

    fun bekle(sure: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(sure)

    /** Taps a button of the latest dialog. */
    fun dialogDugmesi(hangisi: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(hangisi).performClick()
        bekle()
    }

    /** Lays a list out on a phone-sized screen and gives its rows. */
    fun satirlar(liste: RecyclerView): List<View> {
        liste.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        liste.layout(0, 0, 480, 800)
        return (0 until liste.childCount).map { liste.getChildAt(it) }
    }

    /** Scrolls a laid-out list down, so rows that leave it are reused for later ones, and gives its rows. */
    fun kaydir(liste: RecyclerView): List<View> {
        liste.scrollBy(0, 400)
        return (0 until liste.childCount).map { liste.getChildAt(it) }
    }

    fun View.metin(id: Int) = findViewById<TextView>(id).text.toString()

    /** The view of a screen that shows this text, such as a button without an id. */
    fun Activity.yazili(metin: String): View {
        val bulunan = ArrayList<View>()
        (window.decorView as ViewGroup).findViewsWithText(bulunan, metin, View.FIND_VIEWS_WITH_TEXT)
        return bulunan.first()
    }

    companion object {
        /**
         * Android creates the manifest's content providers at process start; under Robolectric the host
         * does, and empties FileProvider's static cache of roots, which a new process would not have.
         */
        fun baslangicSaglayicilari() {
            Robolectric.setupContentProvider(PicassoProvider::class.java, "com.melmero.eokuldeneme1.com.squareup.picasso")
            FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        }
    }
}
