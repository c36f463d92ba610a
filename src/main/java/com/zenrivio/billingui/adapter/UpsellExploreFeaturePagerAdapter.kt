/*
 * Binds each UpsellPlan into a page showing its name, price and a nested StayProtectedAdapter list
 * that the view model builds from the plan's catalog package and feature data. Every bind also
 * places a selection arrow using the shared arrowPosition field. To move the arrow,
 * setArrowPosition updates that field and rebinds all pages. The success icon is loaded when
 * holders are created and passed to each nested adapter.
 */
package com.zenrivio.billingui.adapter

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.data.UpsellPlan
import com.zenrivio.billingui.viewmodel.UpsellVIewModel
import com.zenrivio.sdk.billingui.R

class UpsellExploreFeaturePagerAdapter(
    val viewModel: UpsellVIewModel,
    private val upsellPlanList: List<UpsellPlan>,
    val viewAdjustmentHandler: ViewAdjustmentHandler?
) :
    RecyclerView.Adapter<UpsellExploreFeaturePagerAdapter.ViewHolder>() {
    /**
     * Overwritten on every onCreateViewHolder and shared by all holders; it is only read in
     * onBindViewHolder, which runs after a holder is created.
     */
    private var successIcon: Drawable? = null
    /**
     * Index of the selected plan, shared by all pages; each bind places its arrow at this same
     * slot, not at the page's own position.
     */
    private var arrowPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.plan_details, parent, false)
        successIcon = parent.context.getDrawable(com.android.mcafee.framework.R.drawable.ic_success_2)
        // Text sizes are adjusted once per inflated view, so recycled holders keep the adjustment
        // across binds.
        viewAdjustmentHandler?.adjustTextSize(view)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = upsellPlanList[position]
        McLog.d("UpsellExplore","onBindViewHolder $position ${item.name}")
        holder.mPlanName.text = item.name
        val catalogPlanDetails = item.catalogPlanDetails
        // Without catalog details the nested list is not given a new adapter, but the name and
        // price are still bound.
        if(catalogPlanDetails != null) {
            val packageInfo = PlanDataUtil.getPackageInfo(catalogPlanDetails)
            val pkgEntitledCount = packageInfo.pkgEntitledCount
            val featureData = PlanDataUtil.getFeatureDataList(catalogPlanDetails)
            if (holder.mRvStayProtected != null) {
                holder.mRvStayProtected.setAdapter(
                    StayProtectedAdapter(
                        viewModel.getStayProtectedData(
                            pkgEntitledCount,
                            featureData
                        ), viewAdjustmentHandler, successIcon
                    )
                )
            }
        }
        holder.mTxtBestOffer.text = item.price
        holder.mTxtBestOffer.background = null
        positionArrow(holder,arrowPosition)
    }

    /**
     * Uses the whole display width from system resources, not the width of the RecyclerView.
     */
    private fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

    // Places the arrow under the centre of the selected plan's slice of the screen width
    private fun positionArrow(holder: ViewHolder, position: Int) {
        val count = upsellPlanList.size
        // With one plan or none there is nothing to point between, so the arrow is hidden.
        if ( count> 1) {
            val screenWidth: Int = getScreenWidth()
            val eachChunkWidth: Int = screenWidth / count
            // Centre of the selected slice minus 9 pixels. For example, a 1080 pixel screen with 3
            // plans gives 360 per slice, and position 1 gives 720 - (180 + 9) = 531.
            val margin = ((position+1) * eachChunkWidth) - ((eachChunkWidth / 2) + 9)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(margin, 0, 0, 0)
            // The start margin is set as well, so in right-to-left layouts the offset is measured
            // from the right edge.
            layoutParams.setMarginStart(margin)
            layoutParams.setMarginEnd(0)
            holder.mImgSelectedArrow.layoutParams = layoutParams
            holder.mImgSelectedArrow.visibility = View.VISIBLE
        }else{
            holder.mImgSelectedArrow.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return upsellPlanList.size
    }
    fun setArrowPosition(arrowPosition: Int=0) {
        this.arrowPosition = arrowPosition
        // Rebinds every page because each one draws its arrow from the shared field.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImgSelectedArrow: ImageView = itemView.findViewById(R.id.img_selected_arrow)
        val mPlanName: TextView = itemView.findViewById(R.id.planName)
        val mRvStayProtected: RecyclerView = itemView.findViewById(R.id.rv_stay_protected)
        val mTxtBestOffer: TextView = itemView.findViewById(R.id.txt_best_offer)
        val mTxtDiscount: TextView = itemView.findViewById(R.id.txt_discount)
    }
}
