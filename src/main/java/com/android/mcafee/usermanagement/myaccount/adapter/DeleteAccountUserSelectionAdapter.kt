package com.android.mcafee.usermanagement.myaccount.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.common.utils.User

/**
 * The account's users with a check box each; a row follows the user's selection flags
 * (isCheckBoxEnabled, isUIInteractionEnabled). A tap reports the row's position and new state.
 */
class DeleteAccountUserSelectionAdapter(
    private val users: List<User>,
    private val onCheckedChange: (position: Int, isChecked: Boolean) -> Unit
) : RecyclerView.Adapter<DeleteAccountUserSelectionAdapter.ViewHolder>() {

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = "${user.emails.firstOrNull()?.emailAddress.orEmpty()} (${user.role.roleName})"
        holder.checkBox.isChecked = user.isCheckBoxEnabled
        holder.checkBox.isEnabled = user.isUIInteractionEnabled
        holder.checkBox.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(holder.bindingAdapterPosition, isChecked) }
    }

    override fun getItemCount() = users.size
}
