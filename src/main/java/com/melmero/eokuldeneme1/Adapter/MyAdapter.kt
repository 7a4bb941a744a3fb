/*
 * Shows each Ogrenci in the list as one row, with the full name, the number, the sinif and a round
 * photo. Picasso loads the photo from the URI that dosyaUriAl returns for the student number, and
 * shows the ogrenci1 drawable both while it loads and if the load fails. Tapping a row sends only
 * the student number, as a string, to clickListener.
 */
package com.melmero.eokuldeneme1.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.melmero.eokuldeneme1.Model.Ogrenci
import com.melmero.eokuldeneme1.R
import com.melmero.eokuldeneme1.Utils.OnItemClickListener
import com.melmero.eokuldeneme1.Utils.dosyaUriAl
import com.squareup.picasso.Picasso
import java.util.ArrayList

class MyAdapter(val ogrenciler: ArrayList<Ogrenci>, val clickListener : OnItemClickListener ) : RecyclerView.Adapter<MyAdapter.MyModelViewHolder>() {

    class MyModelViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyModelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ogrenci_recyclerview_row,parent,false)
        return MyModelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return ogrenciler.size
    }

    override fun onBindViewHolder(holder: MyModelViewHolder, position: Int) {
        // Reads holder.adapterPosition, not the position parameter, and joins ad and soyad with
        // one space, so "Ali" and "Yilmaz" become "Ali Yilmaz".
        holder.itemView.findViewById<TextView>(R.id.recyclerviewOgrenciAdi).text = "${ogrenciler[holder.adapterPosition].ad} ${ogrenciler[holder.adapterPosition].soyad}"
        holder.itemView.findViewById<TextView>(R.id.recyclerviewOgrenciNo).text = ogrenciler[holder.adapterPosition].numara.toString()
        holder.itemView.findViewById<TextView>(R.id.recyclerviewOgrenciSinif).text = ogrenciler[holder.adapterPosition].sinif

        // The student's photo is looked up by the student number
        val dosyaIsmi = ogrenciler[holder.adapterPosition].numara.toString()
        val dosyaUrisi = dosyaUriAl(dosyaIsmi,holder.itemView.context)
        Picasso.get().load(dosyaUrisi).placeholder(R.drawable.ogrenci1).error(R.drawable.ogrenci1).into(holder.itemView.findViewById<RoundedImageView>(R.id.recyclerviewOgrenciResim))

        // The position is read when the tap happens, so the row reports the item it holds at that
        // moment.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(ogrenciler[holder.adapterPosition].numara.toString())
        }
    }
}
