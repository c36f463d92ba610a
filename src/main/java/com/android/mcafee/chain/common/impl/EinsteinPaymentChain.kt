/*
 * Runs the payment step of a chain and reports purchase details to an optional LiveData observer.
 * executeTask picks a strategy, preferring the "strategy" value in the shared chain output over
 * the constructor argument. It publishes GetEinsteinActivePurchase only for the register-trial and
 * auto-selected strategies, and any other strategy completes the step at once with no error. When
 * the response message with what 910 arrives, the step records success in the output map, posts
 * the purchase status, and only then calls notifyChainCompleted. Unlike the other API steps,
 * success here is arg1 equal to 0.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData

import com.android.mcafee.chain.ChainContextInternal
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTaskWithLooper
import com.android.mcafee.chain.common.event.GetEinsteinActivePurchase
import com.zenrivio.android.debug.McLog

/**
 * Chain task that requests the active purchase and posts the purchase status
 */
@StabilityInferred(parameters = 0)
class EinsteinPaymentChain(
    private val purchaseStatusLiveData: MutableLiveData<Pair<ChainError?, String>>?,
    private val strategy: String = ""
) : ChainableTaskWithLooper() {

    companion object {
        const val NAME = "API.EinsteinPayment"
        const val TAG = "EinsteinPaymentChain"
        const val EINSTEIN_PAYMENT_RESPONSE_RECEIVED = 910
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(TAG, "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        when (aMessage.what) {
            EINSTEIN_PAYMENT_RESPONSE_RECEIVED -> handleEinsteinPaymentResponse(aMessage)
        }
    }

    override fun getLogTag(): String {
        return NAME
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * Zero retries are requested for this step.
     */
    override fun getTotalRetry(): Int {
        return 0
    }

    override fun executeTask(retryCount: Int): ChainError? {
        val strategy = mChainContext.chainOutput.getString("strategy")
            ?: this@EinsteinPaymentChain.strategy
        McLog.d(TAG, "strategy = $strategy")
        // The comparison ignores case, so "Register-Trial" also publishes the request.
        if (strategy.equals("register-trial", true) ||
            strategy.equals("auto-selected", true)
        ) {
            GetEinsteinActivePurchase().publish()
        } else {
            notifyChainCompleted(null)
        }
        return null
    }

    private fun handleEinsteinPaymentResponse(aMessage: Message) {
        McLog.d(TAG, "Response received status:" + aMessage.arg1 + ", obj:" + aMessage.obj)
        var chainError: ChainError? = null
        if (0 != aMessage.arg1) {
            val obj = aMessage.obj
            val result = if (obj is String) obj else null
            // Error payload: "code|message"
            val results = result?.split("|")
            var errorMessage = ""
            var errorCode = ""
            if (!results.isNullOrEmpty()) {
                errorCode = results[0]
                if (results.size > 1) {
                    errorMessage = results[1]
                }
            }
            chainError = ChainError(errorCode, errorMessage)
        }
        mChainContext.chainOutput.outputMap[NAME] = chainError == null
        postPurchaseStatus(aMessage, chainError)
        McLog.d(TAG, "Response received: notifyChainCompleted:$chainError")
        notifyChainCompleted(chainError)
    }

    /**
     * Reads purchasedProductDetailJson, purchaseErrorCode and purchaseErrorMessage from the
     * message's data bundle, and posts nothing when the product JSON is null or empty. A
     * purchaseErrorCode of 400 with no chain error produces ChainError("400", message), while a
     * missing code reads as 0 under Bundle.getInt. Any exception is logged and swallowed, so the
     * caller still goes on to notifyChainCompleted.
     */
    private fun postPurchaseStatus(aMessage: Message, chainError: ChainError?) {
        try {
            val productDetailsJson =
                aMessage.data.getString("purchasedProductDetailJson")
            val errorCode = aMessage.data.getInt("purchaseErrorCode")
            val errorMsg = aMessage.data.getString("purchaseErrorMessage", "")
            // This is a local copy, so the 400 override changes only the posted pair and not the
            // error passed to notifyChainCompleted.
            var chainError = chainError
            if (productDetailsJson.isNullOrEmpty()) {
                return
            }
            if (errorCode == 400 && chainError == null) {
                chainError = ChainError(errorCode.toString(), errorMsg)
            }
            purchaseStatusLiveData?.postValue((Pair(chainError, productDetailsJson)))
        } catch (e: Exception) {
            McLog.d(TAG, "Error posting purchase status")
        }
    }

    /**
     * Lets tests supply the chain context that executeTask and the response handler read.
     */
    @VisibleForTesting
    fun setChainContextForTesting(chainContext: ChainContextInternal) {
        mChainContext = chainContext
    }
}
