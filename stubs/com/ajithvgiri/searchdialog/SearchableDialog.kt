// Stand-in for the searchable-dialog library (com.ajithvgiri.searchdialog), which no registry
// here serves: a dialog that lists the items, filters them as one types and reports the tapped one.
package com.ajithvgiri.searchdialog

import android.app.Activity
import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView

/**
 * Shows a search box over a list of item titles; each edit filters the list, and a tap passes the
 * listener its position in the filtered list and the item.
 */
class SearchListItem(val id: Int, val title: String) {
    override fun toString() = title
}

interface OnSearchItemSelected {
    fun onClick(pos: Int, item: SearchListItem)
}

class SearchableDialog(
    private val activity: Activity,
    private val items: List<SearchListItem>,
    private val title: String
) {
    private var onItemSelected: OnSearchItemSelected? = null
    private var dialog: AlertDialog? = null

    fun setOnItemSelected(listener: OnSearchItemSelected) {
        onItemSelected = listener
    }

    fun show() {
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, ArrayList(items))
        val arama = EditText(activity)
        arama.hint = "Ara"
        arama.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = adapter.filter.filter(s)
        })
        val liste = ListView(activity)
        liste.adapter = adapter
        liste.setOnItemClickListener { _, _, position, _ ->
            onItemSelected?.onClick(position, adapter.getItem(position)!!)
        }
        val icerik = LinearLayout(activity)
        icerik.orientation = LinearLayout.VERTICAL
        icerik.addView(arama)
        icerik.addView(liste)
        dialog = AlertDialog.Builder(activity).setTitle(title).setView(icerik).show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
