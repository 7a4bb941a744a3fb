/*
 * Shows the about screen by inflating its layout when the activity is created, and does nothing
 * else.
 */
package com.melmero.eokuldeneme1.Activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.melmero.eokuldeneme1.R

class Hakkinda : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hakkinda)
    }
}
