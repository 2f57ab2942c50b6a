/*
 * Binds each loop to a RowHolder. The name is the title, and the subtitle is the community handle
 * or the description. When enabled and the loop has messages, a detail line is built from the
 * message count and the newest message's text.
 */
package com.lanmedor.sdk.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.sdk.R
import com.lanmedor.sdk.core.interfaces.LoopsAdapterListener
import com.lanmedor.sdk.data.model.LoopsModel

/**
 * Loops; [showCommunity] names the loop's community under its name (else its description),
 * [showThumbnailStack] adds the newest message, which opens the loop's feed.
 */
class ExploreLoopsAdapter(
    private val context: Context,
    private val loopList: ArrayList<LoopsModel>,
    private val showCommunity: Boolean,
    private val listener: LoopsAdapterListener,
    private val showThumbnailStack: Boolean
) : RecyclerView.Adapter<RowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun getItemCount() = loopList.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val loop = loopList[position]
        // First entry, per LoopsModel's ordering; null for an empty or absent list.
        val newest = loop.latestMessages?.firstOrNull()
        val stack = if (showThumbnailStack && newest != null)
            // The !! holds because newest is non-null only when the list exists; e.g. 3 messages
            // with newest text "hi" format sdk_latest_message with 3 and "hi".
            context.getString(R.string.sdk_latest_message, loop.latestMessages!!.size, newest.text) else null
        holder.bind(loop.name, if (showCommunity) "@" + loop.community?.handle else loop.description, stack)
        holder.itemView.setOnClickListener { listener.onLoopClicked(loop) }
        // Fires only when the detail line is shown, since RowHolder hides it otherwise.
        holder.tvDetail.setOnClickListener { listener.onThumbnailStackClicked(loop) }
    }
}
