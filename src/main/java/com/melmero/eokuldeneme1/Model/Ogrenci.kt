/*
 * A student record, stored as a row of ogrenciler and converted to and from JSON by a
 * Moshi-generated adapter.
 */
package com.melmero.eokuldeneme1.Model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@Entity(tableName = "ogrenciler")
@JsonClass(generateAdapter = true)
data class Ogrenci constructor(
    val numara: Int,
    val sinif: String?,
    val ad: String?,
    val soyad: String?,
    val babaCep: String?,
    val babaIs: String?,
    val babaEv: String?,
    val anneCep: String?,
    val anneIs: String?,
    val anneEv: String?,
    val anneAd: String?,
    val babaAd: String?,
    val veliKim: String?,
    val okulIndex: Int = 0,
    val degistirildi:Boolean = false,
    val okul: String? = null,
    val rehbereEklendi:Boolean = false, //Numaraların rehbere eklenip eklenmediğini gösterir
    @PrimaryKey(autoGenerate = false)
    val primaryKey: Int = 0
)
