/*
 * Drives the e-okul site inside a WebView to collect each selected class's student numbers, names,
 * parent details and guardian, and saves them to a local database through OgrenciDatabase. Every
 * site action is a JavaScript step added as a YapilacakIs to mWebviewHelper.jsYapilacakListesi,
 * and results come back through callbacks that fill the parallel lists held in fields. The user
 * lists the classes (siniflariAl), ticks some (checkboxCheckedChanged) and starts the run
 * (secilenSiniflariFiltreleVeBilgileriAl). A CountDownTimer then starts one class at a time, and
 * sinifKaydet raises sinifBilgileriAlindi so the next class may begin. After the last ticked class
 * an interstitial ad may be shown before SiniflarActivity opens.
 */
package com.melmero.eokuldeneme1

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melmero.eokuldeneme1.Activities.SiniflarActivity
import com.melmero.eokuldeneme1.Adapter.MyAdapter1
import com.melmero.eokuldeneme1.Database.OgrenciDatabase
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.Utils.ANNE_BILGILERI
import com.melmero.eokuldeneme1.Utils.BABA_BILGILERI
import com.melmero.eokuldeneme1.Utils.BEKLEME_SURESI
import com.melmero.eokuldeneme1.Utils.HIZLI_DERS_NOTU_GIRISI
import com.melmero.eokuldeneme1.Utils.MyOnItemCheckChangedListener
import com.melmero.eokuldeneme1.Utils.OGRENCI_ISLEMLERI
import com.melmero.eokuldeneme1.Utils.WebviewHelper
import com.melmero.eokuldeneme1.Utils.YapilacakIs
import com.melmero.eokuldeneme1.Utils.downloadImage
import com.melmero.eokuldeneme1.Utils.toJS
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), MyOnItemCheckChangedListener {

    private lateinit var veritabani: OgrenciDatabase
    lateinit var mWebviewHelper: WebviewHelper
    // Read from preferences in onCreate, where an ad is loaded only when it is even. This class
    // never writes it back.
    var sayac: Int = 0
    lateinit var sPref: SharedPreferences
    // Name of the SharedPreferences file that holds "sayac" and "reklamGosterildi".
    val PREF_NAME = "com.melmero.eokuldeneme1.Activities"
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var sinifAlTimer: CountDownTimer
    // Every class name read from the site's class drop-down, in option order, so position i here
    // matches option index i passed to sinifSec.
    var sinifListesi = ArrayList<String>()
    // Names shown in the RecyclerView: all classes at first, then only the ticked ones after
    // secilenSiniflariFiltreleVeBilgileriAl.
    val adapterIcinSinifListesi = arrayListOf<String>()
    // Positions in sinifListesi of the ticked classes, in list order. For example, ticking the 2nd
    // and 4th entries gives [1, 3].
    val secilenSinifIndexListesi = ArrayList<Int>()
    // Handshake between the class timer and sinifKaydet: true means the previous class is finished
    // and the next may start. tumSinifOgrenciBilgileriniAl sets it to true so that the first tick
    // starts class 0.
    var sinifBilgileriAlindi = false
    // This list and the number, father, mother and guardian lists below are parallel, with one
    // entry per student of the current class in the same order. sinifKaydet pairs them by index,
    // and ogrenciListesiAl clears them before each class.
    val sinifOgrenciIsimListesi = ArrayList<String>()
    val sinifNumaraListesi = ArrayList<String>()
    // Each entry holds one parent's fields, split on commas and read by position in sinifKaydet.
    val babaTelefonListesi = ArrayList<ArrayList<String>>()
    val anneTelefonListesi = ArrayList<ArrayList<String>>()
    // One checkbox state per entry of sinifListesi, updated by checkboxCheckedChanged.
    var secilenSiniflar = ArrayList<Boolean>()
    // Per displayed class, MyAdapter1 receives how many students have been fetched so far and how
    // many the class has.
    val bilgisiAlinanOgrenciSayilari = ArrayList<Int>()
    val sinifToplamOgrenciSayilari = ArrayList<Int>()
    val veliKimListesi = ArrayList<String>()
    lateinit var adapter1: MyAdapter1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbarMainActivity)

        // When the launching intent marks a first run, no ad is loaded.
        val firstRun: Boolean = intent.getBooleanExtra("firstRun", false)

        // Pop-up reklam hazırlama
        mInterstitialAd = InterstitialAd(this@MainActivity)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        // Tekrar reklam göstermeme algoritması
        sPref = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        sayac = sPref.getInt("sayac",0)

        if (firstRun){
            // ilk kurulumda şu anda reklam göstermiyoruz.
        } else {
            // An ad is loaded only if one has never been shown (sinifKaydet sets reklamGosterildi)
            // and sayac is even. For example, sayac 0 or 2 loads an ad, but 1 does not.
            if (!(sPref.getBoolean("reklamGosterildi", false))){
                if (sayac%2 == 0) { // 2 ile modu alınıyor ve reklam yükleniyor
                    mInterstitialAd.loadAd(AdRequest.Builder().build())
                }
            }
        }

        // RECYCLER VIEW için adaptörü başlatıyoruz.
        veritabani = OgrenciDatabase.getInstance(applicationContext)

        // These list fields go to the adapter. Afterwards this activity changes them in place and
        // calls notifyDataSetChanged instead of building new lists.
        adapter1 = MyAdapter1(adapterIcinSinifListesi, sinifToplamOgrenciSayilari, bilgisiAlinanOgrenciSayilari, secilenSiniflar, this)
        recyclerView1.adapter = adapter1
        recyclerView1.layoutManager = LinearLayoutManager(this@MainActivity)

        // WEBVIEW'IN TANIMLANMASI
        webview.settings.javaScriptEnabled = true
        // JavaScript must be enabled because every site action in this class runs as a script step
        // in this WebView.
        webview.loadUrl("https://e-okul.meb.gov.tr/")
        mWebviewHelper = WebviewHelper(webview)
        webview.webViewClient = mWebviewHelper.mWebViewClient
        webview.settings.javaScriptCanOpenWindowsAutomatically = true

        // The button stays off until checkboxCheckedChanged sees at least one ticked class.
        btnBilgileriAl.isEnabled = false
        btnBilgileriAl.isClickable = false
    }

    // SİTE ÜZERİNDEN İŞLEMLERİN OTOMATİZASYONU
    fun sinifSec(sira: Int) {
        // seçili sınıfı yer sinifIndexListesi'ndeki "sira" numarasına göre belirliyoruz.
        val url = webview.url
        // A navigation step is queued only when the WebView is not already on the quick grade
        // page. Then the option at index sira in ddlSinifiSubesi is selected and its onchange is
        // fired, as a user's choice would fire it.
        if (url != HIZLI_DERS_NOTU_GIRISI){
            val yapilacakIs1 = "window.location.assign('$HIZLI_DERS_NOTU_GIRISI');"
            val yapilacakIs2 = yapilacakIs1.toJS()
            mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs2))
        }

        val yapilacakIscik = "document.getElementById('ddlSinifiSubesi').getElementsByTagName('option')[${sira}].selected = true;document.getElementById('ddlSinifiSubesi').onchange();"
        val yapilacakIscik2 = yapilacakIscik.toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIscik2,"ddlSinifiSubesi"))
    }

    // Selects the lesson option at index sira, then clicks btnListele. These are two separate
    // steps, with the click queued after the selection.
    fun dersSec(sira: Int) {
        // seçili dersi belirletiyoruz.
        val yapilacakIs = "document.getElementById('ddlDersler').getElementsByTagName('option')[${sira}].selected = true;"
        val yapilacakIscik = yapilacakIs.toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIscik,"ddlDersler"))
        val tikla = "document.getElementById('btnListele').click();"
        val tiklaisCik = tikla.toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(tiklaisCik))

    }

    // Sınıfları Al butonuna basılınca çalışan fonksiyon;
    fun siniflariAl(view: View) {
        // sınıfları al butonuna basılınca çalışacak fonksiyon
        if (mWebviewHelper.girisYapildi){
            // Class data is cleared before re-reading so that a repeated press does not duplicate
            // entries.
            adapterIcinSinifListesi.clear()
            sinifListesi.clear()
            secilenSinifIndexListesi.clear()
            bilgisiAlinanOgrenciSayilari.clear()
            sinifToplamOgrenciSayilari.clear()
            val yapilacakIs1 = "window.location.assign('$HIZLI_DERS_NOTU_GIRISI');"
            val yapilacakIs2 = yapilacakIs1.toJS()
            mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs2))
            // The script joins the text of the options of ddlSinifiSubesi with commas and returns
            // it to sinifIsimListesiIsle.
            val iscik = "var el=document.getElementById('ddlSinifiSubesi').getElementsByTagName('option');var sonuc=''; for(var i = 0; i<el.length;i++){if(sonuc==''){sonuc=el[0].innerText;} else {sonuc=sonuc+ ',' +el[i].innerText;}};return sonuc;"
            val iscik2 = iscik.toJS()
            mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(iscik2, "ddlSinifiSubesi", fun(sonuc: String) { sinifIsimListesiIsle(sonuc)}))
            // siradakiIsiYap is called only after both steps are queued. The lines above only
            // append steps.
            mWebviewHelper.siradakiIsiYap()
            btnSiniflariListele.visibility = View.GONE
            btnBilgileriAl.visibility = View.VISIBLE
        }
        else{
            Toast.makeText(this, "Önce e-okul girişi yapınız.", Toast.LENGTH_SHORT).show()
        }
    }

    fun sinifIsimListesiIsle(sonuc:String) {
        // sınıf isim listesi liste işlemlerini yapıyoruz.
        val olaymetni = sonuc.replace("\"","")
        // Double quotes are removed first. A blank result means no classes, and only a toast
        // follows. For example, "9-A,9-B" gives sinifListesi [9-A, 9-B], secilenSiniflar [false,
        // false] and [0, 0] for both count lists.
        if (olaymetni.trim() != "") {
            // Keeps the screen on for the long run. The flag is never cleared in this class.
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // Ekran kilitlenmeyi engelleme
            adapterIcinSinifListesi.clear()
            sinifListesi.clear()
            secilenSiniflar.clear()
            secilenSinifIndexListesi.clear()
            bilgisiAlinanOgrenciSayilari.clear()
            sinifToplamOgrenciSayilari.clear()
            sinifListesi.addAll(olaymetni.split(","))
            adapterIcinSinifListesi.addAll(sinifListesi)
            adapter1.checkboxVisible = true // Adaptördeki checkbox'lar gösteriliyor
            adapter1.notifyDataSetChanged()
            for (i in 0 until sinifListesi.size){
                secilenSiniflar.add(false)
                bilgisiAlinanOgrenciSayilari.add(0)
                sinifToplamOgrenciSayilari.add(0)
            }
            // Hides the WebView and shows the class list, provided the WebView was visible.
            collapseExpandWebview(btnSiniflariListele)
        } else {
            Toast.makeText(this, "Tanımlı sınıf bulunamadı!",1).show()
        }
    }

    fun ogrenciListesiAl() {
        // Seçili olan sınıftaki öğrenci listesini alıyoruz.
        sinifOgrenciIsimListesi.clear()
        sinifNumaraListesi.clear()
        babaTelefonListesi.clear()
        anneTelefonListesi.clear()
        veliKimListesi.clear()

        // Takes the student count from the first word of lblKayitSayisi, then reads rows 1 to
        // count of dgListem (row 0 is skipped): column 0 gives the number and column 1 the name.
        // The result has the form "numbers@names", for example "12,15@Ali Can,Ece Su", and goes to
        // sinifListesiIsle.
        val iscik = "var mevcut = parseInt( document.getElementById('lblKayitSayisi').innerText.split(' ')[0]);" +
                "var numaralar = '';var isimler = ''; for(var i = 0; i<mevcut; i++){if(i==0){ numaralar = document.getElementById('dgListem').getElementsByTagName('tr')[i + 1].getElementsByTagName('td')[0].innerText;" +
                "isimler = document.getElementById('dgListem').getElementsByTagName('tr')[i + 1].getElementsByTagName('td')[1].innerText;}" +
                "else {numaralar = numaralar + ',' + document.getElementById('dgListem').getElementsByTagName('tr')[i + 1].getElementsByTagName('td')[0].innerText;" +
                "isimler = isimler + ',' + document.getElementById('dgListem').getElementsByTagName('tr')[i + 1].getElementsByTagName('td')[1].innerText;};" +
                "};" + // for döngüsü sonu
                "return numaralar + '@' + isimler;".toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(iscik, "lblKayitSayisi", fun(sonuc: String) { sinifListesiIsle(sonuc)}))
    }

    fun babaTelefonuAl(numara:String) {
        // seçilen sınıftaki söz konusu öğrenci numarası için baba telefon numarasını alıyoruz.
        val url = webview.url
        // The navigation step is queued only when the page is not already BABA_BILGILERI. It
        // carries numara and a callback that downloads the student's picture through
        // ogrenciResimIndir.
        if (url != BABA_BILGILERI){
            val yapilacakIs1 = "window.location.assign('$BABA_BILGILERI');"
            val yapilacakIs2 = yapilacakIs1.toJS()
            mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs2,"IOMPageHeader1_lblNumara", fun(sonuc: String) {ogrenciResimIndir(numara)}, numara))
        }
        // Clicks every element whose class starts with the eye-icon class. A wait of
        // BEKLEME_SURESI is then queued before the values are read.
        val yapilacakIs3 = "var liste = document.querySelectorAll(\"[class^='feather icon-eye f-20']\");" +
                "for(var i=0;i<liste.length;i++){liste[i].click();}".toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs3, "babaUyruk"))

        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs("setTimeout(()->{return 0;}, $BEKLEME_SURESI);".toJS())) // 2 sn bekle

        // Walks the img elements and counts those whose src contains '=', taking the piece after
        // the first '='. Only counts 0, 1, 4, 5 and 6 are kept, and it stops at the seventh. The
        // first two pieces are joined by a space and the rest by commas, so a result like "a
        // b,c,d,e" splits into four fields.
        val iscik = "images = document.getElementsByTagName('img');" +
                "var metin='';var bilgiNo = 0;for(let j=0;j<images.length;j++){ifade= images[j].getAttribute('src');" +
                "if(ifade.includes('=')){var bilgi = ifade.split('=')[1];" +
                "if('01456'.includes(bilgiNo)){" +
                "if(bilgiNo==0){var ayrac='';} else if(bilgiNo==1){var ayrac=' ';} else {var ayrac=',';}metin = metin + ayrac + bilgi;}" +
                "bilgiNo+=1;}" +
                "if(bilgiNo==7){break;}}" +
                "return metin;"
        val iscik2 = iscik.toJS() // metin halinde döndür
        // babaTelefonIsle receives the joined text.
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(iscik2, "babaUyruk", fun(sonuc: String) { babaTelefonIsle(sonuc)}))

    }

    fun anneTelefonuAl(numara: String, sinifSira: Int) {
        // seçilen sınıftaki söz konusu öğrenci numarası için anne telefon numarasını alıyoruz.
        val url = webview.url
        // Same steps as babaTelefonuAl, but on ANNE_BILGILERI. Here the navigation callback
        // records progress: bilgisiAlinanOgrenciSayilari[sinifSira] becomes the student's 1-based
        // position. For example, the third number in sinifNumaraListesi sets it to 3.
        if (url != ANNE_BILGILERI){
            val yapilacakIs1 = "window.location.assign('$ANNE_BILGILERI');"
            val yapilacakIs2 = yapilacakIs1.toJS()
            mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs2,"IOMPageHeader2_lblNumaraYeni", fun (sonuc: String) {bilgisiAlinanOgrenciSayilari[sinifSira] =  sinifNumaraListesi.indexOf(numara) + 1 ; adapter1.notifyDataSetChanged()},numara ))
        }
        val yapilacakIs3 = "var liste = document.querySelectorAll(\"[class^='feather icon-eye f-20']\");" +
                "for(var i=0;i<liste.length;i++){liste[i].click();}".toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs3, "anneUyruk"))

        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs("setTimeout(()->{return 0;}, $BEKLEME_SURESI);".toJS())) // 2 sn bekle

        val iscik = "images = document.getElementsByTagName('img');" +
                "var metin='';var bilgiNo = 0;for(let j=0;j<images.length;j++){ifade= images[j].getAttribute('src');" +
                "if(ifade.includes('=')){var bilgi = ifade.split('=')[1];" +
                "if('01456'.includes(bilgiNo)){" +
                "if(bilgiNo==0){var ayrac='';} else if(bilgiNo==1){var ayrac=' ';} else {var ayrac=',';}metin = metin + ayrac + bilgi;}" +
                "bilgiNo+=1;}" +
                "if(bilgiNo==7){break;}}" +
                "return metin;"
        val iscik2 = iscik.toJS() // metin halinde döndür
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(iscik2, "anneUyruk", fun(sonuc: String) { anneTelefonIsle(sonuc)}))
    }

    fun veliKimBilgisiAl() {
        // Always navigates to a fixed student page. The next step returns the text of the selected
        // option in ddlVelisi, which goes to veliKimBilgisiIsle.
        val yapilacakIs1 = "window.location.assign('https://e-okul.meb.gov.tr/IlkOgretim/OGR/IOG02001.aspx');"
        val yapilacakIs2 = yapilacakIs1.toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs2))
        val iscik = "var sb = document.getElementById('ddlVelisi');var sira=sb.selectedIndex;return sb.getElementsByTagName('option')[sira].innerText;"
        val iscik2 = iscik.toJS() // metin halinde döndür
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(iscik2, "ddlVelisi", fun(sonuc: String) { veliKimBilgisiIsle(sonuc)}))
    }

    fun ogrenciResimIndir(numara: String) {
        // Passes the WebView, this activity and the student number to downloadImage.
        downloadImage(webview,this,numara)
    }

    // İŞLENMİŞ OLAYLARIN HAZIRLANMASI
    fun sinifListesiIsle(sonuc:String) {
        // The expected format is "numbers@names", both comma-separated and in the same order, for
        // example "12,15@Ali Can,Ece Su". Entries are appended; ogrenciListesiAl clears the lists
        // before each class. A class with no students gives "@", which adds nothing.
        val numaralar = sonuc.split("@")[0]
        if (numaralar != "") sinifNumaraListesi.addAll(numaralar.split(","))

        val isimler = sonuc.split("@")[1]
        if (isimler != "") sinifOgrenciIsimListesi.addAll(isimler.split(","))

        println(sinifNumaraListesi)
        println(sinifOgrenciIsimListesi)
    }

    fun anneTelefonIsle(sonuc: String){
        val liste = ArrayList(sonuc.split(","))
        // One entry is appended per call, so the list size equals the number of students answered.
        // sinifTamamlandiKaydet waits on this size.
        anneTelefonListesi.add(liste)
        println("Anne: " + liste)
    }

    fun babaTelefonIsle(sonuc: String){
        val liste = ArrayList(sonuc.split(","))
        // Appends one entry per call, like anneTelefonIsle. sinifTamamlandiKaydet compares this
        // list's size with the others.
        babaTelefonListesi.add(liste)
        println("Baba: " + liste)
    }

    fun veliKimBilgisiIsle(sonuc: String){
        // Appends one entry per student. The size check in sinifTamamlandiKaydet includes this
        // list.
        veliKimListesi.add(sonuc)
        println("Veli: " + sonuc)
    }

    fun ogrenciSec(numara: String){
        // söz konusu öğrenciyi numarası ile arayıp seçiyoruz.
        val yapilacakIs1 = "document.getElementById('OGRMenu1_txtTC').value = \"${numara}\";" +
                "document.getElementById('OGRMenu1_btnAra').click();"
        val yapilacakIs2 = yapilacakIs1.toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs2, "OGRMenu1_btnAra"))
    }

    fun tumSinifOgrenciBilgileriniAl(){
        // seçilen sınıflardaki öğrenci isim listelerini alıp sonra öğrencilerle ilgili bilgileri alıyoruz. Son olarak SQLite ile kaydediyoruz.
        btnBilgileriAl.isEnabled = false
        btnBilgileriAl.isClickable = false
        // ilk olarak sınıflardaki tüm bilgileri SQLite'a kaydetme işlemi gerçekleştirilecek.
        sinifBilgileriAlindi = true
        var sinifSira = 0
        // Captured by the timer below. son is the position of the last ticked class.
        val son = secilenSinifIndexListesi.lastIndex
        // Fires every 3 s for up to 30 min. A tick starts a class only when the flag is set, and
        // starting a class clears it, so later ticks do nothing until sinifKaydet sets it again.
        // start() restarts the full 30-minute window for each class. With three classes, son is 2:
        // ticks start classes 0, 1 and 2, then cancel() stops the timer. onFinish only shows a
        // timeout toast.
        sinifAlTimer = object : CountDownTimer(30*60*1000L, 3000) {
            override fun onFinish() { Toast.makeText(this@MainActivity, "Hata: Sınıf bilgisi almada zamanaşımı!", Toast.LENGTH_LONG).show()}

            override fun onTick(millisUntilFinished: Long) {
                if (sinifBilgileriAlindi){
                    sinifBilgileriAlindi = false // TIMER BU KOŞUL ALTINDA TEKRAR ÇALIŞMASIN DİYE
                    tekSinifOgrenciBilgileriniAl(sinifSira)
                    if (sinifSira < son){ // tümünü bitirmediysek timer'i yeniden başlat
                        sinifSira++
                        start()
                    } else {
                        cancel()
                    }
                }
            }
        }
        sinifAlTimer.start()
    }

    fun tekSinifOgrenciBilgileriniAl(sira: Int){
        // seçilen tek bir sınıftaki bilgileri alıyoruz
        // Önce seçilen sınıfı belirtiyoruz
        sinifSec(secilenSinifIndexListesi[sira])
        // Seçili dersi seçmek için 1 yaptık
        dersSec(1)
        // öğrenci listesini bir listeye ekliyoruz.
        ogrenciListesiAl()

        // Steps are queued in this order: class, lesson, student list, a "return true" step with
        // an empty callback, navigation to OGRENCI_ISLEMLERI, and another "return true" step.
        val yapilacakIs = "return true;"
        val yapilacakIs2 = yapilacakIs.toJS()
        mWebviewHelper.jsYapilacakListesi.add( // sınıflar arasındaki ilk ve tekrarlı yönlendirmeyi bekleme
            YapilacakIs(yapilacakIs2, null, fun(x:String){}))
        val url1 = "window.location.assign('$OGRENCI_ISLEMLERI')"
        val yapilacakIs3 = url1.toJS()
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs3))
        // Students are queued only inside this callback, because it runs after ogrenciListesiAl's
        // result has filled sinifNumaraListesi. Each student gets search, father, mother and
        // guardian steps, in that order.
        mWebviewHelper.jsYapilacakListesi.add(YapilacakIs(yapilacakIs2, null, fun(x:String) {
            sinifToplamOgrenciSayilari[sira] = sinifNumaraListesi.size
            adapter1.notifyDataSetChanged()
            // If the class has no students, the loop body never runs, so sinifTamamlandiKaydet is
            // queued after it, and the empty class is saved and the next one started.
            for(index in sinifNumaraListesi.indices) {
                // tüm öğrenciler için ilgili bilgileri alıyoruz
                ogrenciSec(sinifNumaraListesi[index]) // öğrencinin seçilmesi için fonksiyon
                babaTelefonuAl(sinifNumaraListesi[index])
                anneTelefonuAl(sinifNumaraListesi[index],sira)
                veliKimBilgisiAl()
                // After the last student's steps, a final step calls sinifTamamlandiKaydet with
                // the class's position in sinifListesi, not its position among the ticked classes.
                if (index == sinifNumaraListesi.indices.last) {
                    mWebviewHelper.jsYapilacakListesi.add( // Sınıflar arasındaki ilk ve tekrarlı yönlendirmeyi bekleme
                        YapilacakIs(yapilacakIs2, null, fun(x:String){sinifTamamlandiKaydet(secilenSinifIndexListesi[sira])}))
                }
            }
            if (sinifNumaraListesi.isEmpty()) mWebviewHelper.jsYapilacakListesi.add(
                YapilacakIs(yapilacakIs2, null, fun(x:String){sinifTamamlandiKaydet(secilenSinifIndexListesi[sira])}))
        }))
        // Runs the queue, which now holds the steps added above.
        mWebviewHelper.siradakiIsiYap()
    }

    fun sinifTamamlandiKaydet(sira: Int){

        // Polls every 500 ms for up to 20 s until the name, father, mother and guardian lists all
        // have the same size, so that sinifKaydet can pair them by index. With 30 names, for
        // example, it waits until each list has 30 entries.
        object : CountDownTimer(20000, 500) {
            /**
             * On timeout it reports to Crashlytics and cancels sinifAlTimer, so no later class is
             * started.
             */
            override fun onFinish() {
                Toast.makeText(this@MainActivity, "Hata: Sınıf listesi veritabanına kaydedilemedi!", Toast.LENGTH_LONG).show()
                FirebaseCrashlytics.getInstance().recordException(Throwable("Hata: Sınıf veritabanına kaydedilemedi."))
                sinifAlTimer.cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                if (sinifOgrenciIsimListesi.size == babaTelefonListesi.size && sinifOgrenciIsimListesi.size == anneTelefonListesi.size && sinifOgrenciIsimListesi.size == veliKimListesi.size) {
                    sinifKaydet(sira)
                    cancel()
                }
            }

        }.start()

    }

    fun sinifKaydet(sira: Int){
        val eklenecek:ArrayList<Ogrenci> = ArrayList()
        // sira is a position in sinifListesi, as passed by sinifTamamlandiKaydet.
        val snf = sinifListesi[sira]
        for (indis in sinifOgrenciIsimListesi.indices) {
            val numara:Int = sinifNumaraListesi[indis].toInt()
            // The surname is the last space-separated word, and removeSuffix cuts only that word
            // off the end. For example, "Ali Veli Can" gives soyismi "Can" and adi "Ali Veli".
            val soyismi = sinifOgrenciIsimListesi[indis].split(" ").last()
            val adi = sinifOgrenciIsimListesi[indis].removeSuffix(soyismi).trim()
            // Parent fields are read by the position the image script gives them: field 0 goes to
            // the Yasiyor value, 1 to Uyrugu, 2 to Adi and 3 to Tel, for both parents.
            val babaAdi = babaTelefonListesi[indis][2]
            val babaTel = babaTelefonListesi[indis][3]
            val babaUyrugu = babaTelefonListesi[indis][1]
            val anneAdi = anneTelefonListesi[indis][2]
            val anneTel = anneTelefonListesi[indis][3]
            val anneUyrugu = anneTelefonListesi[indis][1]
            val anneYasiyor = anneTelefonListesi[indis][0]
            val babaYasiyor = babaTelefonListesi[indis][0]
            val veliKimi = veliKimListesi[indis]
            val oankiOgrenci = Ogrenci(numara,snf,adi,soyismi,babaAdi,babaTel,babaUyrugu,anneAdi,anneTel,anneUyrugu,anneYasiyor,babaYasiyor,veliKimi)
            eklenecek.add(oankiOgrenci)
            println(oankiOgrenci)
        }
        try {
            // The whole class is inserted in one call. On success the flag is set, so the next
            // timer tick starts the next class. On an exception only a toast is shown, the flag
            // stays false, and no further class starts.
            veritabani.ogrenciDao().ogrenciListesiEkle(eklenecek)
            Toast.makeText(this, "${snf} sınıfı kaydedildi.", Toast.LENGTH_LONG).show() // sınıf bitince kullanıyoruz.
            sinifBilgileriAlindi = true
        } catch (e: Exception) {
            Toast.makeText(this, "Hata: Sınıf veritabanına kaydedilemedi!", Toast.LENGTH_LONG).show()
        } finally {
            // The finally block runs whether or not the insert succeeded. Leaving happens only for
            // the last ticked class. For example, with ticked [1, 3], only sira 3 leaves.
            if (secilenSinifIndexListesi.last() == sira) { // Tüm sınıfların kaydedilmiş olduğu bilgisini aldık.
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                    // Marks the ad as shown, so onCreate loads no further ads.
                    sPref.edit().putBoolean("reklamGosterildi", true).apply()
                    // Navigation happens in onAdClosed, so this activity stays open until the ad
                    // is dismissed.
                    mInterstitialAd.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            val intent = Intent(this@MainActivity, SiniflarActivity::class.java)
                            intent.putExtra("uygulamaici", true)
                            startActivity(intent)
                            finish()
                            super.onAdClosed()
                        }
                    }
                } else {
                    val intent = Intent(this, SiniflarActivity::class.java)
                    intent.putExtra("uygulamaici",true)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    // BUTON FONKSİYONLARI
    override fun checkboxCheckedChanged(position: Int, value: Boolean) {
        secilenSiniflar[position] = value
        // The button is on exactly when any class is ticked.
        if (secilenSiniflar.contains(true)){
            btnBilgileriAl.isEnabled = true
            btnBilgileriAl.isClickable = true
        } else {
            btnBilgileriAl.isEnabled = false
            btnBilgileriAl.isClickable = false
        }
    }

    fun secilenSiniflariFiltreleVeBilgileriAl(view: View){
        // seçilmemiş sınıfların çıkartılması
        secilenSinifIndexListesi.clear()
        adapterIcinSinifListesi.clear()
        for (indis in 0 until secilenSiniflar.size) {
            if (secilenSiniflar[indis] == true) {
                secilenSinifIndexListesi.add(indis)
                adapterIcinSinifListesi.add(sinifListesi[indis])
                bilgisiAlinanOgrenciSayilari.add(0)
                sinifToplamOgrenciSayilari.add(0)
            }
        }
        adapter1.notifyDataSetChanged()
        // The checkboxes are hidden before the run starts.
        adapter1.checkboxVisible = false
        adapter1.notifyDataSetChanged()
        // seçilen sınıfların bilgilerini alıyoruz.
        tumSinifOgrenciBilgileriniAl()
    }

    fun collapseExpandWebview(view: View){
        // Toggles between the WebView and the class list. The view argument is not read.
        if (webview.visibility == View.VISIBLE) {
            webview.visibility = View.GONE
            recyclerView1.visibility = View.VISIBLE
        } else {
            webview.visibility = View.VISIBLE
            recyclerView1.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = MenuInflater(this)
        inflater.inflate(R.menu.menu_main_activity, menu)
        // Icons of items in the options menu are shown only when the menu is a MenuBuilder.
        if (menu is MenuBuilder) menu.setOptionalIconsVisible(true)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.siniflarActivityAc) {
            // SINIFLAR menüsü tıklanınca SiniflarActivity açılır.
            val intent = Intent(this, SiniflarActivity::class.java)
            // Opens SiniflarActivity with CLEAR_TOP and the same "uygulamaici" extra as
            // sinifKaydet, but unlike there this activity is not finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("uygulamaici", true)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

}
