/*
 * Extends the Material text input layout so that the border, floating hint and end icon show one
 * of a few looks: neutral, focused, valid or in error. Each styling method sets the error flag,
 * colors and end icon directly. It then calls one of two private builders, which read the current
 * text, error flag and focus to pick the one color used for every border state. The error methods
 * fall back to the focus style when the field is empty, and their end icon either clears the text
 * or re-applies that style. A stored validity flag, set separately, decides whether losing focus
 * shows green or the disabled color.
 */
package com.android.mcafee.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.android.mcafee.framework.R

class TextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): com.google.android.material.textfield.TextInputLayout(context, attrs, defStyleAttr) {
    /**
     * Read by clearFocus and the two-argument focus overload to choose green over the disabled
     * color. Only the one-argument setValid writes it, so setValid(flag, needCheckMark) restyles
     * without changing it.
     */
    private var valid = false

    init {
        // valid is already false here because initializers run in declaration order. The call
        // resolves to the one-parameter focus overload, which leaves fewer defaults unfilled, and
        // ends in clearFocus, giving the disabled color.
        focus()
    }

    /**
     * Resets to the unvalidated style: the error text and end icon go away. With focus, the border
     * and hint turn primary; without it, clearFocus picks green or the disabled color from valid.
     * Any call passing only a Boolean resolves to this overload, not the one taking a color.
     */
    fun focus(hasFocus: Boolean = false) {
        isErrorEnabled = false
        endIconDrawable = null
        if (hasFocus) {
            boxStrokeColor = resources.getColor(R.color.primaryColor, context.theme)
            hintTextColor =
                resources.getColorStateList(R.color.primaryColor, context.theme)
            // Passing false means the border stays primary, since the error flag was cleared
            // above and no validity is implied by gaining focus.
            setBoxStrokeColorStateList(buildStateColorList(false))
        } else {
            clearFocus()
        }
    }

    /**
     * isErrorEnabled is set before the builder runs, so the border turns red when the field holds
     * non-blank text. An empty field instead drops straight back to the focus style, which removes
     * the message again.
     */
    fun setError(errMsg: String) {
        isErrorEnabled = true
        error = errMsg
        boxStrokeColor = resources.getColor(R.color.red_error, context.theme)
        setEndIconTintList(resources.getColorStateList(R.color.red_error, context.theme))
        endIconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_invalid, context.theme)
        hintTextColor =
            resources.getColorStateList(R.color.red_error, context.theme)
        setBoxStrokeColorStateList(buildStateColorList(false))
        endIconMode = END_ICON_CUSTOM
        isClickable = true

        // A missing edit text gives null, which is not equal to 0, so the reset is skipped.
        if (getEditText()?.text?.length == 0) {
            focus(getEditText()?.hasFocus()!!)
        }

        // Tapping the invalid icon clears the text and then restores the focus style, which also
        // hides the error.
        setEndIconOnClickListener {
            val editText = getEditText()
            if (editText != null && editText.text != null) {
                editText.text?.clear()
            }
            focus(getEditText()?.hasFocus()!!)
        }
    }

    fun setValid(valid: Boolean) {
        this.valid = valid
    }

    /**
     * Same reset as focus(hasFocus), but it always recolors the border and hint, using i as the
     * unvalidated color. It is chosen only when i is passed explicitly. Example: valid false and i
     * omitted gives the disabled button color.
     */
    fun focus(hasFocus: Boolean = false, i: Int = R.color.buttonDisabledTextColor) {
        isErrorEnabled = false
        endIconDrawable = null
        boxStrokeColor =
            resources.getColor(if (valid) R.color.green_valid else i, context.theme)
        hintTextColor =
            resources.getColorStateList(if (valid) R.color.green_valid else i, context.theme)
        if (!hasFocus) {
            clearFocus()
        }
        // Built after any clearFocus, so it sees the new focus state. An empty or not-valid field
        // gets primary or disabled here rather than i.
        setBoxStrokeColorStateList(buildStateColorList(valid))
    }

    /**
     * Like setError(errMsg), but the invalid icon is set only when isCheckMarkNeeded. Otherwise
     * the current end icon drawable stays and only its tint turns red.
     */
    fun setError(errMsg: String, isCheckMarkNeeded: Boolean) {
        isErrorEnabled = true
        error = errMsg
        boxStrokeColor =
            resources.getColor(R.color.red_error, context.theme)
        setEndIconTintList(resources.getColorStateList(R.color.red_error, context.theme))
        if (isCheckMarkNeeded) {
            endIconDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_invalid, context.theme)
        }
        hintTextColor =
            resources.getColorStateList(R.color.red_error, context.theme)
        setBoxStrokeColorStateList(buildStateColorList(false))
        endIconMode = END_ICON_CUSTOM
        isClickable = true

        if (getEditText()?.text?.length == 0) {
            focus(getEditText()?.hasFocus()!!)
        }

        setEndIconOnClickListener {
            val editText = getEditText()
            if (editText != null && editText.text != null) {
                editText.text?.clear()
            }
            focus(getEditText()?.hasFocus()!!)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setError(errMsg: String, i: Int) {
        isErrorEnabled = true
        error = errMsg
        boxStrokeColor =
            resources.getColor(R.color.red_error, context.theme)
        setEndIconTintList(resources.getColorStateList(R.color.red_error, context.theme))
        isEndIconCheckable = false
        hintTextColor =
            resources.getColorStateList(R.color.red_error, context.theme)
        isClickable = true
        endIconDrawable = resources.getDrawable(i, context.theme)
        setBoxStrokeColorStateList(buildStateColorList(false))
        endIconMode = END_ICON_CUSTOM

        if (getEditText()?.text?.length == 0) {
            focus(getEditText()?.hasFocus()!!)
        }

    }


    /**
     * Besides dropping focus, applies the resting style: green when valid is true, otherwise the
     * disabled color. It does not clear the error flag, so a non-blank field still in error keeps
     * a red border from buildStateColorList.
     */
    override fun clearFocus() {
        super.clearFocus()
        boxStrokeColor =
            resources.getColor(if (valid) R.color.green_valid else R.color.buttonDisabledTextColor, context.theme)
        hintTextColor = resources.getColorStateList(
            (if (valid) R.color.green_valid else R.color.buttonDisabledTextColor),
            context.theme
        )
        setBoxStrokeColorStateList(buildStateColorList(valid))
    }

    fun isValid(): Boolean {
        return valid
    }

    /**
     * Only gaining focus restyles, via focus(true). Losing focus leaves the current colors until
     * something calls clearFocus.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            focus(focused)
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setValid(valid: Boolean, needCheckMark : Boolean = true) {
        isErrorEnabled = false
        if (valid) {
            boxStrokeColor = resources.getColor(R.color.green_valid, context.theme)
            hintTextColor =
                resources.getColorStateList(R.color.green_valid, context.theme)
            isEndIconCheckable = false
            setEndIconTintList(resources.getColorStateList(R.color.green_valid, context.theme))
            if (needCheckMark) {
                endIconDrawable = resources.getDrawable(R.drawable.ic_valid, context.theme)
                endIconMode = END_ICON_CUSTOM
            }
            setBoxStrokeColorStateList(buildStateColorList(true))
        } else {
            focus(true)
        }
    }

    /**
     * Picks one color and maps all six states to it, so the border looks the same in every state.
     * Priority: red for non-blank text with error enabled, then green for non-blank text when
     * isValidFiled, then primary when focused, else disabled. Example: three spaces trim to empty,
     * so even with error enabled a focused field gets primary.
     */
    private fun buildStateColorList(isValidFiled: Boolean): ColorStateList {
        val editText = getEditText()
        // A missing edit text counts as not empty, letting red or green still apply.
        val isEmpty = editText != null && editText.text != null && editText.text?.trim()?.isEmpty() == true
        val color =
            if (!isEmpty && isErrorEnabled) R.color.red_error else if (!isEmpty && isValidFiled) R.color.green_valid else if (hasFocus()) R.color.primaryColor else R.color.buttonDisabledTextColor
        val colorPrimary =  resources.getColor(color, context.theme)

        val states = arrayOf(
            intArrayOf(android.R.attr.state_active),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_hovered),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
            colorPrimary,
            colorPrimary,
            colorPrimary,
            colorPrimary,
            colorPrimary,
            colorPrimary
        )

        return ColorStateList(states,colors)
    }

    /**
     * Brand-red variant of setError. The end icon and its listener are set up only when
     * needEndIcon; otherwise the end icon is removed.
     */
    fun setChildDeletionError(errMsg: String, needEndIcon : Boolean = false) {
        isErrorEnabled = true
        error = errMsg
        boxStrokeColor = resources.getColor(R.color.mcafee_brand_red, context.theme)

        if(needEndIcon) {
            setEndIconTintList(resources.getColorStateList(R.color.mcafee_brand_red, context.theme))
            endIconDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_invalid, context.theme)
            endIconMode = END_ICON_CUSTOM
            isClickable = true
        } else {
            endIconDrawable = null
        }
        // Hint text color for floating hint
        hintTextColor = resources.getColorStateList(R.color.mcafee_brand_red, context.theme)
        // Set state color list for border
        setBoxStrokeColorStateList(buildBrandStateColorList(false))

        // If edit text is already empty, reset to the focus style
        if (getEditText()?.text?.length == 0) {
            focus(getEditText()?.hasFocus()!!)
        }

        // Error icon click to delete the added string
        setEndIconOnClickListener {
            // Only clears the text; unlike the setError listener, it does not restyle here.
            clearEditText()
        }
    }

    /**
     * Same styling as setChildDeletionError; only the icon tap differs, re-applying the focus
     * style while keeping the text.
     */
    fun setCreditMonitoringError(errMsg: String, needEndIcon : Boolean = false) {
        isErrorEnabled = true
        error = errMsg
        boxStrokeColor = resources.getColor(R.color.mcafee_brand_red, context.theme)

        if(needEndIcon) {
            setEndIconTintList(resources.getColorStateList(R.color.mcafee_brand_red, context.theme))
            endIconDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_invalid, context.theme)
            endIconMode = END_ICON_CUSTOM
            isClickable = true
        } else {
            endIconDrawable = null
        }
        // Hint text color for floating hint
        hintTextColor = resources.getColorStateList(R.color.mcafee_brand_red, context.theme)
        // Set state color list for border
        setBoxStrokeColorStateList(buildBrandStateColorList(false))

        // If edit text is already empty, reset to the focus style
        if (getEditText()?.text?.length == 0) {
            focus(getEditText()?.hasFocus()!!)
        }

        // Error icon click re-applies the focus style
        setEndIconOnClickListener {
            refocusFromEditText()
        }
    }

    /**
     * Same selection as buildStateColorList, with brand red in place of red. Every call here
     * passes false, so the result is brand red, primary or disabled.
     */
    private fun buildBrandStateColorList(isValidFiled: Boolean): ColorStateList {
        val editText = getEditText()

        // If edit text is empty , show default state
        val isEmpty = editText != null && editText.text != null && editText.text?.trim()?.isEmpty() == true
        val color =
            if (!isEmpty && isErrorEnabled) R.color.mcafee_brand_red else if (!isEmpty && isValidFiled) R.color.green_valid else if (hasFocus()) R.color.primaryColor else R.color.buttonDisabledTextColor
        val colorPrimary =  resources.getColor(color, context.theme)

        val states = arrayOf(
            intArrayOf(android.R.attr.state_active),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_hovered),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
            colorPrimary,
            colorPrimary,
            colorPrimary,
            colorPrimary,
            colorPrimary,
            colorPrimary
        )

        return ColorStateList(states,colors)
    }

    /**
     * Brand counterpart of focus(hasFocus). Because the error flag is cleared first, the brand
     * builder yields primary or disabled, just as the plain one would.
     */
    fun setCreditMonitoringFocus(hasFocus: Boolean = false) {
        isErrorEnabled = false
        endIconDrawable = null
        if (hasFocus) {
            boxStrokeColor = resources.getColor(R.color.primaryColor, context.theme)
            hintTextColor =
                resources.getColorStateList(R.color.primaryColor, context.theme)
            setBoxStrokeColorStateList(buildBrandStateColorList(false))
        } else {
            clearFocus()
        }
    }

    /**
     * A null edit text or null text is skipped, and styling is left to the caller.
     */
    private fun clearEditText() {
        val editText = getEditText()
        if (editText != null && editText.text != null) {
            editText.text?.clear()
        }
    }

    private fun refocusFromEditText() {
        // Resolves to focus(hasFocus), so it clears the error and the end icon.
        focus(getEditText()?.hasFocus()!!)
    }
}
