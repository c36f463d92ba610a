package com.android.mcafee.chains.onboarding.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.zenrivio.android.debug.McLog

/** Stops the chain when the device has no internet connection. */
class InternetConnectivityCheckChain : BaseChain() {
    companion object {
        const val NAME = "OnBoarding.InternetConnectivityCheck"
    }

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        val context = mChainContext.context.applicationContext
        (context as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (!online) return ChainError("no_internet", "No internet connection")
        notifyChainCompleted(null)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
