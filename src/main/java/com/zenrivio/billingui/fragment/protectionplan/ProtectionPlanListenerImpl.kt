/*
 * Declares five click callbacks for a host to implement: choosing a plan, given a possibly null
 * ProductDetail, restoring, starting a trial, closing and showing terms.
 */
package com.zenrivio.billingui.fragment.protectionplan

import com.zenrivio.sdk.billing.models.ProductDetail

interface ProtectionPlanListenerImpl {
    fun onPurchasePlanSelected(purchaseSkuDetail: ProductDetail?)
    fun onRestorePurchaseClick()
    fun onStartTrialClick()
    fun onCloseClick()
    fun onShowTermsClick()
}
