/*
 * Downloads a student's photo using the WebView's e-okul session cookie, saves it as a JPEG named
 * after the student number under the app's external "OgrenciFoto" folder, and watches that file
 * for up to 15 seconds. The top-level resimIndiriliyor flag is raised when a download starts and
 * lowered by the Picasso target's failure paths or by the watch timer. Other helpers delete those
 * photos, zip them, write the student list as JSON and share both through a FileProvider chooser.
 * sinifGonder zips the photos before calling dosyaGonder, which attaches the zip by its fixed
 * path.
 */
package com.melmero.eokuldeneme1.Utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.CountDownTimer
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melmero.eokuldeneme1.Database.OgrenciDatabase
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Download-in-progress flag shared by downloadImage, the saveTarget callbacks and the
 * ogrenciResimKontrol timer; on a successful save it is lowered only by that timer.
 */
var resimIndiriliyor = false

/**
 * Wraps script text in an immediately invoked function, e.g. "return 1" becomes
 * "(function(){return 1})();", so its local variables stay inside the function.
 */
fun String.toJS() = "(function(){$this})();"

/**
 * Only text that trims to "null" becomes "", so " null " gives "". A null input stays null,
 * because null?.trim() is not equal to "null". Any other text is returned untrimmed.
 */
fun deleteNull(metin: String?) = if (metin?.trim() == "null")"" else metin

//Uygulamanin ilk calistigi zaman 1 kez calisiyor.
fun getFirstRun(context: Context): Boolean
{
    try {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // The key is absent on the first call, so the default true is returned and false is
        // written back. Every later call returns false, and so does any exception.
        val firstRun: Boolean = prefs.getBoolean("firstRun", true)
        if (firstRun) prefs.edit().putBoolean("firstRun", false).apply()
        return firstRun
    }catch (e:Exception){
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    return false
}

//Kalilici dosya yolu olusturuyor.
fun dosyaYoluAl(numara:String, context: Context):String?{
    try {
        // If getExternalFilesDir returns null, the !! throws. That is caught, logged and the
        // function returns null.
        val path: String = context.getExternalFilesDir(null)!!.absolutePath +"/OgrenciFoto"
        val dir = File(path)
        if (!dir.exists()) dir.mkdirs()
        // For numara "123" this gives <external files>/OgrenciFoto/123.jpg.
        return dir.absolutePath + File.separator + numara + ".jpg"
    }catch (e:Exception){
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    return null
}

//Kalilici dosya yolu olusturuyor.
fun dosyaUriAl(numara:String, context: Context):String{
    return "file://"+context.getExternalFilesDir(null)!!.absolutePath + "/OgrenciFoto/"+numara+".jpg"
}

fun downloadImage(webview: WebView, context: Context, numara: String){

    resimIndiriliyor = true

    // The cookie is read once here, and the interceptor attaches this same value to every request
    // the client makes.
    val cookie = CookieManager.getInstance().getCookie("https://e-okul.meb.gov.tr/")
    CookieManager.getInstance().acceptThirdPartyCookies(webview)

    val client = OkHttpClient().newBuilder()
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest = chain.request()
                val requestWithCookie = originalRequest.newBuilder()
                    .addHeader("Cookie", cookie) // Add the cookies to the request
                    .build()
                return chain.proceed(requestWithCookie)
            }
        }).build()

    // A new Picasso instance is built on each call and loads the photo page into the target from
    // saveTarget.
    Picasso.Builder(context).downloader(OkHttp3Downloader(client)).build().load("https://e-okul.meb.gov.tr/IlkOgretim/IOMResimGoster.aspx").into(saveTarget(numara, context, webview))
}

//Target, WebView'in tag'inde tutularak cop toplayicidan korunuyor.
fun saveTarget(numara: String, context: Context, webview: WebView): Target {
    val target = object : Target{
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            try {
                val dosya = dosyaYoluAl(numara, context)
                if (dosya != null) {
                    val out = FileOutputStream(dosya)
                    if (bitmap != null) {
                        // Compressed as JPEG at quality 90. ogrenciResimKontrol then starts the
                        // timer that lowers resimIndiriliyor.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        out.flush()
                        out.close()
                        ogrenciResimKontrol(context, numara)
                    }
                }else
                    FirebaseCrashlytics.getInstance().recordException(Throwable("Hata: External storage okunamıyor!"))
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                resimIndiriliyor = false
            }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            FirebaseCrashlytics.getInstance().recordException(Throwable(e))
            resimIndiriliyor = false
        }

        // Picasso calls this before loading, so the flag is raised again here.
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) { resimIndiriliyor = true }
    }

    webview.tag = target
    return target
}

fun dosyaGonder(dosya: File, context: Context)
{
    // This authority string must match the FileProvider declared for the app, or getUriForFile
    // throws.
    val uri = FileProvider.getUriForFile(context, "com.melmero.eokuldeneme1.fileprovider", dosya)

    val dosyaYolu = context.getExternalFilesDir(null)!!.absolutePath + File.separator + "OgrenciFoto.zip"
    val uriZip = FileProvider.getUriForFile(context, "com.melmero.eokuldeneme1.fileprovider", File(dosyaYolu))

    val paylasilacakUriler = ArrayList<Uri>()
    paylasilacakUriler.add(uri)
    paylasilacakUriler.add(uriZip)

    val allShareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
    allShareIntent.type = "*/*"
    allShareIntent.putExtra(Intent.EXTRA_STREAM, paylasilacakUriler)
    allShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(allShareIntent, "Telefon Listesi Gönder"))
}

fun sinifGonder(context: Context, siniflar: ArrayList<String>? = null) {
    //Ogrenci listesini oku.
    val db = OgrenciDatabase.getInstance(context)
    // When classes are given, only students in those classes are read; otherwise every student is
    // read.
    val ogrenciList = if (siniflar!=null) db.ogrenciDao().siniflariAl(siniflar)
    else db.ogrenciDao().tumOgrencileriAl()

    // Builds names like "57.jpg" from each student's numara to match the photo files. If no
    // student matched, the list is empty and resimleriZiple then zips every photo.
    val isimler = if (siniflar!=null) arrayListOf<String>().let {
        ogrenciList.forEach { ogrenci -> it.add("${ogrenci.numara}.jpg") }
        return@let it
    }
    else null

    //Yerel dosya yolundan resimleri onbellege ZIP kaydet;
    resimleriZiple(context, isimler)

    //Zip dosyası ve ogrenci listesi telefonun kendisinden gönderilir...

    //Öğrenci listesini dosyaya yaz.
    val listeTipi = Types.newParameterizedType(MutableList::class.java, Ogrenci::class.java)
    val moshi = Moshi.Builder().build()
    val ogrenciListesiJsonAdapter = moshi.adapter<List<Ogrenci>>(listeTipi)
    val json:String = ogrenciListesiJsonAdapter.toJson(ogrenciList)

    val dosyaYolu = "${context.getExternalFilesDir(null)}${File.separator}veliTelefonListesi.vtl"
    val dosya= File(dosyaYolu)
    // Overwrites any earlier list file.
    dosya.writeText(json)

    dosyaGonder(dosya, context)
}

fun resimleriZiple(context: Context, dosyaIsimListesi:ArrayList<String>? = null){
    val path = context.getExternalFilesDir(null)!!.absolutePath + File.separator + "OgrenciFoto"
    val pathFile = File(path)
    // Recreates OgrenciFoto.zip on every call.
    ZipOutputStream(BufferedOutputStream(FileOutputStream(context.getExternalFilesDir(null)!!.absolutePath + File.separator + "OgrenciFoto.zip"))).use { out ->
        for (file in File(path).walkTopDown()) {
            // walkTopDown yields the root folder itself first, so it is skipped.
            if (file == pathFile) continue
            if (dosyaIsimListesi!=null && dosyaIsimListesi.size>0 && !dosyaIsimListesi.contains(file.name)) continue
            file.inputStream().buffered().use { input ->
                out.putNextEntry(ZipEntry(file.name))
                input.copyTo(out, 1024)
            }
        }
    }
}

fun ogrenciResimleriniSil(context: Context, numaraListesi :List<Int>){
    try {
        val path = context.getExternalFilesDir(null)!!.absolutePath + File.separator

        numaraListesi.forEach { numara ->
            val file = File(path+"OgrenciFoto", "$numara.jpg")
            if (file.exists()) file.delete()
        }
    }catch (e:Exception){
        FirebaseCrashlytics.getInstance().recordException(e)
        Toast.makeText(context, "Hata: Veritabanı okunamadı!", Toast.LENGTH_LONG).show()
    }
}

fun ogrenciResimSil(context: Context, numara: String){
    val file = File(context.getExternalFilesDir(null)!!.absolutePath + File.separator+ "OgrenciFoto"+ File.separator + numara+ ".jpg")
    if (file.exists()) file.delete()
}

//15 saniye boyunca öğrenci resmini kontrol ediyor.
fun ogrenciResimKontrol(context: Context, numara: String){
    val dosya = File(context.getExternalFilesDir(null)!!.absolutePath + File.separator+ "OgrenciFoto"+ File.separator + numara+ ".jpg")
    // Runs for 15000 ms and checks every 1000 ms. The size test uses integer division, so a
    // 2047-byte file gives 1 and fails, while a file of at least 3072 bytes passes. cancel() stops
    // the timer before onFinish, so the toast appears only when no tick saw a large enough file.
    val timer = object : CountDownTimer(15000,1000){
        override fun onTick(millisUntilFinished: Long) { if (dosya.exists() && (dosya.length()/1024)>2){ resimIndiriliyor=false; cancel()}}
        override fun onFinish() {Toast.makeText(context, "$numara nolu öğrencinin resmi alınamadı!", Toast.LENGTH_SHORT).show(); resimIndiriliyor=false}
    }
    timer.start()
}
