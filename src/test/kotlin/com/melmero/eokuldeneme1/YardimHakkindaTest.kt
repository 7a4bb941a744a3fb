/*
 * Checks the help screen's question list and the about screen's text. On the help screen, tapping
 * a question must leave only that question's answer visible, and tapping Geri must finish the
 * activity. On the about screen, fixed phrases must be present.
 */
package com.melmero.eokuldeneme1

import android.view.View
import com.melmero.eokuldeneme1.Activities.Hakkinda
import com.melmero.eokuldeneme1.Activities.Yardim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class YardimHakkindaTest : UygulamaTesti() {

    @Test
    fun soruyaDokununcaYalnizOnunCevabiGorunur() {
        val activity = ac<Yardim>()
        val sorular = listOf(R.id.soru1, R.id.soru2, R.id.soru3, R.id.soru4, R.id.soru5,
            R.id.soru6, R.id.soru7, R.id.soru8, R.id.soru9, R.id.soru10)
        val cevaplar = listOf(R.id.cevap1, R.id.cevap2, R.id.cevap3, R.id.cevap4, R.id.cevap5,
            R.id.cevap6, R.id.cevap7, R.id.cevap8, R.id.cevap9, R.id.cevap10)
        // Gives the indices, 0 to 9, of the visible answers, so a one-element list means exactly
        // one answer is open.
        fun acikCevaplar() = cevaplar.indices.filter { activity.findViewById<View>(cevaplar[it]).visibility == View.VISIBLE }

        assertEquals(emptyList<Int>(), acikCevaplar())
        // The taps jump around (2, then 9, then 0), so each one must also close the answer opened
        // before it.
        for (i in listOf(2, 9, 0)) {
            activity.findViewById<View>(sorular[i]).performClick()
            assertEquals(listOf(i), acikCevaplar())
        }
        activity.yazili("Geri").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hakkindaUygulamayiAnlatir() {
        val activity = ac<Hakkinda>()
        // yazili takes the first of the found views and throws when there is none, so these lines
        // alone fail the test if the text is missing.
        activity.yazili("E-Okul Veli Ara")
        activity.yazili("veli iletişim bilgilerini telefona alır")
    }
}
