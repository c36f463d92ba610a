package com.zenrivio.billingui.fragment.protectionplan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.ns_title_text_color
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R

/**
 * The protection plan screen: the advanced plan's features, its monthly and yearly prices to pick
 * from, and the purchase, restore, terms and close actions, all handed to [listener]. A loader
 * shows until the view model has the plans ([PlanDetailsViewModel.showPlanComparisonScreen]).
 * [purchaseTrigger] is where the plans were opened from; the screen's analytics carry it.
 */
@Composable
fun ProtectionPlanCompose(
    viewModel: PlanDetailsViewModel,
    listener: ProtectionPlanListenerImpl,
    isFromOnboarding: Boolean,
    purchaseTrigger: String,
    isTablet: Boolean
) {
    if (!viewModel.showPlanComparisonScreen.value || viewModel.showAppsFlyerLoading.value) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = ns_primary_color)
        }
        return
    }
    val horizontalPadding = if (isTablet) 48.dp else 16.dp
    val plan = viewModel.planDetails.value
    val isYearly = viewModel.isYearSelected()
    val selected: ProductDetail? = if (isYearly.value) plan?.skuYearlyDetail else plan?.skuMonthlyDetail
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = horizontalPadding, vertical = 16.dp)
    ) {
        // The onboarding flow has no screen behind this one to close back to.
        if (!isFromOnboarding) {
            TextButton(onClick = { listener.onCloseClick() }, modifier = Modifier.align(Alignment.End)) {
                Text(stringResource(com.android.mcafee.framework.R.string.go_back))
            }
        }
        Text(
            text = viewModel.planTitleText.value,
            color = ns_title_text_color,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold
        )
        viewModel.advancePlansListValue.value.forEach { feature ->
            Text(text = feature.text, modifier = Modifier.padding(top = 8.dp))
        }
        plan?.skuMonthlyDetail?.let { monthly ->
            PriceOption(stringResource(R.string.per_sub_month), monthly.price.orEmpty(), !isYearly.value) {
                isYearly.value = false
            }
        }
        plan?.skuYearlyDetail?.let { yearly ->
            PriceOption(stringResource(R.string.per_sub_year), yearly.price.orEmpty(), isYearly.value) {
                isYearly.value = true
            }
        }
        Button(
            onClick = {
                // A trial product starts the trial; any other buys the plan picked.
                if (selected?.freeTrialPeriod.isNullOrEmpty()) listener.onPurchasePlanSelected(selected)
                else listener.onStartTrialClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        ) {
            Text(viewModel.purchaseButtonText.value.ifEmpty { stringResource(R.string.subscribe) })
        }
        Row(Modifier.fillMaxWidth().padding(top = 16.dp).clickable { listener.onRestorePurchaseClick() }, Arrangement.Center) {
            drawRestorePurchaseText()
        }
        TextButton(onClick = { listener.onShowTermsClick() }, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text(stringResource(R.string.licence_agreement))
        }
    }
}

@Composable
private fun PriceOption(period: String, price: String, isSelected: Boolean, onSelect: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .clickable(onClick = onSelect),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = isSelected, onClick = onSelect)
        Text(text = "$price $period", fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal)
    }
}
