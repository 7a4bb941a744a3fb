package com.melmero.eokuldeneme1.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmero.eokuldeneme1.R
import com.melmero.eokuldeneme1.Utils.MyOnItemCheckChangedListener
import com.melmero.eokuldeneme1.Utils.OnItemClickListenerSiniflarRV
import java.util.ArrayList

/**
 * The name, count and check lists are parallel by position. The row count comes from
 * sinifIsimListesi, so sinifMevcutlari and secilenler must be at least as long.
 */
class SiniflarAdapter (val sinifIsimListesi: ArrayList<String>, val sinifMevcutlari: ArrayList<Int>, val secilenler: ArrayList<Boolean>,
                       val clickListener: OnItemClickListenerSiniflarRV, val checkChangedListener:MyOnItemCheckChangedListener) : RecyclerView.Adapter<SiniflarAdapter.MyModelViewHolder1>() {

    class MyModelViewHolder1(view: View) : RecyclerView.ViewHolder(view)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyModelViewHolder1 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.siniflar_activity_recyclerview_row,parent,false)
        return MyModelViewHolder1(view)
    }

    override fun getItemCount(): Int {
        return sinifIsimListesi.size
    }

    override fun onBindViewHolder(holder: MyModelViewHolder1, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.siniflarRecyclerviewSinifAdi).text = "${sinifIsimListesi[holder.adapterPosition]}"
        holder.itemView.findViewById<TextView>(R.id.siniflarRecyclerviewOgrenciSayisi).text = "${sinifMevcutlari[holder.adapterPosition]}"

        // Passes both the class name and its current position.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(sinifIsimListesi[holder.adapterPosition],holder.adapterPosition)
        }

        // The old listener is removed before a reused row shows this class's own choice. A new
        // listener then replaces it, so the row reports only its current position.
        holder.itemView.findViewById<CheckBox>(R.id.checkBoxSiniflarRecyclerview).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(R.id.checkBoxSiniflarRecyclerview).isChecked = secilenler[holder.adapterPosition]
        holder.itemView.findViewById<CheckBox>(R.id.checkBoxSiniflarRecyclerview).setOnCheckedChangeListener { _,checked ->
            checkChangedListener.checkboxCheckedChanged(holder.adapterPosition,checked)
        }
    }
}
