/*
 * Shows filter categories, each with an Allowed or Blocked status, taken from either the app
 * category list or the web category list. The app list takes precedence: when it has entries, only
 * it is shown, and the web list is used only when the app list is empty. A row is Blocked when its
 * id (app) or code (web) appears in blockedList. Labels come from string resources when a matching
 * one exists, and otherwise from the category's own label.
 */
package com.zenrivio.safe_family_ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.model.AppCategory
import com.zenrivio.safe_family_ui.model.DomainCategory

class AppWebFiltersDisplayAdapter(
    var appCategoryList: List<AppCategory>,
    var webCategoryList: List<DomainCategory>,
    var blockedList: List<String>,
    var context: Context
) : RecyclerView.Adapter<AppWebFiltersDisplayAdapter.AndroidFiltersViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AndroidFiltersViewHolder {
        return AndroidFiltersViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.child_filtering_item, parent, false)
        )
    }

    /**
     * Counts rows from whichever list bind will read. With both lists empty the count is zero and
     * nothing is bound.
     */
    override fun getItemCount(): Int {
        var size: Int = appCategoryList.size
        if (appCategoryList.isEmpty()) {
            size = webCategoryList.size
        }
        return size
    }

    override fun onBindViewHolder(holder: AndroidFiltersViewHolder, position: Int) {
        holder.bind(position)
    }

    private fun setAllowedStatus(status: TextView) {
        status.text = context.getString(R.string.app_filters_allowed)
        status.setTextColor(context.getColor(R.color.allowed_color))
    }

    private fun setBlockedStatus(status: TextView) {
        status.text = context.getString(R.string.app_filters_blocked)
        status.setTextColor(context.getColor(R.color.blocked_color))
    }

    /**
     * Looks up a string resource named by the prefix plus the label, so an id of games with
     * app_filter_ looks for app_filter_games. getIdentifier returns 0 when no such resource
     * exists, and then the given default label is returned.
     */
    private fun resolveLabel(label: String, context: Context, stringFilterPrefix: String, defVal: String): String {
        val resources = context.resources
        val id = resources.getIdentifier(stringFilterPrefix + label, "string", context.packageName)
        var resolvedLabel = defVal
        if (id != 0) {
            resolvedLabel = resources.getString(id)
        }
        return resolvedLabel
    }
    inner class AndroidFiltersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvCategory)
        val status: TextView = itemView.findViewById(R.id.tvStatus)
        /**
         * Makes the same app-first choice as getItemCount, so position always indexes the list
         * that set the row count.
         */
        fun bind(position: Int) {
            if (appCategoryList.isNotEmpty()) {
                name.text = resolveLabel(appCategoryList[position].id, name.context, "app_filter_", appCategoryList[position].label)
                if (blockedList.contains(appCategoryList[position].id)) {
                    setBlockedStatus(status)
                } else {
                    setAllowedStatus(status)
                }
            } else {
                name.text = resolveLabel(webCategoryList[position].code, name.context, "web_filter_", webCategoryList[position].label)
                if (blockedList.contains(webCategoryList[position].code)) {
                    setBlockedStatus(status)
                } else {
                    setAllowedStatus(status)
                }
            }
        }
    }
}
