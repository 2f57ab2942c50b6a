/*
 * Binds each InAppSubscription to a card and keeps one selectedPosition. A tap on the card or its
 * radio button moves the selection, rebinds the old and new cards, and calls the abstract
 * onPurchaseOptionSelected, which a subclass must supply. The check mark and the card's selected
 * state both come from comparing the position with selectedPosition at bind time.
 */
package com.telbeza.testzapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telbeza.testzapp.R
import com.telbeza.testzapp.repository.models.InAppSubscription

/** The plans as cards, one of them chosen; a tap chooses a card and reports its position. */
abstract class PurchaseOptionsCardAdapter(
    private val options: List<InAppSubscription>, private var selectedPosition: Int
) : RecyclerView.Adapter<PurchaseOptionsCardAdapter.ViewHolder>() {

    abstract fun onPurchaseOptionSelected(position: Int)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes holder creation throw at once if the card layout lacks any of these views.
        val selected = view.findViewById<RadioButton>(R.id.radio_selected)!!
        val name = view.findViewById<TextView>(R.id.txt_option_name)!!
        val price = view.findViewById<TextView>(R.id.txt_option_price)!!
        val description = view.findViewById<TextView>(R.id.txt_option_description)!!
        val offer = view.findViewById<TextView>(R.id.txt_special_offer)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_option_card, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.name.text = option.name
        holder.price.text = option.price
        holder.description.text = option.description
        holder.offer.text = option.specialOffer
        // The offer shows only when the option marks it visible and its text is neither null nor
        // empty.
        holder.offer.visibility = if (option.isOfferVisible && !option.specialOffer.isNullOrEmpty()) View.VISIBLE else View.GONE
        holder.selected.isChecked = position == selectedPosition
        holder.itemView.isSelected = position == selectedPosition
        val choose = View.OnClickListener {
            // The position is read when the tap happens, not at bind time, so a card that has
            // moved still reports where it now is; a tap while the card is being removed or laid
            // out gives NO_POSITION and is ignored.
            val chosen = holder.bindingAdapterPosition
            if (chosen == RecyclerView.NO_POSITION) return@OnClickListener
            val previous = selectedPosition
            selectedPosition = chosen
            // Both cards are rebound so the old check clears and the new one shows. For example,
            // with card 0 chosen, a tap on card 2 rebinds cards 0 and 2. Tapping the chosen card
            // again rebinds it and calls the callback again.
            notifyItemChanged(previous)
            notifyItemChanged(chosen)
            onPurchaseOptionSelected(chosen)
        }
        holder.itemView.setOnClickListener(choose)
        holder.selected.setOnClickListener(choose)
    }

    override fun getItemCount() = options.size
}
