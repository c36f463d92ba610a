/*
 * Supplies the About Us screen with its row list, the support, privacy and license links from
 * UserInfoProvider, and the EULA URLs requested over the event bus. At construction it publishes
 * EventGetEulaDetailsData carrying a MutableLiveData of Bundle; when a Bundle arrives there and
 * eula is observed, the observer turns it into an Eula. Injected fields are lateinit, so the row
 * list and link getters may only be called after injection has filled them.
 */
package com.android.mcafee.ui.dashboard.settings

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.mcafee.common.event.EventGetEulaDetailsData
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.R
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.ui.dashboard.settings.AboutUsAdapter.Companion.ABOUT_US_FEEDBACK_ITEM
import com.android.mcafee.ui.dashboard.settings.AboutUsAdapter.Companion.ABOUT_US_WEB_ITEM
import javax.inject.Inject

class AboutUsViewModel @Inject constructor(application: Application) :
    AndroidViewModel(application) {
    @Inject
    lateinit var userInfoProvider: UserInfoProvider

    @Inject
    lateinit var productSettings: ProductSettings

    /**
     * Holds the two URLs read from the EULA details Bundle.
     */
    data class Eula(val privacyUrl: String, val licenseUrl: String)

    private val _eulaLiveData = MediatorLiveData<Eula>()

    private val eulaDetailsData = MutableLiveData<Bundle>()

    /**
     * A null Bundle is ignored, leaving eula unchanged.
     */
    private val eulaDetailsObserver = Observer<Bundle?> { eulaDetailsBundle ->
        print(eulaDetailsBundle)
        eulaDetailsBundle?.let {
            // A missing key gives a null String whose toString is "null", so a Bundle lacking
            // Privacy_URL yields privacyUrl = "null".
            val privacyNoticeUrl = eulaDetailsBundle.getString("Privacy_URL")
            val licenseAgreementUrl = eulaDetailsBundle.getString("Licence_URL")
            _eulaLiveData.postValue(
                Eula(
                    privacyUrl = privacyNoticeUrl.toString(),
                    licenseUrl = licenseAgreementUrl.toString()
                )
            )
        }
    }

    /**
     * The source is added before the request is published so the Bundle filled in response is
     * already wired to the observer; MediatorLiveData only passes it on while eula has active
     * observers.
     */
    init {
        _eulaLiveData.addSource(eulaDetailsData, eulaDetailsObserver)
        Command.publish(EventGetEulaDetailsData(eulaDetailsData))
    }

    val eula: LiveData<Eula>
        get() = _eulaLiveData

    /**
     * Row ids carried in AboutUsDataModel, one per row, so a click can tell rows apart independent
     * of their order in the list.
     */
    companion object {
        const val CONTACT_SUPPORT_ID: Int = 1
        const val PRIVACY_NOTICE_ID: Int = 2
        const val TERMS_CONDITIONS_ID: Int = 3
        const val SEND_FEEDBACK_ID: Int = 4
    }

    /**
     * Builds a new list on each call. The three link rows share one popout drawable and use
     * ABOUT_US_WEB_ITEM, so the adapter styles them as browser links; the send-feedback row follows
     * while the product setting enables it.
     */
    fun getAboutUsDataList(): ArrayList<AboutUsDataModel> {
        val resId = R.drawable.ic_popout
        // One Drawable instance is shared by the three link rows.
        val svgDrawable: Drawable? = ContextCompat.getDrawable(getApplication(), resId)
        val aboutUsDataList = ArrayList<AboutUsDataModel>()
        aboutUsDataList.add(
            AboutUsDataModel(
                CONTACT_SUPPORT_ID,
                getApplication<Application>().resources.getString(
                    com.android.mcafee.ui.framework.R.string.contact_support
                ),svgDrawable, ABOUT_US_WEB_ITEM)
        )
        aboutUsDataList.add(
            AboutUsDataModel(
                PRIVACY_NOTICE_ID,
                getApplication<Application>().resources.getString(
                    com.android.mcafee.ui.framework.R.string.privacy_notice
                ),svgDrawable, ABOUT_US_WEB_ITEM)
        )
        aboutUsDataList.add(
            AboutUsDataModel(
                TERMS_CONDITIONS_ID,
                getApplication<Application>().resources.getString(
                    com.android.mcafee.ui.framework.R.string.terms_conditions
                ),svgDrawable, ABOUT_US_WEB_ITEM)
        )
        // The feedback row has no icon and its own view type, so the adapter gives it the plain
        // text color.
        if (productSettings.getBooleanProductSetting(ProductConfig.ENABLE_SEND_FEEDBACK)) {
            aboutUsDataList.add(AboutUsDataModel(SEND_FEEDBACK_ID, getApplication<Application>().resources.getString(
                com.android.mcafee.ui.framework.R.string.send_feedback_text), null, ABOUT_US_FEEDBACK_ITEM))
        }
        return aboutUsDataList
    }

    /**
     * Get the LicenseAgreement from the user info
     */
    fun getLicenseAgreement(): String = userInfoProvider.getLicenseAgreement()


    /**
     * Get the ContactSupportUrl information from the user info,
     * reading it again if the first value is empty
     */
    fun getMcafeeSupportURL(): String {
        val supportURL = userInfoProvider.getMcafeeSupportURL()
        return if (supportURL.isNullOrEmpty()) {
            userInfoProvider.getMcafeeSupportURL()
        } else supportURL
    }

    /**
     * Get the PrivacyNotice from the user info
     */
    fun getPrivacyNoticeURL(): String = userInfoProvider.getPrivacyNoticeURL()
}
