/*
 * Backs an onboarding sign-up screen: onCreateView inflates the layout binding, keeps the email
 * field and wires the two buttons, and a text watcher on the email field shows a check icon
 * whenever the typed text passes email validation. The view model is obtained in onCreate, and the
 * binding must exist before adjustViewForChromeOS runs, since it reads several bound views to
 * adjust their spacing. When the fragment stops, AnalyticsUtil.setScreenLoadStartTime is called.
 */
package com.android.mcafee.activation.onboarding.a

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.android.mcafee.activation.databinding.FragmentOnboardingSignupBinding
import com.android.mcafee.activation.onboarding.OnBoardingViewModel
import com.android.mcafee.framework.R
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.StringValidationUtils
import com.android.mcafee.widget.EditText

@Deprecated("Not used post M1A")
class OnBoardingSingUpFragment : BaseFragment() {
    private lateinit var mBinding: FragmentOnboardingSignupBinding
    private lateinit var viewModel: OnBoardingViewModel
    private lateinit var mEmailEditView: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned across configuration changes until the fragment is finally destroyed.
        viewModel = ViewModelProvider(this).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated with the fragment's own layoutInflater, without the container,
        // and is stored in a lateinit field, so any member that reads mBinding before this line
        // throws.
        mBinding = FragmentOnboardingSignupBinding.inflate(layoutInflater)
        mEmailEditView = mBinding.obEtEmail
        mEmailEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // The icon is re-evaluated after every edit, including deletions, so it disappears as
            // soon as the text stops being a valid email.
            override fun afterTextChanged(s: Editable?) {
                updateEmailIcon(s.toString())
            }
        })

        mBinding.obBtnCreateAccount.setOnClickListener { createAccount() }
        mBinding.obDoItLater.setOnClickListener { doItLater() }

        return mBinding.root
    }

    private fun updateEmailIcon(s: String) {
        // Only valid text yields a drawable; invalid or empty text gives null, which clears any
        // icon previously set.
        val drawableIcon: Drawable? = if (StringValidationUtils.isValidEmail(s)) {
            val resources: Resources? = context?.resources
            val drawable =
                if (null != activity && resources != null) {
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.onboard_email_ok, context?.theme )
                } else null
            drawable?.setBounds(0, 0, 40, 0)
            drawable
        } else {
            null
        }
        // The icon goes in the end (right) slot, and the other three slots are set to null, which
        // clears them on every update.
        mEmailEditView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null)
    }

    private fun createAccount() {

    }

    private fun doItLater() {

    }

    /**
     * On ChromeOS each section gets a fixed dimension resource as spacing, while the last view
     * uses the bottom padding supplied by ViewAdjustmentHandler.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustMarginAndPadding(mBinding.obBranding.root, R.dimen.dimen_10dp)
        adjustMarginAndPadding(mBinding.obImage, R.dimen.dimen_20dp)
        adjustMarginAndPadding(mBinding.obPageMarker, R.dimen.dimen_10dp)
        adjustMarginAndPadding(mBinding.obSignupDesc, R.dimen.dimen_20dp)
        adjustMarginAndPadding(mBinding.obEtEmailLayout, R.dimen.dimen_10dp)

        adjustMarginAndPadding(mBinding.obSignIn, R.dimen.dimen_10dp)
        adjustMarginAndPadding(mBinding.obBtnCreateAccount, R.dimen.dimen_10dp)
        adjustMarginAndPadding(mBinding.obDoItLater, getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
    }

    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }
}
