/*
 * Collects a child's email address twice, re-validates both fields on every edit, and enables the
 * validate button only when both hold the same well-formed address. Text watchers send each edit
 * to validateEmail or onConfirmEmailChanged, which post to the two invalid flags and restyle the
 * fields. Observers on those flags then re-run updateValidateButton. The mismatch message on the
 * confirm field also acts as state, since the focus handler reads it back through
 * isEmailMismatchShown. A click stores the email in AppStateManager and publishes one of two event
 * paths, chosen by whether a client id is already stored.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.android.mcafee.chain.common.event.DevicesV2ApiEvent
import com.android.mcafee.common.event.EventAddToLedger
import com.android.mcafee.common.event.OnBoardingMoveToNextScreenEvent
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.StringValidationUtils
import com.android.mcafee.widget.EditText
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.safe_family_ui.R as SafeFamilyR

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * Safe Family Validation Fragment
 */
class SafeFamilyValidationFragment : BaseFragment() {

    /**
     * Codes passed to showErrorState. ERROR_TYPE_NO_ERROR still paints the field red with a cross
     * icon; it only hides the text label.
     */
    companion object {
        var ERROR_TYPE_EMAIL_MISMATCH = 1001
        var ERROR_TYPE_INVALID_EMAIL = 1002
        var ERROR_TYPE_NO_ERROR = 1003
    }

    @Inject
    lateinit var mAppStateManager: AppStateManager
    private lateinit var childEmailDesc: TextView
    private lateinit var editTextEmail: EditText
    private lateinit var editTextConfirmEmail: EditText
    private lateinit var emailValidateBtn: MaterialButton
    private lateinit var emailErrorLabel: TextView
    private lateinit var confirmEmailErrorLabel: TextView

    /**
     * True means invalid, so both flags start true and the button begins disabled. postValue
     * delivers later on the main thread, so a `.value` read right after a post can still return
     * the earlier value.
     */
    private val emailInvalid = MutableLiveData(true)
    private val confirmEmailInvalid = MutableLiveData(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects mAppStateManager here, before any view callback reads it.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(SafeFamilyR.layout.safe_family_validate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.toolbarTitle).setText(SafeFamilyR.string.child_validation)
        val childEmail = StringBuilder()
            .append(requireContext().resources.getString(SafeFamilyR.string.child_email_desc))

        childEmailDesc = view.findViewById(SafeFamilyR.id.child_email_desc)
        editTextEmail = view.findViewById(SafeFamilyR.id.edit_text_email)
        editTextConfirmEmail = view.findViewById(SafeFamilyR.id.confirm_edit_text_email)
        emailValidateBtn = view.findViewById(SafeFamilyR.id.email_validate_btn)
        emailErrorLabel = view.findViewById(SafeFamilyR.id.email_error_label)
        confirmEmailErrorLabel = view.findViewById(SafeFamilyR.id.confirm_email_error_label)

        childEmailDesc.text = childEmail.toString()
        // Edits in the first field also compare against the confirm field, so changing either side
        // can raise or clear the mismatch.
        addTextChangedCallback(editTextEmail) {
            validateEmail(it, true)
        }
        addTextChangedCallback(editTextConfirmEmail) {
            onConfirmEmailChanged(it)
        }

        // The invalid-format label on the first field appears only when focus leaves it; while
        // typing, a malformed address shows no label.
        editTextEmail.setOnFocusChangeListener { v, focus ->
            onEmailFocusChanged(focus)
        }

        // Initial call with both flags true, so the button starts disabled before any observer
        // fires.
        updateValidateButton()
        emailValidateBtn.setOnClickListener {
            onValidateClicked()
        }

        // The observers re-evaluate the button after each posted flag change, because the flags
        // are set with postValue rather than setValue.
        emailInvalid.observe(viewLifecycleOwner, Observer {
            updateValidateButton()
        })

        confirmEmailInvalid.observe(viewLifecycleOwner, Observer {
            updateValidateButton()
        })

        // An enabled callback tied to the view lifecycle swallows back presses only while this
        // view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are consumed while this screen is shown
                }
            }
        )
    }

    private fun addTextChangedCallback(editText: EditText, function: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                function(editable.toString())
            }
        })
    }

    private fun validateEmail(text: String, shouldCheckConfirmEmail: Boolean) {
        if (text.isEmpty()) {
            emailInvalid.postValue(true)
            showNormalState(editTextEmail, emailErrorLabel)
        } else {
            if (StringValidationUtils.isValidEmail(text)) {
                // True unless the check is on, confirm is non-empty and the two texts differ,
                // meaning the email is accepted on its own or as a match.
                if (!(shouldCheckConfirmEmail && editTextConfirmEmail.text.toString().isNotEmpty() && text != editTextConfirmEmail.text.toString())) {
                    emailInvalid.postValue(false)
                    // Only an exact, case-sensitive match with a non-empty confirm field marks the
                    // confirm flag valid as well.
                    if (shouldCheckConfirmEmail && editTextConfirmEmail.text.toString().isNotEmpty() && text == editTextConfirmEmail.text.toString()) {
                        confirmEmailInvalid.postValue(false)
                        showConfirmedState(editTextEmail, emailErrorLabel)
                        showConfirmedState(editTextConfirmEmail, confirmEmailErrorLabel)
                    } else {
                        showConfirmedState(editTextEmail, emailErrorLabel)
                    }
                } else {
                    emailInvalid.postValue(true)           //make email invalid and confirm email invalid and mismatch error shown
                    confirmEmailInvalid.postValue(true)
                    // The email field is marked red without a label, while the mismatch text goes
                    // on the confirm field's label.
                    showErrorState(editTextEmail, emailErrorLabel, ERROR_TYPE_NO_ERROR)
                    showErrorState(
                        editTextConfirmEmail,
                        confirmEmailErrorLabel,
                        ERROR_TYPE_EMAIL_MISMATCH
                    )
                }
            } else {
                emailInvalid.postValue(true)
                // A malformed address gets the highlight background with no icon or label here;
                // the red error appears later from onEmailFocusChanged.
                showEmailValid(editTextEmail, emailErrorLabel)
            }
        }
    }

    /**
     * Empty or malformed confirm text re-checks the email alone with the comparison off, so a
     * stale mismatch styling on the email field is replaced.
     */
    private fun onConfirmEmailChanged(text: String) {
        when {
            text.isEmpty() -> {
                validateEmail(editTextEmail.text.toString(), false)
                confirmEmailInvalid.postValue(true)
                showNormalState(editTextConfirmEmail, confirmEmailErrorLabel)
            }
            StringValidationUtils.isValidEmail(text) -> {
                if (editTextEmail.text.toString() == text) {
                    emailInvalid.postValue(false)
                    confirmEmailInvalid.postValue(false)
                    showConfirmedState(editTextConfirmEmail, confirmEmailErrorLabel)
                    showConfirmedState(editTextEmail, emailErrorLabel)
                } else {
                    emailInvalid.postValue(true)           //make email & confirm email both invalid
                    confirmEmailInvalid.postValue(true)
                    showErrorState(editTextEmail, emailErrorLabel, ERROR_TYPE_NO_ERROR)
                    showErrorState(
                        editTextConfirmEmail,
                        confirmEmailErrorLabel,
                        ERROR_TYPE_EMAIL_MISMATCH
                    )
                }
            }
            else -> {
                validateEmail(editTextEmail.text.toString(), false)
                confirmEmailInvalid.postValue(true)
                showErrorState(editTextConfirmEmail, confirmEmailErrorLabel, ERROR_TYPE_INVALID_EMAIL)
            }
        }
    }

    /**
     * Acts only on focus loss and reads the current flag value. A non-empty invalid email with no
     * mismatch shown gets the invalid label. A mismatch shown over a malformed email also gets the
     * invalid label. A valid email with a mismatch shown goes red without a label.
     */
    private fun onEmailFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            if (emailInvalid.value!! && !isEmailMismatchShown() && editTextEmail.text.toString().isNotEmpty()) {
                showErrorState(editTextEmail, emailErrorLabel, ERROR_TYPE_INVALID_EMAIL)
            }
            if (emailInvalid.value!! && isEmailMismatchShown() && !StringValidationUtils.isValidEmail(
                    editTextEmail.text.toString()
                )
            ) {
                showErrorState(editTextEmail, emailErrorLabel, ERROR_TYPE_INVALID_EMAIL)
            }
            if (!emailInvalid.value!! && isEmailMismatchShown()) {
                showErrorState(editTextEmail, emailErrorLabel, ERROR_TYPE_NO_ERROR)
            }
        }
    }

    /**
     * Enables the button only when both flags are false and both fields are non-empty. isClickable
     * is toggled along with isEnabled, and the ripple color is swapped to match.
     */
    private fun updateValidateButton() {
        if (!emailInvalid.value!! && editTextEmail.text?.isEmpty()!!
            .not() && !confirmEmailInvalid.value!! && editTextConfirmEmail.text?.isEmpty()!!
                .not()
        ) {
            emailValidateBtn.isEnabled = true
            emailValidateBtn.isClickable = true
            emailValidateBtn.setRippleColorResource(R.color.buttonPrimaryFocusedStroke)
        } else {
            emailValidateBtn.isEnabled = false
            emailValidateBtn.isClickable = false
            emailValidateBtn.setRippleColorResource(R.color.buttonPrimaryDisabled)
        }
    }

    /**
     * Detects the mismatch by comparing the label's current text and visibility. In this class
     * only showErrorState with ERROR_TYPE_EMAIL_MISMATCH writes that string.
     */
    private fun isEmailMismatchShown(): Boolean {
        return confirmEmailErrorLabel.text == getString(
            SafeFamilyR.string.child_email_doesnt_match
        ) &&
                confirmEmailErrorLabel.visibility == View.VISIBLE
    }

    private fun onValidateClicked() {
        // Saves the first field's text. The button is enabled only when the two fields match
        // exactly, so it equals the confirm text.
        mAppStateManager.childEmail = editTextEmail.text.toString()
        onValidateSuccess()
    }

    private fun onValidateSuccess() {
        // With no stored client id, it publishes DevicesV2ApiEvent with true and an empty string
        // instead of navigating. Otherwise it records the ledger entry and moves to the education
        // screen.
        if (mAppStateManager.cspClientId.isEmpty()) {
            DevicesV2ApiEvent(true, "").publish()
        } else {
            EventAddToLedger("welcome_screens_viewed").publish()
            // The ledger event is published before this check, so a detached fragment still
            // records it but skips the navigation event.
            if (activity == null) return else OnBoardingMoveToNextScreenEvent(
                NavigationUri.URI_ONBOARD_EDUCATION.toString()
            ).publish()
        }
    }

    /**
     * Despite its name, this is the neutral state for a malformed but unconfirmed address:
     * highlight background, no icon and a hidden label.
     */
    private fun showEmailValid(edittext: EditText, edittextLabel: TextView) {
        edittext.let {
            it.setBackgroundResource(R.drawable.edit_text_background_highlight)
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        edittextLabel.let {
            it.visibility = View.GONE
        }
    }

    /**
     * All three codes share the red background and cross icon. They differ only in the label:
     * hidden for NO_ERROR, the email error text for INVALID_EMAIL, and the mismatch text for
     * EMAIL_MISMATCH. Any other code changes nothing.
     */
    private fun showErrorState(edittext: EditText, edittextLabel: TextView, errorType: Int) {
        if (errorType == ERROR_TYPE_NO_ERROR) {
            edittext.let {
                it.setBackgroundResource(R.drawable.edit_text_background_error)
                it.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_red_cross_icon,
                    0
                )
            }
            edittextLabel.let {
                it.visibility = View.GONE
            }
        } else {
            if (errorType == ERROR_TYPE_INVALID_EMAIL) {
                edittext.let {
                    it.setBackgroundResource(R.drawable.edit_text_background_error)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_red_cross_icon,
                        0
                    )
                }
                edittextLabel.let {
                    it.text = getString(
                        SafeFamilyR.string.email_error
                    )
                    it.visibility = View.VISIBLE
                }
            } else if (errorType == ERROR_TYPE_EMAIL_MISMATCH) {
                edittext.let {
                    it.setBackgroundResource(R.drawable.edit_text_background_error)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_red_cross_icon,
                        0
                    )
                }
                edittextLabel.let {
                    it.text = getString(
                        SafeFamilyR.string.child_email_doesnt_match
                    )
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Restores the default background and clears icons, used when a field becomes empty so no
     * error or success styling remains.
     */
    private fun showNormalState(edittext: EditText, edittextLabel: TextView) {
        edittext.let {
            it.setBackgroundResource(R.drawable.edit_text_background)
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        edittextLabel.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Green background with a check icon. The label is hidden so that isEmailMismatchShown returns
     * false afterwards.
     */
    private fun showConfirmedState(edittext: EditText, edittextLabel: TextView) {
        edittext.let {
            it.setBackgroundResource(SafeFamilyR.drawable.edittext_background_green)
            it.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                SafeFamilyR.drawable.ic_check_green,
                0
            )
        }
        edittextLabel.let {
            it.visibility = View.GONE
        }
    }
}
