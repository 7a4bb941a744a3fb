/*
 * Converts Ogrenci objects to and from JSON objects with Moshi, handing each field to an Int,
 * nullable String or Boolean adapter taken from the supplied Moshi instance. Reading matches each
 * key against a fixed name list by index, keeps the values in locals, and records in a bit mask
 * which defaultable fields were present. The Ogrenci constructor that accepts this mask is looked
 * up once by reflection and cached, so fields missing from the JSON take Ogrenci's own defaults.
 * Writing emits all eighteen fields in the same order as the name list.
 */
package com.melmero.eokuldeneme1.Model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OgrenciJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Ogrenci>() {
  /**
   * selectName returns the position of a matched name in this list, so this order must stay in
   * step with the indexes of the when branches in fromJson; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("numara", "sinif", "ad",
      "soyad", "babaCep", "babaIs", "babaEv", "anneCep", "anneIs", "anneEv", "anneAd", "babaAd",
      "veliKim", "okulIndex", "degistirildi", "okul", "rehbereEklendi", "primaryKey")

  /**
   * The last argument only names the property in Moshi's error messages; this one adapter is
   * shared by every Int field.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numara")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sinif")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "degistirildi")

  @Volatile
  private var constructorRef: Constructor<Ogrenci>? = null

  /**
   * 29 is the exact length of the label "GeneratedJsonAdapter(Ogrenci)": 21 + 7 + 1 characters.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Ogrenci").append(')')
  }

  override fun fromJson(reader: JsonReader): Ogrenci {
    var numara: Int? = null
    var sinif: String? = null
    var ad: String? = null
    var soyad: String? = null
    var babaCep: String? = null
    var babaIs: String? = null
    var babaEv: String? = null
    var anneCep: String? = null
    var anneIs: String? = null
    var anneEv: String? = null
    var anneAd: String? = null
    var babaAd: String? = null
    var veliKim: String? = null
    // The 0 and false start values are placeholders, because reflection cannot pass null for a
    // primitive parameter; while a field's mask bit stays set, the constructor replaces the
    // placeholder with Ogrenci's default.
    var okulIndex: Int? = 0
    var degistirildi: Boolean? = false
    var okul: String? = null
    var rehbereEklendi: Boolean? = false
    var primaryKey: Int? = 0
    // Starts with every bit set, meaning use the default; reading the field at constructor
    // position n clears bit n, e.g. JSON holding only okul and primaryKey clears bits 15 and 17,
    // leaving 0xfffd7fff.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
         // numara has no default, so a null JSON value fails here, and an absent key fails at
         // construction through missingProperty.
         0 -> numara = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("numara", "numara", reader)
        // A JSON null or an absent key leaves these String fields null, and they touch no mask
        // bit.
        1 -> sinif = nullableStringAdapter.fromJson(reader)
        2 -> ad = nullableStringAdapter.fromJson(reader)
        3 -> soyad = nullableStringAdapter.fromJson(reader)
        4 -> babaCep = nullableStringAdapter.fromJson(reader)
        5 -> babaIs = nullableStringAdapter.fromJson(reader)
        6 -> babaEv = nullableStringAdapter.fromJson(reader)
        7 -> anneCep = nullableStringAdapter.fromJson(reader)
        8 -> anneIs = nullableStringAdapter.fromJson(reader)
        9 -> anneEv = nullableStringAdapter.fromJson(reader)
       10 -> anneAd = nullableStringAdapter.fromJson(reader)
       11 -> babaAd = nullableStringAdapter.fromJson(reader)
       12 -> veliKim = nullableStringAdapter.fromJson(reader)
       13 -> {
            okulIndex = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("okulIndex", "okulIndex", reader)
            // 0xffffdfff clears bit 13 (0x2000), which matches okulIndex's position among the
            // constructor parameters, so the value read is used instead of the default.
            mask0 = mask0 and 0xffffdfff.toInt()
        }
       14 -> {
           degistirildi = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("degistirildi", "degistirildi", reader)
            mask0 = mask0 and 0xffffbfff.toInt()
        }
       // okul clears bit 15 even when it reads null, so an explicit JSON null replaces any
       // default, while an absent key keeps it.
       15 -> {
           okul = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffff7fff.toInt()
        }
       16 -> {
           rehbereEklendi = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("rehbereEklendi", "rehbereEklendi", reader)
            mask0 = mask0 and 0xfffeffff.toInt()
        }
       17 -> {
            primaryKey = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("primaryKey", "primaryKey", reader)
            mask0 = mask0 and 0xfffdffff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // The parameter types must match Ogrenci's constructor exactly: the eighteen properties, then
    // the Int mask and the marker class that Kotlin adds to constructors with default arguments.
    val localConstructor: Constructor<Ogrenci> = constructorRef ?: Ogrenci::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        String::class.java,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // Arguments follow the same order as the lookup; the trailing null fills the marker slot.
    return localConstructor.newInstance(
      numara ?: throw Util.missingProperty("numara", "numara", reader),
      sinif,
      ad,
      soyad,
      babaCep,
      babaIs,
      babaEv,
      anneCep,
      anneIs,
      anneEv,
      anneAd,
      babaAd,
      veliKim,
      okulIndex,
      degistirildi,
      okul,
      rehbereEklendi,
      primaryKey,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: Ogrenci?) {
    // A null Ogrenci is rejected here; the message points callers to nullSafe(), which handles
    // null before this method is reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null-valued names appear in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("numara")
    intAdapter.toJson(writer, value.numara)
    writer.name("sinif")
    nullableStringAdapter.toJson(writer, value.sinif)
    writer.name("ad")
    nullableStringAdapter.toJson(writer, value.ad)
    writer.name("soyad")
    nullableStringAdapter.toJson(writer, value.soyad)
    writer.name("babaCep")
    nullableStringAdapter.toJson(writer, value.babaCep)
    writer.name("babaIs")
    nullableStringAdapter.toJson(writer, value.babaIs)
    writer.name("babaEv")
    nullableStringAdapter.toJson(writer, value.babaEv)
    writer.name("anneCep")
    nullableStringAdapter.toJson(writer, value.anneCep)
    writer.name("anneIs")
    nullableStringAdapter.toJson(writer, value.anneIs)
    writer.name("anneEv")
    nullableStringAdapter.toJson(writer, value.anneEv)
    writer.name("anneAd")
    nullableStringAdapter.toJson(writer, value.anneAd)
    writer.name("babaAd")
    nullableStringAdapter.toJson(writer, value.babaAd)
    writer.name("veliKim")
    nullableStringAdapter.toJson(writer, value.veliKim)
    writer.name("okulIndex")
    intAdapter.toJson(writer, value.okulIndex)
    writer.name("degistirildi")
    booleanAdapter.toJson(writer, value.degistirildi)
    writer.name("okul")
    nullableStringAdapter.toJson(writer, value.okul)
    writer.name("rehbereEklendi")
    booleanAdapter.toJson(writer, value.rehbereEklendi)
    writer.name("primaryKey")
    intAdapter.toJson(writer, value.primaryKey)
    writer.endObject()
  }
}
