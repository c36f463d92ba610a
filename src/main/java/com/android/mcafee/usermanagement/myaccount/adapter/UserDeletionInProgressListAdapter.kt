package com.android.mcafee.usermanagement.myaccount.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.usermanagement.myaccount.data.DeleteAccountConfirmationModel

/** The accounts whose deletion was requested: one row per e-mail. */
class UserDeletionInProgressListAdapter(
    private val accountEmails: List<DeleteAccountConfirmationModel>,
    private val context: Context
) : RecyclerView.Adapter<UserDeletionInProgressListAdapter.ViewHolder>() {

    class ViewHolder(val email: TextView) : RecyclerView.ViewHolder(email)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.email.text = accountEmails[position].email
    }

    override fun getItemCount() = accountEmails.size
}
