/*
 * Binds each community to a shared RowHolder. The name is the title, "@handle" plus an optional
 * member count is the subtitle, and the user's role is the optional detail line. Row taps and
 * detail taps go to the listener with that community.
 */
package com.lanmedor.sdk.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.sdk.R
import com.lanmedor.sdk.core.interfaces.CommunityAdapterListener
import com.lanmedor.sdk.data.model.CommunityModel

/** Communities; [showMembers] adds the member count, [showRole] the user's role (clickable). */
class ExploreCommunitiesAdapter(
    private val context: Context,
    private val communityList: ArrayList<CommunityModel>,
    private val listener: CommunityAdapterListener,
    private val showMembers: Boolean,
    private val showRole: Boolean
) : RecyclerView.Adapter<RowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun getItemCount() = communityList.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val community = communityList[position]
        val subtitle = "@" + community.handle +
            if (showMembers) " · " + context.getString(R.string.sdk_members, community.memberCount) else ""
        // loggedInUserStatus indexes sdk_roles, with null counting as 0; e.g. status 2 picks the
        // third entry. With showRole false the detail is null, and RowHolder hides it.
        val role = if (showRole) context.resources.getStringArray(R.array.sdk_roles)[community.loggedInUserStatus ?: 0] else null
        holder.bind(community.name, subtitle, role)
        holder.itemView.setOnClickListener { listener.onCommunityClicked(community) }
        // Set even when the detail is hidden; a GONE view receives no taps.
        holder.tvDetail.setOnClickListener { listener.onRoleClicked(community) }
    }
}
