/*
 * Keeps one lazily built Room database file, "mydatabase", for the Ogrenci entity and hands out
 * its DAO. getInstance builds it under a lock, and destroyInstance closes it and clears the
 * reference.
 */
package com.melmero.eokuldeneme1.Database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melmero.eokuldeneme1.Model.Ogrenci

@Database(entities = [Ogrenci::class], exportSchema = false, version = 29)
abstract class OgrenciDatabase:RoomDatabase(){
    abstract fun ogrenciDao():OgrenciDao

    companion object{

        @Volatile
        private var INSTANCE: OgrenciDatabase? = null

        fun getInstance(context: Context): OgrenciDatabase {

            // The outer check skips locking once built; the inner one stops a thread that waited
            // for the lock from building a second instance.
            if (INSTANCE == null) {
                synchronized(OgrenciDatabase::class) {
                    if (INSTANCE == null) INSTANCE = Room.databaseBuilder(context, OgrenciDatabase::class.java, "mydatabase")
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return INSTANCE as OgrenciDatabase
        }

        /**
         * Closes the database and drops the reference, so the next getInstance call builds a new
         * instance.
         */
        fun destroyInstance() {
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
