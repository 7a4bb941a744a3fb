/*
 * Lists the students of one class, opens a tapped student, and deletes the whole class from the
 * toolbar menu. onCreate reads the class name and the "ogrenciSilindi" flag from the intent, loads
 * that class's students from the database, and hands the list to the adapter with this activity as
 * click listener. An empty list, a class deletion, and a back press with the flag set all start
 * SiniflarActivity with FLAG_ACTIVITY_CLEAR_TOP and the "uygulamaici" extra, then finish this
 * screen.
 */
package com.melmero.eokuldeneme1.Activities

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melmero.eokuldeneme1.Adapter.MyAdapter
import com.melmero.eokuldeneme1.Database.OgrenciDatabase
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.R
import com.melmero.eokuldeneme1.Utils.OnItemClickListener
import com.melmero.eokuldeneme1.Utils.ogrenciResimleriniSil

class OgrenciListesiActivity : AppCompatActivity(), OnItemClickListener {
    var sinifAdi: String? = null
    var ogrenciler: ArrayList<Ogrenci> = ArrayList()
    lateinit var myAdapter : MyAdapter
    /**
     * Taken from the launching intent; when true, back press jumps to the class list instead of
     * the previous screen.
     */
    var ogrenciSilindi : Boolean = false

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ogrenci_listesi)

       sinifAdi =  intent.getStringExtra("sinif")
       ogrenciSilindi = intent.getBooleanExtra("ogrenciSilindi" , false)

       val toolbar = findViewById<Toolbar>(R.id.toolbarOgrenciListesiActivity)
       if(sinifAdi != null) toolbar.title = sinifAdi
       else toolbar.title = ""
       setSupportActionBar(toolbar)

       if(sinifAdi != null){
           try {
               val database = OgrenciDatabase.getInstance(this)
               // A null class name or a failing query leaves ogrenciler empty, which triggers the
               // redirect below.
               ogrenciler = ArrayList(database.ogrenciDao().sinifAl(sinifAdi!!))
           }
           catch (ex : Exception){
               ex.printStackTrace()
           }
       }

       // Built only after loading, so the adapter receives the students read from the database.
       myAdapter = MyAdapter(ogrenciler , this)
       findViewById<RecyclerView>(R.id.recyclerView).adapter = myAdapter
       findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)


       //sınıfta hiç öğrenci kalmadıysa sınıflar ekranına dönülüyor
       if(ogrenciler.size == 0){
           val mainIntent = Intent(this, SiniflarActivity::class.java)
           // CLEAR_TOP removes the activities above an existing SiniflarActivity, so back from
           // there does not return to this empty list.
           mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
           mainIntent.putExtra("uygulamaici", true)
           startActivity(mainIntent)
           finish()
       }
    }


    override fun onItemClick(numara: String) {
        val numaraIntent = Intent(this,TekOgrenciActivity::class.java)
        numaraIntent.putExtra("numara" , numara)
        startActivity(numaraIntent)
    }


    //bu kodlar ile menüdeki itemlerin yanına icon gösterilebiliyor
     @SuppressLint("RestrictedApi")
     override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        MenuInflater(this).inflate(R.menu.menu_ogrenci_listesi_activity , menu)
        // setOptionalIconsVisible exists only on MenuBuilder, a restricted AppCompat class, hence
        // the type check and the SuppressLint.
        if(menu  is MenuBuilder){
            menu.setOptionalIconsVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.menuSinifSil){
          // run returns the result of create(), so silmeUyarisi is the built dialog.
          val silmeUyarisi =  AlertDialog.Builder(this).run {
              setTitle("Sınıf Sil")
              setMessage("Sınıf silinsin mi?")
              setIcon(android.R.drawable.ic_delete)
              // Only "Evet" deletes; both buttons dismiss the dialog.
              setPositiveButton("Evet" , DialogInterface.OnClickListener { dialog, which ->
                  sinifSil()
                  dialog.dismiss()
              } )
              setNegativeButton("Hayır" , DialogInterface.OnClickListener { dialog, which ->
                  dialog.dismiss()
              } )
              create()
          }
            silmeUyarisi.show()
        }
        // The superclass result is returned even when the delete item was handled here.
        return super.onOptionsItemSelected(item)
    }

    fun sinifSil(){
       val database = OgrenciDatabase.getInstance(this)
        if(sinifAdi != null){
            try {
                // Rows are deleted first; if this throws, the image deletion below is skipped and
                // the error is logged and toasted.
                database.ogrenciDao().sinifSil(sinifAdi!!)
                // Uses the numbers of the students loaded in onCreate.
                ogrenciResimleriniSil(this , ogrenciler.map { it.numara } )
            }
            catch (ex : Exception){
                FirebaseCrashlytics.getInstance().recordException(ex)
                Toast.makeText(this , "Hata: Sınıf silinemedi!" , Toast.LENGTH_LONG).show()
            }
        }
        // Navigation happens even when sinifAdi is null or deletion failed.
        val mainIntent = Intent(this, SiniflarActivity::class.java)
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mainIntent.putExtra("uygulamaici", true)
        startActivity(mainIntent)
        finish()
    }


    override fun onBackPressed() {
        // Without the flag, back behaves normally.
        if(ogrenciSilindi){
            val mainIntent = Intent(this, SiniflarActivity::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            mainIntent.putExtra("uygulamaici", true)
            startActivity(mainIntent)
            finish()
        }
        else super.onBackPressed()
    }

}
