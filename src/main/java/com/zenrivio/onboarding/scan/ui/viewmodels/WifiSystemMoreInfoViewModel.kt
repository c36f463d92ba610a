package com.zenrivio.onboarding.scan.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

/** Whether scanning later leads to the identity-monitoring introduction. */
class WifiSystemMoreInfoViewModel @Inject constructor(
    application: Application,
    private val appStateManager: AppStateManager,
    private val featureManager: FeatureManager
) : AndroidViewModel(application) {

    fun isIdentityFeatureEnabled(): Boolean = featureManager.isFeatureVisible(Feature.EMAIL_MONITORING)

    fun isPrimaryEmailAdded(): Boolean = appStateManager.getString("primary_email", "").isNotEmpty()
}
