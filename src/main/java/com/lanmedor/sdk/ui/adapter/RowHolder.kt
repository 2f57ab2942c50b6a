/*
 * Looks up the row's three text views once per holder, so binding a recycled row only sets text
 * and visibility.
 */
package com.lanmedor.sdk.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.sdk.R

/** A row of the library's lists (layout sdk_row_item): title, subtitle and a detail line. */
class RowHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sdk_row_item, parent, false)) {
    val tvTitle = itemView.findViewById<View>(R.id.tvTitle) as TextView
    val tvSubtitle = itemView.findViewById<View>(R.id.tvSubtitle) as TextView
    val tvDetail = itemView.findViewById<View>(R.id.tvDetail) as TextView

    fun bind(title: String?, subtitle: String?, detail: String?) {
        tvTitle.text = title
        tvSubtitle.text = subtitle
        tvDetail.text = detail
        // Hidden only for null, so an empty string still shows an empty line. Visibility is reset
        // on each bind because recycled rows keep their last state.
        tvDetail.visibility = if (detail == null) View.GONE else View.VISIBLE
    }
}
