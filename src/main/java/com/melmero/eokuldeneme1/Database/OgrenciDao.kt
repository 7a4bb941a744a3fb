/*
 * Room data-access interface for the ogrenciler table, queried by class (sinif) or student number
 * (numara). Reads return one class, several classes through IN lists, or every row. Writes insert
 * or update with replacement, and deletes go by number, by class or clear the whole table. None of
 * the methods are suspend functions, so each call blocks until the query finishes.
 */
package com.melmero.eokuldeneme1.Database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.melmero.eokuldeneme1.Model.Ogrenci

import java.util.ArrayList

@Dao
interface OgrenciDao {
    @Query("SELECT numara FROM ogrenciler WHERE sinif=:sinif")
    fun sinifNumaraListesi(sinif:String):List<Int>?

    @Query("SELECT * FROM ogrenciler WHERE sinif=:sinif")
    fun sinifAl(sinif:String):List<Ogrenci>?

    @Query("SELECT * FROM ogrenciler WHERE sinif IN (:siniflar)")
    fun siniflariAl(siniflar:List<String>):List<Ogrenci>

    /**
     * Counts the rows of one class; a class with no rows gives 0.
     */
    @Query("SELECT COUNT(*) FROM ogrenciler WHERE sinif =:sinif ")
    fun sinifMevcuduAl(sinif:String):Int

    @Query("SELECT DISTINCT sinif FROM ogrenciler")
    fun sinifIsimleriniAl():List<String>?

    @Query("SELECT * FROM ogrenciler")
    fun tumOgrencileriAl():List<Ogrenci>

    @Query("SELECT numara FROM ogrenciler WHERE sinif IN (:siniflar)")
    fun siniflarNumaraListesi(siniflar:ArrayList<String>):List<Int>

    /**
     * An incoming row whose primaryKey already exists overwrites that row instead of raising a
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE )
    fun ogrenciListesiEkle(ogrenciList:ArrayList<Ogrenci>)

    @Update(onConflict = OnConflictStrategy.REPLACE )
    fun ogrenciGuncelle(ogrenci:Ogrenci)

    @Query("DELETE FROM ogrenciler")
    fun hepsiniSil()

    @Insert(onConflict = OnConflictStrategy.REPLACE )
    fun tekOgrenciEkle(ogrenci:Ogrenci)

    /**
     * numara is not the primary key, so every row with this number is removed.
     */
    @Query("DELETE FROM ogrenciler WHERE numara =:numara ")
    fun ogrenciSil(numara:Int)

    @Query("DELETE FROM ogrenciler WHERE sinif =:sinif ")
    fun sinifSil(sinif:String)

    @Query("DELETE FROM ogrenciler WHERE sinif IN (:siniflar) ")
    fun siniflariSil(siniflar:ArrayList<String>)

    /**
     * Without GROUP BY this yields one row, so the list holds a single total across all listed
     * classes.
     */
    @Query("SELECT COUNT(*) FROM ogrenciler WHERE sinif IN (:siniflar) ")
    fun siniflarinMevcutlariniAl(siniflar:ArrayList<String>):List<Int>

    @Query("SELECT * FROM ogrenciler WHERE numara=:numara")
    fun numaraIleTekOgrenciAl(numara:Int): Ogrenci
}
