/*
 * Lists people as rows titled by name with "@nickname" below and no detail line, passing a tapped
 * person to PersonClickListener.
 */
package com.lanmedor.sdk.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.sdk.data.model.UserModel

/**
 * Receives the person whose row was tapped.
 */
interface PersonClickListener {
    fun onPersonClicked(model: UserModel)
}

class SearchPeopleAdapter(
    private val context: Context,
    private val userList: ArrayList<UserModel>,
    private val listener: PersonClickListener
) : RecyclerView.Adapter<RowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun getItemCount() = userList.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val user = userList[position]
        // A null detail makes RowHolder hide its detail line.
        holder.bind(user.name, "@" + user.nickname, null)
        holder.itemView.setOnClickListener { listener.onPersonClicked(user) }
    }
}
