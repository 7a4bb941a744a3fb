/*
 * Walks the app's screens in the order they launch one another. It starts from the launcher
 * intent, builds each activity through its full lifecycle with Robolectric, draws its window into
 * a 480×800 bitmap and saves it. Then it takes the intent that screen started as the next one. The
 * chain ends when a screen starts nothing or after ten screens.
 */
package com.melmero.eokuldeneme1

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: Android's start of the app, with Robolectric as the host. It launches
 * the launcher activity that the manifest names, follows each activity that a screen starts, and
 * writes a PNG of each screen under target/ekranlar/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UygulamaBaslat {

    @Test
    fun baslat() {
        // Registers the content providers and clears FileProvider's cached roots before the first
        // activity is built, as a fresh process would.
        UygulamaTesti.baslangicSaglayicilari()
        val uygulama = RuntimeEnvironment.getApplication()
        val klasor = File("target/ekranlar").apply { mkdirs() }
        var intent: Intent? = uygulama.packageManager.getLaunchIntentForPackage(uygulama.packageName)
        var sira = 1
        // The sira limit keeps screens that start each other in a cycle from looping forever, and
        // numbers the files 1 to 10.
        while (intent != null && sira <= 10) {
            @Suppress("UNCHECKED_CAST")
            val sinif = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(sinif, intent).setup().get()
            // Runs the work posted to the main looper during setup, so the screen is captured in
            // its settled state.
            shadowOf(Looper.getMainLooper()).idle()
            val dosya = File(klasor, "$sira-${sinif.simpleName}.png")
            ekraniYaz(activity, dosya)
            println("Ekran: ${dosya.path}")
            // This takes the first intent the activity started, or null, which ends the loop; only
            // one started activity per screen is followed.
            intent = shadowOf(activity).nextStartedActivity
            sira++
        }
    }

    private fun ekraniYaz(activity: Activity, dosya: File) {
        val ekran = activity.window.decorView
        // The decor view is measured and laid out by hand at the bitmap's exact 480×800 size, so
        // the drawing fills the same bounds it is drawn into.
        ekran.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        ekran.layout(0, 0, 480, 800)
        val resim = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        ekran.draw(Canvas(resim))
        // The quality value 100 has no effect for PNG, which is lossless.
        dosya.outputStream().use { resim.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
