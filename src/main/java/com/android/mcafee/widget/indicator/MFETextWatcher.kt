package com.android.mcafee.widget.indicator

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/** A TextWatcher that tells its listener which view's text changed. */
class MFETextWatcher(private val view: View?, private val listener: IMFETextWatcher) : TextWatcher {

    interface IMFETextWatcher {
        fun afterTextChanged(view: View?, s: Editable?)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        listener.afterTextChanged(view, s)
    }
}
