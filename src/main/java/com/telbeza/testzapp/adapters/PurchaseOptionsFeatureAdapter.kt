/*
 * Shows a list of feature strings in a RecyclerView with one TextView row per string, reading the
 * list by position each time a row is bound.
 */
package com.telbeza.testzapp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telbeza.testzapp.R

/** The title's features that a purchase unlocks, one line each. */
class PurchaseOptionsFeatureAdapter(private val features: List<String>) :
    RecyclerView.Adapter<PurchaseOptionsFeatureAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The inflated root is cast to TextView, so item_purchase_option_feature must have a bare
     * TextView as its root, or this throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_option_feature, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = features[position]
    }

    override fun getItemCount() = features.size
}
