package com.zenrivio.safewifi.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.sdk.wifi.WifiSecurityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/** The trusted Wi-Fi list as the Wi-Fi store keeps it: add, rename, remove. */
class TrustWifiListViewModel @Inject constructor(private val wifiSecurityManager: WifiSecurityManager) : ViewModel() {

    private val mTrustedWifiList = MutableLiveData<List<TrustedWifiListModel>>()
    private val mLiveData = MutableLiveData<Bundle?>()
    private val mNicknames = MutableLiveData<List<String>>()

    /** Reloads the list from the store on each read. */
    val trustedWifiList: LiveData<List<TrustedWifiListModel>>
        get() {
            BackgroundWorker.submit { load() }
            return mTrustedWifiList
        }

    val liveData: LiveData<Bundle?> get() = mLiveData

    val wifiNicknameList: LiveData<List<String>>
        get() {
            BackgroundWorker.submit { load() }
            return mNicknames
        }

    private fun load() {
        val list = wifiSecurityManager.trustedWifiList.map {
            TrustedWifiListModel(it.id, if (it.nickName.isNullOrEmpty()) it.name ?: "" else it.nickName, it.name ?: "")
        }
        mTrustedWifiList.postValue(list)
        mNicknames.postValue(list.map { it.trustedItemTitle })
    }

    /** Trusts the network; the result is 1, or -2 when the store refused it. */
    fun insertWifiToTrustedList(bssid: String, ssid: String): LiveData<Long> {
        val result = MutableLiveData<Long>()
        BackgroundWorker.submit {
            result.postValue(if (wifiSecurityManager.updatedWifiTrustedStatus(bssid, true)) 1L else -2L)
            load()
        }
        return result
    }

    fun addWifiEvent(bssid: String, ssid: String) {
        BackgroundWorker.submit {
            val ok = wifiSecurityManager.updatedWifiTrustedStatus(bssid, true)
            mLiveData.postValue(Bundle().apply {
                putString("Task", "Add")
                putString("result", if (ok) "success" else "fail")
                putString("ssid", ssid)
            })
            load()
        }
    }

    fun deleteWifiEvent(bssid: String) {
        BackgroundWorker.submit {
            wifiSecurityManager.updatedWifiTrustedStatus(bssid, false)
            mLiveData.postValue(Bundle().apply { putString("Task", "Delete") })
            load()
        }
    }

    fun renameWifiEvent(bssid: String, name: String) {
        BackgroundWorker.submit {
            wifiSecurityManager.updatedWifiAlias(bssid, name)
            mLiveData.postValue(Bundle().apply { putString("Task", "Rename") })
            load()
        }
    }

    /** How many trusted entries match this bssid (0 or 1). */
    suspend fun checkCurrentWifiInList(bssid: String): Int = withContext(Dispatchers.IO) {
        if (wifiSecurityManager.isWifiTrusted(bssid)) 1 else 0
    }
}
