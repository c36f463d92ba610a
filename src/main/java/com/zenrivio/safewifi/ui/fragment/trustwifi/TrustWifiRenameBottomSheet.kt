/*
 * Shows a bottom sheet where the user types a new nickname for a trusted Wi-Fi network, identified
 * by the ssid and bssid arguments. As the text changes, the save button is enabled or disabled and
 * any earlier error state is cleared. On save, the name is checked against the nickname list
 * observed from TrustWifiListViewModel. An accepted name goes back to the previous back stack
 * entry's SavedStateHandle as a Bundle under "renamed_wifi", and then the sheet dismisses itself.
 */
package com.zenrivio.safewifi.ui.fragment.trustwifi

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.R
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.android.mcafee.widget.EditText
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextInputLayout
import com.android.mcafee.widget.indicator.MFETextWatcher
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.TrustedWifiRenameBottomSheetBinding
import com.zenrivio.safewifi.ui.viewmodel.TrustWifiListViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class TrustWifiRenameBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var mBinding: TrustedWifiRenameBottomSheetBinding

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mViewModel: TrustWifiListViewModel

    /**
     * Holds the latest emission of wifiNicknameList and stays empty until the first one, so a save
     * before then never reports a duplicate.
     */
    private var nicknameList: List<String> = listOf()

    /**
     * Set only in onCreate from arguments; if arguments is null, ssid and bssid stay uninitialised
     * and reading them in onSaveClicked throws.
     */
    private lateinit var ssid: String

    private lateinit var bssid: String

    /**
     * Dismisses even after instance state has been saved, so a late click does not throw.
     */
    private fun dismissSheet() = dismissAllowingStateLoss()

    private fun onCancelImageClicked(it: View) {
        dismissSheet()
    }

    private fun onCancelButtonClicked(it: View) {
        dismissSheet()
    }

    /**
     * Checks three outcomes in order. A name already in nicknameList shows the error text, stroke,
     * hint colour and end drawable. A name with non-blank content is sent back and closes the
     * sheet. A blank name is cleared. The duplicate test uses the text as typed, while the stored
     * value is trimmed: " Cafe " is compared as " Cafe " and saved as "Cafe".
     */
    private fun onSaveClicked(tilLayout: TextInputLayout, etRenameEditText: EditText, it: View) {
        val renamedWifi = mBinding.twRenameEditext.text.toString()
        if (nicknameList.contains(renamedWifi)) {
            mBinding.nameAlreadyExist.visibility = View.VISIBLE
            tilLayout.setBoxStrokeColor(Color.parseColor("#FF3838"))
            tilLayout.setHintTextColor(ColorStateList.valueOf(Color.parseColor("#FF3838")))
            etRenameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_cross_icon, 0)
        }else if(renamedWifi.trim().isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("renamed_wifi_bssid", bssid)
            bundle.putString("renamed_wifi_ssid", ssid)
            bundle.putString("renamed_wifi_text", renamedWifi.trim())
            // If there is no previous entry, the ?. chain skips the write and the sheet still
            // dismisses.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("renamed_wifi", bundle)
            dismissSheet()
        }else {
            // Whitespace-only input lands here; clearing it makes the text watcher see empty text
            // and disable save.
            mBinding.twRenameEditext.text?.clear()
        }
    }

    /**
     * Adds to the base adjustment a title top margin from dimen_10dp and bottom margin from
     * dimen_5dp; reads mBinding, so the view must already be inflated.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        val headerTopMargin = resources.getDimension(R.dimen.dimen_10dp).toInt()
        val headerBottomMargin = resources.getDimension(R.dimen.dimen_5dp).toInt()
        adjustMarginAndPadding(
            mBinding.twRenameTitle,
            margin = ViewAdjustmentUtils.Margin.Builder()
                .setTop(headerTopMargin)
                .setBottom(headerBottomMargin)
                .build()
        )
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> =
        listOf(com.zenrivio.safewifi.ui.R.id.tw_rename_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Scoped to this sheet and built by the injected factory, so injection has to happen
        // first.
        mViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[TrustWifiListViewModel::class.java]
        arguments?.let {
            // The string template turns a missing key into the text "null" instead of failing.
            bssid = "${it.getString("bssid")}"
            ssid = "${it.getString("ssid")}"
        }
        // Published from onCreate, so it fires again each time the fragment is recreated.
        WifiScreenAnalytics(
            category = "protection",
            trigger = "manual",
            wifiLabelTitle = "nickname_this_wifi",
            screenType = "form",
            screenDetails = "trusted_wi-fi"
        ).publish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = TrustedWifiRenameBottomSheetBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.cancelImage.setOnClickListener {
            onCancelImageClicked(it)
        }
        mBinding.btnCancel.setOnClickListener {
            onCancelButtonClicked(it)
        }
        val btnSave: MaterialButton = mBinding.btnSave
        val tilLayout: TextInputLayout = mBinding.twEmailEdittext
        val tvNameExist: TextView = mBinding.nameAlreadyExist
        val etRenameEditext: EditText = mBinding.twRenameEditext
        // Tied to the view lifecycle; each emission replaces the whole list that onSaveClicked
        // checks.
        mViewModel.wifiNicknameList.observe(viewLifecycleOwner) { list: List<String> ->
            nicknameList = list
        }
        etRenameEditext.addTextChangedListener(MFETextWatcher(etRenameEditext,
            object : MFETextWatcher.IMFETextWatcher {
                // Non-empty text enables save and applies the active colours; empty text disables
                // it. Both branches remove the duplicate error from onSaveClicked, so that error
                // lasts only until the next edit. Whitespace counts as non-empty here, which is
                // why onSaveClicked tests the trimmed text.
                override fun afterTextChanged(view: View?, s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        btnSave.run {
                            setBackgroundColor(
                                ResourcesCompat.getColor(
                                    this@TrustWifiRenameBottomSheet.resources,
                                    R.color.primaryColor,
                                    this@TrustWifiRenameBottomSheet.context?.theme
                                )
                            )
                            isEnabled = true
                            isClickable = true
                        }

                        tilLayout.setBoxStrokeColor(Color.parseColor("#4258FF"))
                        tilLayout.setHintTextColor(
                            ColorStateList.valueOf(
                                Color.parseColor(
                                    "#4258FF"
                                )
                            )
                        )
                    } else {
                        btnSave.run {
                            setBackgroundColor(
                                ResourcesCompat.getColor(
                                    this@TrustWifiRenameBottomSheet.resources,
                                    R.color.primaryColorDisabled,
                                    this@TrustWifiRenameBottomSheet.context?.theme
                                )
                            )
                            isEnabled = false
                            isClickable = false
                        }

                        tilLayout.setBoxStrokeColor(Color.parseColor("#D1CCCC"))
                        tilLayout.setHintTextColor(
                            ColorStateList.valueOf(
                                Color.parseColor(
                                    "#D1CCCC"
                                )
                            )
                        )
                    }
                    etRenameEditext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    tvNameExist.visibility = View.GONE
                }
            })
        )
        btnSave.setOnClickListener {
            onSaveClicked(tilLayout, etRenameEditext, it)
        }
    }
}
