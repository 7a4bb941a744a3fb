/*
 * Shows one row per class, with its name, its completed count, its total count and a checkbox.
 * Each row's values come from the same index of the parallel lists. The adapter only reads
 * secilenler and never writes to it. Each toggle goes to myOnItemCheckChangedListener with the
 * row's position, so that listener must store the new value in secilenler, or a rebound row
 * returns to the old state.
 */
package com.melmero.eokuldeneme1.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmero.eokuldeneme1.R
import com.melmero.eokuldeneme1.Utils.MyOnItemCheckChangedListener
import java.util.ArrayList

/**
 * The four lists are parallel by position. The count comes from sinifIsimListesi, so the other
 * three must be at least as long.
 */
class MyAdapter1(val sinifIsimListesi : ArrayList<String>, val ogrenciSayilari : ArrayList<Int>,
                 val tamamlananSayisi : ArrayList<Int>, val secilenler : ArrayList<Boolean>, val myOnItemCheckChangedListener : MyOnItemCheckChangedListener) : RecyclerView.Adapter<MyAdapter1.MyModelViewHolder>() {
    /**
     * Only onBindViewHolder reads this flag, so changing it affects a row only when that row is
     * bound again.
     */
    var checkboxVisible = true
    class MyModelViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyModelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sinif_recyclerview_row,parent,false)
        return MyModelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sinifIsimListesi.size
    }

    override fun onBindViewHolder(holder: MyModelViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtSinifAdiRecyclerview).text = "${sinifIsimListesi[holder.adapterPosition]}"
        // txtIndirilen gets tamamlananSayisi and txtToplam gets ogrenciSayilari, so a class with
        // 12 of 30 done shows 12 and 30.
        holder.itemView.findViewById<TextView>(R.id.txtIndirilen).text = "${tamamlananSayisi[holder.adapterPosition]}"
        holder.itemView.findViewById<TextView>(R.id.txtToplam).text = "${ogrenciSayilari[holder.adapterPosition]}"
        // A reused row shows this class's own choice; the old listener is removed first so that
        // setting it reports nothing.
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = secilenler[holder.adapterPosition]
        // The position is read when the box is toggled, not when the row is bound.
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener{_,checked ->
            myOnItemCheckChangedListener.checkboxCheckedChanged(holder.adapterPosition,checked)
        }
        // INVISIBLE keeps the checkbox's space in the layout, so the row's other views don't move
        // when it is hidden.
        if (checkboxVisible) { holder.itemView.findViewById<CheckBox>(R.id.checkBox).visibility = View.VISIBLE }
        else { holder.itemView.findViewById<CheckBox>(R.id.checkBox).visibility = View.INVISIBLE }

    }
}
