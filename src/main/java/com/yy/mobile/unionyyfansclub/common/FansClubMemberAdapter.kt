/*
 * Shows fans-club members in a RecyclerView as one text line each. freshAdapter swaps in a copy of
 * the list and redraws every row.
 */
package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean

class FansClubMemberAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var members: List<FansClubMemberBean> = listOf()

    fun freshAdapter(list: List<FansClubMemberBean>) {
        // The list is copied, so later edits to the caller's list cannot change the bound rows
        // without a notify.
        members = list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.rs_fansclub_member_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item layout's root must be a TextView. For example, rank 1, name fan1, club club,
        // level 3 and intimacy 9 give "1  fan1  club Lv.3  9".
        val member = members[position]
        (holder.itemView as TextView).text = "${member.rank}  ${member.name}  ${member.clubName} Lv.${member.clubLevel}  ${member.intimacy}"
    }
}
