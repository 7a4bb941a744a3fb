/*
 * Works as an accordion help screen with ten question and answer pairs. toggleCevap takes the
 * tapped view, as a click handler does, and first collapses every answer through hepsiniTopla. It
 * then reveals only the answer that matches the tapped question, so at most one answer is open at
 * a time.
 */
package com.melmero.eokuldeneme1.Activities

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.melmero.eokuldeneme1.R

class Yardim : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yardim)
    }

    /**
     * Tapping a question that is already open hides and then shows it again, so it stays open; an
     * id outside soru1 to soru10 leaves every answer collapsed.
     */
    fun toggleCevap(view: View) {
        hepsiniTopla()

        when(view.id) {
            R.id.soru1 -> {
                val cevap1 = findViewById<TextView>(R.id.cevap1)
                cevap1.visibility = View.VISIBLE
            }
            R.id.soru2 -> {
                val cevap2 = findViewById<TextView>(R.id.cevap2)
                cevap2.visibility = View.VISIBLE
            }
            R.id.soru3 -> {
                val cevap3 = findViewById<TextView>(R.id.cevap3)
                cevap3.visibility = View.VISIBLE
            }
            R.id.soru4 -> {
                val cevap4 = findViewById<TextView>(R.id.cevap4)
                cevap4.visibility = View.VISIBLE
            }
            R.id.soru5 -> {
                val cevap5 = findViewById<TextView>(R.id.cevap5)
                cevap5.visibility = View.VISIBLE
            }
            R.id.soru6 -> {
                val cevap6 = findViewById<TextView>(R.id.cevap6)
                cevap6.visibility = View.VISIBLE
            }
            R.id.soru7 -> {
                val cevap7 = findViewById<TextView>(R.id.cevap7)
                cevap7.visibility = View.VISIBLE
            }
            R.id.soru8 -> {
                val cevap8 = findViewById<TextView>(R.id.cevap8)
                cevap8.visibility = View.VISIBLE
            }
            R.id.soru9 -> {
                val cevap9 = findViewById<TextView>(R.id.cevap9)
                cevap9.visibility = View.VISIBLE
            }
            R.id.soru10 -> {
                val cevap10 = findViewById<TextView>(R.id.cevap10)
                cevap10.visibility = View.VISIBLE
            }
        }
    }

    /**
     * GONE removes the answers from the layout, not just from sight, so the list closes up around
     * the open one. Every listed id must exist in activity_yardim, otherwise findViewById returns
     * null and setting visibility throws.
     */
    fun hepsiniTopla() {
        findViewById<TextView>(R.id.cevap1).visibility = View.GONE
        findViewById<TextView>(R.id.cevap2).visibility = View.GONE
        findViewById<TextView>(R.id.cevap3).visibility = View.GONE
        findViewById<TextView>(R.id.cevap4).visibility = View.GONE
        findViewById<TextView>(R.id.cevap5).visibility = View.GONE
        findViewById<TextView>(R.id.cevap6).visibility = View.GONE
        findViewById<TextView>(R.id.cevap7).visibility = View.GONE
        findViewById<TextView>(R.id.cevap8).visibility = View.GONE
        findViewById<TextView>(R.id.cevap9).visibility = View.GONE
        findViewById<TextView>(R.id.cevap10).visibility = View.GONE
    }

    /**
     * Takes the view only to fit the click-handler signature, then calls the superclass back
     * handling directly.
     */
    fun geri(view: View) {
        super.onBackPressed()
    }
}
