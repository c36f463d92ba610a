// Stand-in for databinding-adapters' TextViewBindingAdapter (the data-binding runtime is served in no version).
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** Sets bound text on a TextView, leaving it untouched when the text is unchanged. */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) return;
        if (text instanceof Spanned) {
            if (text.equals(oldText)) return;
        } else if (text != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
