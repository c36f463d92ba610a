/*
 * Binds the rating-and-review dialog layout to typed references, so callers reach its views
 * without looking each one up. Both inflate overloads inflate the layout and hand its root to
 * bind. bind resolves eight child views by ID in a fixed order and also reuses the root itself as
 * the dialog view. It then either returns a populated binding or throws on the first ID it cannot
 * find. Every field is final and is set once in the private constructor, which only bind calls.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ConstraintLayout;
import com.android.mcafee.widget.EditText;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RatingBarView;
import com.android.mcafee.widget.TextView;

/**
 * <p>
 * The FragmentAppRatingReviewDialogBinding class handles views initialization that are placed in XML file
 * </p>
 */
public final class FragmentAppRatingReviewDialogBinding implements ViewBinding {
    /**
     * The layout's root view; the same object is also exposed publicly as dialog, because bind
     * casts the one root for both fields.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RatingBarView appRatingBar;
    @NonNull
    public final MaterialButton cancelAction;
    @NonNull
    public final TextView counter;
    @NonNull
    public final ConstraintLayout dialog;
    @NonNull
    public final ImageView pageCancelImage;
    @NonNull
    public final EditText review;
    @NonNull
    public final MaterialButton sendReviewAction;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, after each looked-up view has passed a null
     * check.
     */
    private FragmentAppRatingReviewDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull RatingBarView appRatingBar, @NonNull MaterialButton cancelAction,
            @NonNull TextView counter, @NonNull ConstraintLayout dialog,
            @NonNull ImageView pageCancelImage, @NonNull EditText review,
            @NonNull MaterialButton sendReviewAction, @NonNull TextView subTitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.appRatingBar = appRatingBar;
        this.cancelAction = cancelAction;
        this.counter = counter;
        this.dialog = dialog;
        this.pageCancelImage = pageCancelImage;
        this.review = review;
        this.sendReviewAction = sendReviewAction;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppRatingReviewDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so no parent layout parameters are applied and the
        // caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppRatingReviewDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the attach flag false even when attaching is requested, so the returned
        // view is always the layout root rather than the parent; a non-null parent still supplies
        // layout parameters for that root.
        View root = inflater.inflate(R.layout.fragment_app_rating_review_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppRatingReviewDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set just before each search, so after any break it names the view that was
        // missing; the label and the String declared after the block share a name, but Java keeps
        // labels and variables in separate namespaces.
        missingId: {
            id = R.id.app_rating_bar;
            // findChildViewById searches the root's descendants by ID; the assignment casts to
            // RatingBarView, so a view of another class under this ID throws ClassCastException
            // instead of breaking out.
            RatingBarView appRatingBar = ViewBindings.findChildViewById(rootView, id);
            if (appRatingBar == null) {
                break missingId;
            }

            id = R.id.cancel_action;
            MaterialButton cancelAction = ViewBindings.findChildViewById(rootView, id);
            if (cancelAction == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            // The root counts as the dialog view, so no lookup is needed; this cast throws
            // ClassCastException if the root is not this ConstraintLayout type, and it runs only
            // after the first three lookups have passed.
            ConstraintLayout dialog = (ConstraintLayout) rootView;

            id = R.id.page_cancel_image;
            ImageView pageCancelImage = ViewBindings.findChildViewById(rootView, id);
            if (pageCancelImage == null) {
                break missingId;
            }

            id = R.id.review;
            EditText review = ViewBindings.findChildViewById(rootView, id);
            if (review == null) {
                break missingId;
            }

            id = R.id.send_review_action;
            MaterialButton sendReviewAction = ViewBindings.findChildViewById(rootView, id);
            if (sendReviewAction == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new FragmentAppRatingReviewDialogBinding((ConstraintLayout) rootView, appRatingBar,
                    cancelAction, counter, dialog, pageCancelImage, review, sendReviewAction,
                    subTitle, title);
        }
        // Reached only by a break. Example: if counter and title are both absent, the break
        // happens at counter first, so id holds R.id.counter and the message ends with that
        // resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
