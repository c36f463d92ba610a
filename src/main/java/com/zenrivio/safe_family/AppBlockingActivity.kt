/*
 * Shows a full-screen block notice on the child device and picks one of five layouts from the
 * "tag" intent extra: a device-admin uninstall guard, a blocked app with a permission request, a
 * digital time-out, downtime, or a default settings block. onCreate binds the views, then fills
 * the texts, colors and visibility for the chosen case. It publishes one screen-analytics event
 * for each case except the default one, and it wires both buttons. The action button relaunches
 * this app with a navigation URI extra, and the close button finishes the activity. A companion
 * flag records whether any instance is between onStart and onStop.
 */
package com.zenrivio.safe_family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.safe_family.analytics.SafeFamilyActionEventAnalytics
import com.zenrivio.safe_family.analytics.SafeFamilyScreenAnalytics
import unnamed.PPSAnimationUtil

class AppBlockingActivity : AppCompatActivity() {
    /**
     * Lottie view that plays the siren animation; only the time-out and downtime cases hide it.
     */
    private lateinit var mSirenBlock: LottieAnimationView
    /**
     * Shown only in the time-out and downtime cases, and downtime also swaps its drawable.
     */
    private lateinit var mTimeOutImg: com.android.mcafee.widget.ImageView
    private lateinit var mBlockedAppName: TextView
    private lateinit var mBlockScreenTitle: TextView
    private lateinit var mBlockScreenDesc: TextView
    /**
     * Recolored only in the downtime case.
     */
    private lateinit var mBlockScreenBackground: RelativeLayout
    private lateinit var mCloseButton: MaterialButton
    private lateinit var mActionButton: MaterialButton
    /**
     * Logo image; only the downtime case switches it to the white variant.
     */
    private lateinit var mcafeeLogo: com.android.mcafee.widget.ImageView

    companion object {
        /**
         * Shared by every instance, set in onStart, cleared in onStop and exposed through
         * isAppRunning.
         */
        private var appRunning = false
        fun isAppRunning(): Boolean = appRunning
    }

    /**
     * Reads the label of the receiving context's application, which in onCreate is this app, not
     * the blocked one. A labelRes of 0 means there is no string resource, so the non-localized
     * label is used instead.
     */
    private fun Context.getAppName(): String {
        return applicationInfo
            .let {  applicationInfo ->
                if (applicationInfo.labelRes == 0)
                    applicationInfo.nonLocalizedLabel.toString()
                else getString(applicationInfo.labelRes)
            }
    }

    /**
     * Each track method publishes one screen event with fixed names, and they differ only in
     * trigger and screen type. The uninstall one passes no trigger at all.
     */
    private fun trackAskPermissionScreen() {
        SafeFamilyScreenAnalytics(
            trigger = "auto",
            screenName = "child_app_block_ask_permission",
            screenType = "details",
            screenDetails = "child_app_block_ask_permission",
            isScreenCategoryCard = false
        ).publish()
    }

    private fun trackDigitalTimeOutScreen() {
        SafeFamilyScreenAnalytics(
            trigger = "manual",
            screenName = "child_digital_break_time",
            screenType = "notification",
            screenDetails = "child_digital_break_time",
            isScreenCategoryCard = false
        ).publish()
    }

    private fun trackUninstallBlockScreen() {
        SafeFamilyScreenAnalytics(
            screenName = "uninstall_block_screen",
            screenType = "education",
            screenDetails = "uninstall_block_screen",
            isScreenCategoryCard = false
        ).publish()
    }

    private fun trackDownTimeScreen() {
        SafeFamilyScreenAnalytics(
            trigger = "manual",
            screenName = "downtime_app_block_child",
            screenType = "details",
            screenDetails = "downtime_app_block_child",
            isScreenCategoryCard = false
        ).publish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_block_activity)
        mSirenBlock = findViewById(R.id.siren_block)
        mTimeOutImg = findViewById(R.id.time_out_image)
        mBlockedAppName = findViewById(R.id.blocked_app_name)
        mBlockScreenTitle = findViewById(R.id.block_screen_title)
        mBlockScreenDesc = findViewById(R.id.block_screen_desc)
        mCloseButton = findViewById(R.id.close_btn)
        mActionButton = findViewById(R.id.action_btn)
        mBlockScreenBackground = findViewById(R.id.block_screen_background)
        mcafeeLogo = findViewById(R.id.mcafee_logo)
        // Extras from the launching intent, and any of them may be null. appName and packageName
        // are passed on again when the child asks for permission.
        val appName = intent.extras?.getString("AppName")
        val packageName  = intent.extras?.getString("PackageName")
        val downTime = intent.extras?.getString("downTimeEndTime")
        val appNameStr = this.getAppName()
        val blockOneStr = this.getText(R.string.settings_block_desc)
        val blockTwoStr = this.getText(R.string.settings)
        // Used only by the default branch, giving "<block text> <this app's label> <settings
        // text>".
        val blockDesc = "$blockOneStr $appNameStr $blockTwoStr"
        // A missing tag becomes the string "null", which matches no named case. It then falls to
        // the default branch unless it contains the receiver description.
        val tagName = (intent.extras?.getString("tag")).toString()
        val receiver = this.getString(R.string.device_admin_receiver_desc)

        // Device-admin case: the tag equals "device_admin", or contains the receiver description,
        // with case ignored in both checks. It is tested first, so it wins over the other tags.
        if (tagName.equals("device_admin", true) || tagName.lowercase().contains(receiver.lowercase())) {
            mActionButton.visibility = View.VISIBLE
            mActionButton.text = getString(R.string.uninstall)
            mBlockedAppName.visibility = View.GONE
            mTimeOutImg.visibility = View.GONE
            mBlockScreenTitle.text = getString(R.string.device_admin_action_title)
            mBlockScreenDesc.text = getString(R.string.device_admin_action_desc)
            mCloseButton.setBackgroundColor(resources.getColor(R.color.white, theme))
            mCloseButton.setTextColor(resources.getColor(com.android.mcafee.framework.R.color.primaryColor, theme))
            trackUninstallBlockScreen()
        } else if (tagName.equals("app_blocking",true)){
            mActionButton.visibility = View.VISIBLE
            mCloseButton.visibility = View.VISIBLE
            mTimeOutImg.visibility = View.GONE
            mActionButton.text = getString(R.string.ask_for_permission)
            mBlockedAppName.text = appName
            mBlockScreenTitle.text = getString(R.string.blocked_app_title)
            mBlockScreenDesc.text = this.getText(R.string.ask_permission_message)
            mCloseButton.setBackgroundColor(resources.getColor(R.color.white, theme))
            mCloseButton.setTextColor(resources.getColor(com.android.mcafee.framework.R.color.primaryColor, theme))
            trackAskPermissionScreen()
        } else if (tagName.equals("digital_time_out",true)){
            mActionButton.visibility = View.GONE
            mCloseButton.visibility = View.GONE
            mSirenBlock.visibility = View.GONE
            mBlockedAppName.visibility = View.GONE
            mTimeOutImg.visibility = View.VISIBLE
            mBlockScreenTitle.text = getString(R.string.digital_time_out_title)
            mBlockScreenDesc.text = getString(R.string.digital_time_out_desc)
            trackDigitalTimeOutScreen()
        } else if (tagName.equals("down_time", true)) {
            mActionButton.visibility = View.GONE
            mCloseButton.visibility = View.VISIBLE
            mSirenBlock.visibility = View.GONE
            mBlockedAppName.visibility = View.GONE
            mTimeOutImg.setImageResource(com.android.mcafee.framework.R.drawable.illo0285)
            mTimeOutImg.visibility = View.VISIBLE
            mBlockScreenTitle.text = getString(R.string.down_time_title)
            mBlockScreenTitle.setTextColor(resources.getColor(R.color.white, theme))
            // An empty or missing end time uses the text without a time. Otherwise the end time is
            // formatted into the with-time string, so a format "until %s" with "21:00" would give
            // "until 21:00".
            if (downTime.isNullOrEmpty()) {
                mBlockScreenDesc.text = getString(R.string.down_time_desc_no_time)
            } else {
                val blockDesc = getString(R.string.down_time_desc_with_time)
                val updatedBlockDesc = String.format(blockDesc, downTime)
                mBlockScreenDesc.text = updatedBlockDesc
            }
            mBlockScreenDesc.setTextColor(resources.getColor(R.color.white, theme))
            mCloseButton.setBackgroundColor(resources.getColor(R.color.down_time_button_background_color, theme))
            mCloseButton.setTextColor(resources.getColor(com.android.mcafee.framework.R.color.desc_text_color, theme))
            mBlockScreenBackground.setBackgroundColor(resources.getColor(R.color.down_time_background, theme))
            mcafeeLogo.setImageResource(com.android.mcafee.framework.R.drawable.ic_mcafee_logo_white)
            trackDownTimeScreen()
        } else{
            mActionButton.visibility = View.GONE
            mBlockedAppName.visibility = View.GONE
            mTimeOutImg.visibility = View.GONE
            mBlockScreenTitle.text = getString(R.string.settings_block_title)
            mBlockScreenDesc.text = blockDesc
            mCloseButton.setBackgroundColor(resources.getColor(com.android.mcafee.framework.R.color.primaryColor, theme))
            mCloseButton.setTextColor(resources.getColor(R.color.white, theme))
        }

        // Runs in every case, including those that have hidden the siren view.
        PPSAnimationUtil.startAnimation(mSirenBlock, R.raw.siren_block,-1, 1F)

        // Only the device-admin and blocked-app cases make this button visible.
        mActionButton.setOnClickListener {
            // Relaunch this app itself, not the blocked one
            val intent = packageManager.getLaunchIntentForPackage(this.packageName)
            // NEW_TASK together with CLEAR_TOP starts the launch activity in a task and clears any
            // activities above an existing instance of it.
            intent!!.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            // The route is chosen from the button's text, so the device-admin case, whose text is
            // uninstall, takes the else path. Changing either button string alters which route is
            // taken.
            if (mActionButton.text == getString(R.string.ask_for_permission)){
                intent.putExtra("app_block_service_uri", NavigationUri.CHILD_PERMISSION_SLIP_FRAGMENT.uri.toString())
                intent.putExtra("AppName", appName)
                intent.putExtra("PackageName",packageName)
            }
            else {
                // Only the uninstall route logs an action event before it targets the OTP screen
                // URI.
                SafeFamilyActionEventAnalytics().publish()
                intent.putExtra("app_block_service_uri", NavigationUri.URI_SEND_OTP.uri.toString())
            }
           this.startActivity(intent)
        }

        mCloseButton.setOnClickListener{
            // Closes only this block screen and starts nothing else.
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set here and cleared in onStop, so the flag spans only the started period.
        appRunning = true
    }

    override fun onStop() {
        super.onStop()
        appRunning = false
    }
}
