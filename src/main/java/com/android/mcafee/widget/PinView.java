package com.android.mcafee.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A code entry of PIN_LENGTH one-digit boxes. Typing a digit moves to the next box, deleting in an
 * empty box moves back; the listener hears every change of the code.
 */
public class PinView extends LinearLayout {

    public static final int PIN_LENGTH = 6;

    public interface PinViewEventListener {
        void onDataEntered(PinView pinview, boolean fromUser);
    }

    private final EditText[] mBoxes = new EditText[PIN_LENGTH];
    private PinViewEventListener mListener;
    private boolean mSettingValue;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < PIN_LENGTH; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mSettingValue) return;
                    if (s.length() == 1 && index < PIN_LENGTH - 1) mBoxes[index + 1].requestFocus();
                    if (mListener != null) mListener.onDataEntered(PinView.this, true);
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && mBoxes[index].length() == 0 && index > 0) {
                    mBoxes[index - 1].setText("");
                    mBoxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            mBoxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The digits entered so far, in order. */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : mBoxes) value.append(box.getText());
        return value.toString();
    }

    public void clearValue() {
        mSettingValue = true;
        for (EditText box : mBoxes) box.setText("");
        mSettingValue = false;
        if (mListener != null) mListener.onDataEntered(this, false);
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        mListener = listener;
    }

    public void setPinBackgroundRes(int backgroundRes) {
        for (EditText box : mBoxes) box.setBackgroundResource(backgroundRes);
    }

    /** Puts the cursor in the box at index. */
    public void setCursorIndex(int index) {
        if (index >= 0 && index < PIN_LENGTH) mBoxes[index].requestFocus();
    }

    public void pinViewEnabled(boolean enabled) {
        setEnabled(enabled);
        for (EditText box : mBoxes) box.setEnabled(enabled);
    }
}
