/*
 * Handles a parent-email response Bundle: it logs the email under the response key when present.
 * It then calls removeObserver on the LiveData with a new ParentEmailObserver built around
 * ParentResponseIgnorer.
 */
package com.android.mcafee.usermanagement.myaccount.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.zenrivio.android.debug.McLog

class ParentResponseHandler(
    private val parentEmailLiveData: MutableLiveData<Bundle>
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        onParentResponse(bundle)
    }

    private fun onParentResponse(response: Bundle) {
        val parentEmail = response.getString("response")
        // Null and empty strings both skip the log.
        if (parentEmail?.isNotEmpty() == true) {
            McLog.d("MyAccountViewModel", "Parent email is $parentEmail")
        }

        parentEmailLiveData.removeObserver(
            ParentEmailObserver(
                parentResponseConsumer = ParentResponseIgnorer
            )
        )
    }
}
