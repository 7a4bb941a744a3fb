/*
 * Imports data handed to the app through an intent URI. A non-zip file is parsed as a JSON list of
 * Ogrenci and inserted into the database. A zip is first checked entry by entry, then copied to
 * app-specific external storage, extracted into an OgrenciFoto folder, and the copy is deleted.
 * onCreate drives the whole path, the Uri.length extension supplies the size for the zip limit,
 * and unzip does the extraction. When a URI is present, SiniflarActivity is started afterwards,
 * whether the import succeeded or not.
 */
package com.melmero.eokuldeneme1.Activities

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.melmero.eokuldeneme1.Database.OgrenciDatabase
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.R
import com.melmero.eokuldeneme1.Utils.MAX_RESIM_BOYUTU_KB
import com.melmero.eokuldeneme1.Utils.MAX_ZIP_DOSYA_BOYUTU_MB
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

class IceBilgiAktarActivity : AppCompatActivity() {
    @SuppressLint("Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_opened)

        // Without a data URI nothing happens and the activity stays open, since the redirect and
        // finish are inside this block.
        val uri = intent.data
        if (uri != null) {
            val mime = MimeTypeMap.getSingleton()
            // getExtensionFromMimeType may return null, and the string template turns that into
            // "null", so the comparison below simply fails.
            val ext = "${mime.getExtensionFromMimeType(this.contentResolver.getType(uri))}"

            if(!uri.pathSegments.last().endsWith(".zip") && ext != "zip"){//Eğer json dosyasıysa
                val inputStream = contentResolver.openInputStream(uri)
                // The whole file is read into one string before parsing, and this read sits
                // outside the try below.
                val jsonBilgiler = InputStreamReader(inputStream).use { it.readText() }
                val moshi = Moshi.Builder().build()
                // The adapter is built from a parameterized type so that Moshi knows the list's
                // element type is Ogrenci.
                val jsonAdapter: JsonAdapter<List<Ogrenci>> = moshi.adapter(Types.newParameterizedType(List::class.java, Ogrenci::class.java))
                try {
                    val list = jsonAdapter.fromJson(jsonBilgiler)

                    // A JSON null or an empty array inserts nothing and shows no message.
                    if(list != null && list.isNotEmpty()) {
                        val db = OgrenciDatabase.getInstance(this)
                        try {
                            db.ogrenciDao().ogrenciListesiEkle(ArrayList(list))
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            Toast.makeText(this, "Veritabanına kaydedilemedi!!!", Toast.LENGTH_LONG).show()
                        }
                    }
                }catch(ex: Exception){
                    ex.printStackTrace()
                    Toast.makeText(this, "Json alınırken hata oluştu.", Toast.LENGTH_LONG).show()
                }
            }else {//Eğer fotoğraf zipiyse
                // The size is compared in whole megabytes by integer division. For example,
                // 5,767,168 bytes gives 5 and 5,242,879 gives 4. An unknown length of -1 divides
                // to 0, so it passes this check.
                if(uri.length(this) / (1024 * 1024) < MAX_ZIP_DOSYA_BOYUTU_MB){// Dosya boyutu 5mb'den kücükse
                    val zipIcerigiUygun =
                        try {//Dosyanın zip içeriğini denetleyen istisna
                            // This first pass only streams the archive to validate it and writes
                            // nothing. The URI is opened again later for the copy.
                            this.contentResolver.openInputStream(uri).use { input ->
                                if (input == null)
                                    throw FileNotFoundException("openInputStream failed")
                                BufferedInputStream(input).use { bis ->
                                    ZipInputStream(bis).use { zis ->
                                        var dosyaUygun = true
                                        var zipEntry: ZipEntry? = zis.nextEntry
                                        while (dosyaUygun && zipEntry != null) {//Zip içerisindeki dosyaları isme ve boyuta göre denetler. Birisi uygun olmadıgında döngü biter.
                                            // The size is -1 when the local header omits it
                                            // (streamed entries); such an entry is read through
                                            // to count its bytes.
                                            dosyaUygun = (if (zipEntry.size >= 0) zipEntry.size else zis.skip(Long.MAX_VALUE)) / 1024 <= MAX_RESIM_BOYUTU_KB
                                                    && zipEntry.name.endsWith(".jpg")
                                            // Only a passing entry advances. A failing one leaves
                                            // zipEntry non-null, which ends the loop. The name
                                            // test is case-sensitive, so "a.JPG" or a folder entry
                                            // "img/" fails.
                                            if (dosyaUygun)
                                                zipEntry = zis.nextEntry
                                        }
                                        // True only when every entry passed, which includes an
                                        // archive with no entries at all.
                                        zipEntry == null
                                    }
                                }
                            }
                        } catch (e: Exception) {//Hata çıktığında denetim oluşamadıgı icin basarısızdır
                            e.printStackTrace()
                            Toast.makeText(
                                this,
                                "HATA: Zip dosyasının içeriği uygun değil.",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Any exception here, including a null stream, counts as a failed
                            // check.
                            false
                        }

                    if (zipIcerigiUygun) {
                        // Files go under the app-specific external directory; the !! throws if
                        // that directory is unavailable.
                        val basePathString = getExternalFilesDir(null)!!.absolutePath
                        val zipFileName = "OgrenciFoto.zip"

                        // The fixed name means any earlier copy at this path is overwritten.
                        val zipFile = File(basePathString, zipFileName)

                        try {
                            val inputStream = contentResolver.openInputStream(uri)
                            if (inputStream != null) {
                                // Both streams are closed, so the whole copy is on disk before
                                // unzip opens the same file.
                                inputStream.use { FileOutputStream(zipFile).use { out -> it.copyTo(out, 1024) } }

                                // Extracted files replace existing photos that have the same entry
                                // name, because each output stream truncates its file.
                                unzip(
                                    zipFile,
                                    basePathString + File.separator + "OgrenciFoto"
                                )
                            }

                            // The temporary zip is removed after extraction, and also when
                            // openInputStream returned null.
                            if (zipFile.exists()) {
                                zipFile.delete()
                            }
                        } catch (e: Exception) {
                            // Photos extracted before a failing entry stay on disk; only the
                            // temporary zip is deleted.
                            Toast.makeText(this, "Hata: Resimler kaydedilemedi!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                            if (zipFile.exists()) {
                                zipFile.delete()
                            }
                        }
                    } else {
                        Toast.makeText(
                            this,
                            "HATA: Zip dosyasının içeriği uygun değil.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }else{
                    Toast.makeText(this, "HATA: Dosya boyutu 5 MB'den az olmalı.", Toast.LENGTH_SHORT).show()
                }
            }

            // Reached after every branch above, including the error paths.
            val siniflarIntent = Intent(this,SiniflarActivity::class.java)
            siniflarIntent.putExtra("uygulamaici",true)
            startActivity(siniflarIntent)

            finish()
        }
    }

    @Throws(IOException::class)
    private fun unzip(zipFile: File, targetDirectory: String) {
        val dir = File(targetDirectory)
        // mkdir creates only the last folder level. Its parent exists because getExternalFilesDir
        // creates the app directory.
        if (!dir.exists())
            dir.mkdir()
        // The ZipFile is closed when extraction ends, also when an entry fails.
        ZipFile(zipFile).use { zip ->
            val entries = zip.entries()
            val buffer = ByteArray(1024)

            while(entries.hasMoreElements()){
                val ze = entries.nextElement()
                val destFile = File(targetDirectory, ze.name)

                // Hedef klasörün dışına yazan girdileri reddeder
                val destPath = destFile.canonicalPath
                // An entry named "../x.jpg" canonicalizes to a path outside targetDirectory, so
                // extraction stops with this exception. The exception reaches the caller's catch,
                // which deletes the temporary zip.
                if (!destPath.startsWith(targetDirectory + File.separator))
                    throw Exception("Security alert: Zip dosyası güvenli değil!!")
                BufferedInputStream(zip.getInputStream(ze)).use { input ->
                    BufferedOutputStream(destFile.outputStream(), 1024).use { os ->
                        var count: Int
                        // Copies the entry in chunks of up to 1024 bytes until read returns -1.
                        while (input.read(buffer).also { count = it } != -1) {
                            os.write(buffer, 0, count)
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the size in bytes, or -1 when it cannot be found. Each helper below catches its own
     * errors and returns -1, so callers only ever see a number.
     */
    fun Uri.length(context: Context): Long {

        fun fromContentProviderColumn(): Long {
            var cursor: Cursor? = null
            return try {
                cursor = context.contentResolver.query(
                    this,
                    arrayOf(OpenableColumns.SIZE),
                    null,
                    null,
                    null
                )?: throw Exception("Content provider returned null or crashed")
                val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                // A missing SIZE column or an empty cursor yields -1. For content URIs this makes
                // the caller fall back to the file descriptor.
                if (sizeIndex != -1 && cursor.count > 0) {
                    cursor.moveToFirst()
                    cursor.getLong(sizeIndex)
                } else -1
            } catch (ex: Exception) {
                println(ex.message)

                -1
            } finally {
                cursor?.close()
            }
        }

        fun fromFileDescriptor(): Long {
            var fd: ParcelFileDescriptor? = null
            return try {
                fd =
                    context.contentResolver.openFileDescriptor(this, "r") ?:  throw Exception("Content provider recently crashed")
                // statSize is -1 when the descriptor is not a regular file.
                fd.statSize
            } catch (ex: Exception) {
                println(ex.message)
                -1
            } finally {
                fd?.close()
            }
        }

        fun fromAssetFileDescriptor(): Long {
            var fd: AssetFileDescriptor? = null
            return try {
                fd = context.contentResolver.openAssetFileDescriptor(this, "r")?:  throw Exception("Content provider recently crashed")
                // length can be AssetFileDescriptor.UNKNOWN_LENGTH, which is -1, so it is passed
                // through unchanged.
                fd!!.length
            } catch (ex: Exception) {
                println(ex.message)
                -1
            } finally {
                fd?.close()
            }
        }

        // Any other scheme, such as http, is reported as -1.
        return when (scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                var length = fromContentProviderColumn()
                if (length < 0) {
                    length = fromFileDescriptor()
                }
                length
            }
            ContentResolver.SCHEME_FILE -> {
                fromFileDescriptor()
            }
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                fromAssetFileDescriptor()
            }
            else -> -1
        }
    }
}
