package com.melmero.eokuldeneme1.Utils

/**
 * Size cap for a zip file, in megabytes.
 */
const val MAX_ZIP_DOSYA_BOYUTU_MB = 5

// EOKUL SAYFALARI
const val OGRENCI_ISLEMLERI         = "https://e-okul.meb.gov.tr/IlkOgretim/OGR/IOG01001.aspx"
const val ANNE_BILGILERI            = "https://e-okul.meb.gov.tr/IlkOgretim/OGR/IOG02006.aspx"
const val BABA_BILGILERI            = "https://e-okul.meb.gov.tr/IlkOgretim/OGR/IOG02005.aspx"
const val HIZLI_DERS_NOTU_GIRISI    = "https://e-okul.meb.gov.tr/IlkOgretim/OKL/IOK10007.aspx"

/**
 * Wait time in milliseconds that the page scripts give the site.
 */
const val BEKLEME_SURESI = 2000
/**
 * Size cap for an image, in kilobytes.
 */
const val MAX_RESIM_BOYUTU_KB = 50
