/*
 * Exposes filtering decisions for preset options by asking SafeFamilyService to fill one LiveData
 * and returning that same object.
 */
package com.zenrivio.safe_family_ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService
import javax.inject.Inject

/**
 * View model class for preset filtering option
 */
class FilteringPresetViewModel @Inject constructor(application: Application
, private val safeFamilyService: SafeFamilyService
) : AndroidViewModel(application) {
    val decisionsLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Each call triggers a new request but returns the same LiveData, so observers stay attached
     * across refreshes.
     */
    fun getDecisions() : MutableLiveData<String>{
        safeFamilyService.getDecisions(decisionsLiveData)
        return decisionsLiveData
    }
}
