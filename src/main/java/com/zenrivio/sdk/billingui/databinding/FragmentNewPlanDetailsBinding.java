/*
 * Binds the plan-details screen layout to typed view references so callers avoid repeated
 * findViewById calls. The static inflate methods turn the layout resource into a view tree and
 * pass its root to bind, which looks up every required child by resource ID, converts the two
 * included layouts into their own binding objects, and hands everything to the private
 * constructor. The result is an immutable holder whose public fields are set once, in the order
 * bind finds them. A missing child stops binding immediately with a NullPointerException naming
 * that ID, so a half-filled binding is never returned.
 */
package com.zenrivio.sdk.billingui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.FrameLayout;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.zenrivio.sdk.billingui.R;

/**
 * A view binding for {@code R.layout.fragment_new_plan_details}.
 */
public final class FragmentNewPlanDetailsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it receives to this
     * FrameLayout type, so it must be given the layout's top-level view and not one of its
     * children.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field is final and non-null: the constructor is private and is called only from
     * bind after every lookup succeeded. The widget types are the imported classes from the
     * framework widget package, not android.widget, so a view with the matching ID but another
     * class fails at its assignment in bind.
     */
    @NonNull
    public final RelativeLayout advDetailContainer;

    @NonNull
    public final FrameLayout advanceContainer;

    @NonNull
    public final RelativeLayout basicContainer;

    @NonNull
    public final TextView bestSeller;

    @NonNull
    public final MaterialButton btnUpgrade;

    @NonNull
    public final RelativeLayout discountLayout;

    /**
     * Holds a binding object, not a view. bind wraps the found child with
     * AnimationLayoutBinding.bind, so callers reach the included layout's own views through this
     * object.
     */
    @NonNull
    public final AnimationLayoutBinding imgLoadPage;

    /**
     * A LinearLayout distinct from the rvIncludedFeature RecyclerView below; each field comes from
     * its own ID.
     */
    @NonNull
    public final LinearLayout includedFeatures;

    @NonNull
    public final LinearLayout llButton;

    @NonNull
    public final FrameLayout monthContainer;

    @NonNull
    public final NestedScrollView nestedScroll;

    @NonNull
    public final RelativeLayout newPlanDetailLayout;

    @NonNull
    public final LinearLayout payContainer;

    @NonNull
    public final TextView privacyNotice;

    @NonNull
    public final TextView privacyTerms;

    @NonNull
    public final RecyclerView rvEveryDayBenefits;

    @NonNull
    public final RecyclerView rvIncludedFeature;

    @NonNull
    public final LinearLayout singlePayContainer;

    /**
     * Declared as plain View, so only View methods are available here without a cast; the same
     * holds for subDetailYearIntroOffset.
     */
    @NonNull
    public final View subDetailMonthIntroOffset;

    @NonNull
    public final RelativeLayout subDetailPriceDetailsContainer;

    @NonNull
    public final View subDetailYearIntroOffset;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textBestOffer;

    @NonNull
    public final TextView textSinglePlan;

    @NonNull
    public final TextView textSinglePlanIntroductory;

    @NonNull
    public final TextView textSubDetailMonthlyPriceDetails;

    @NonNull
    public final TextView textSubDetailYearlyPriceDetails;

    @NonNull
    public final TextView textSubscribeMonth;

    @NonNull
    public final TextView textSubscribeYear;

    /**
     * Like imgLoadPage, this is the binding of an included layout; bind wraps the child found
     * under R.id.toolbar with PpsToolbarBinding.bind before the next lookup.
     */
    @NonNull
    public final PpsToolbarBinding toolbar;

    @NonNull
    public final TextView tvDiscountProtection;

    @NonNull
    public final TextView tvSubscribeMonthIntroductory;

    @NonNull
    public final TextView tvSubscribeYearIntroductory;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView txtPromoDiscount;

    @NonNull
    public final TextView txtPromoDiscountValidity;

    /**
     * Typed as MaterialButton, found under R.id.txt_restore_purchase; its type comes from the
     * lookup in bind, not from the name.
     */
    @NonNull
    public final MaterialButton txtRestorePurchase;

    @NonNull
    public final TextView txtSpecialDiscount;

    @NonNull
    public final ViewPager2 viewPager;
    /**
     * A second MaterialButton, separate from btnUpgrade; bind resolves it from R.id.upgrade, so
     * both IDs must exist in the layout.
     */
    @NonNull
    public final MaterialButton upgrade;

    @NonNull
    public final TextView textSubDetailYearlyPrice;

    @NonNull
    public final TextView textSubYearlyTitle;

    @NonNull
    public final RecyclerView viewIncludedFeatures;

    /**
     * Second RecyclerView of this pair, resolved from R.id.view_included_features2; it is the last
     * lookup in bind, so it is checked only after every earlier ID is found.
     */
    @NonNull
    public final RecyclerView viewIncludedFeatures2;


    /**
     * Arguments are positional and many share a type (TextView, RecyclerView, MaterialButton), so
     * swapping two of them at the call in bind still compiles but wires the wrong views. The
     * parameter order here must match that call exactly.
     */
    private FragmentNewPlanDetailsBinding(@NonNull FrameLayout rootView,
        @NonNull RelativeLayout advDetailContainer, @NonNull FrameLayout advanceContainer,
        @NonNull RelativeLayout basicContainer, @NonNull TextView bestSeller,
        @NonNull MaterialButton btnUpgrade, @NonNull RelativeLayout discountLayout,
        @NonNull AnimationLayoutBinding imgLoadPage, @NonNull LinearLayout includedFeatures,
        @NonNull LinearLayout llButton, @NonNull FrameLayout monthContainer,
        @NonNull NestedScrollView nestedScroll, @NonNull RelativeLayout newPlanDetailLayout,
        @NonNull LinearLayout payContainer, @NonNull TextView privacyNotice,
        @NonNull TextView privacyTerms, @NonNull RecyclerView rvEveryDayBenefits,
        @NonNull RecyclerView rvIncludedFeature, @NonNull LinearLayout singlePayContainer,
        @NonNull View subDetailMonthIntroOffset,
        @NonNull RelativeLayout subDetailPriceDetailsContainer,
        @NonNull View subDetailYearIntroOffset, @NonNull TabLayout tabLayout,
        @NonNull TextView textBestOffer, @NonNull TextView textSinglePlan,
        @NonNull TextView textSinglePlanIntroductory,
        @NonNull TextView textSubDetailMonthlyPriceDetails,
        @NonNull TextView textSubDetailYearlyPriceDetails, @NonNull TextView textSubscribeMonth,
        @NonNull TextView textSubscribeYear, @NonNull PpsToolbarBinding toolbar,
        @NonNull TextView tvDiscountProtection, @NonNull TextView tvSubscribeMonthIntroductory,
        @NonNull TextView tvSubscribeYearIntroductory, @NonNull TextView tvTitle1,
        @NonNull TextView tvTitle2, @NonNull TextView txtPromoDiscount,
        @NonNull TextView txtPromoDiscountValidity, @NonNull MaterialButton txtRestorePurchase,
        @NonNull TextView txtSpecialDiscount, @NonNull ViewPager2 viewPager, @NonNull MaterialButton upgrade, @NonNull TextView textSubDetailYearlyPrice, @NonNull TextView textSubYearlyTitle, @NonNull RecyclerView viewIncludedFeatures, @NonNull RecyclerView viewIncludedFeatures2) {
        // Only stores the references; nothing is checked here because bind has already rejected
        // every null before calling.
        this.rootView = rootView;
        this.advDetailContainer = advDetailContainer;
        this.advanceContainer = advanceContainer;
        this.basicContainer = basicContainer;
        this.bestSeller = bestSeller;
        this.btnUpgrade = btnUpgrade;
        this.discountLayout = discountLayout;
        this.imgLoadPage = imgLoadPage;
        this.includedFeatures = includedFeatures;
        this.llButton = llButton;
        this.monthContainer = monthContainer;
        this.nestedScroll = nestedScroll;
        this.newPlanDetailLayout = newPlanDetailLayout;
        this.payContainer = payContainer;
        this.privacyNotice = privacyNotice;
        this.privacyTerms = privacyTerms;
        this.rvEveryDayBenefits = rvEveryDayBenefits;
        this.rvIncludedFeature = rvIncludedFeature;
        this.singlePayContainer = singlePayContainer;
        this.subDetailMonthIntroOffset = subDetailMonthIntroOffset;
        this.subDetailPriceDetailsContainer = subDetailPriceDetailsContainer;
        this.subDetailYearIntroOffset = subDetailYearIntroOffset;
        this.tabLayout = tabLayout;
        this.textBestOffer = textBestOffer;
        this.textSinglePlan = textSinglePlan;
        this.textSinglePlanIntroductory = textSinglePlanIntroductory;
        this.textSubDetailMonthlyPriceDetails = textSubDetailMonthlyPriceDetails;
        this.textSubDetailYearlyPriceDetails = textSubDetailYearlyPriceDetails;
        this.textSubscribeMonth = textSubscribeMonth;
        this.textSubscribeYear = textSubscribeYear;
        this.toolbar = toolbar;
        this.tvDiscountProtection = tvDiscountProtection;
        this.tvSubscribeMonthIntroductory = tvSubscribeMonthIntroductory;
        this.tvSubscribeYearIntroductory = tvSubscribeYearIntroductory;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.txtPromoDiscount = txtPromoDiscount;
        this.txtPromoDiscountValidity = txtPromoDiscountValidity;
        this.txtRestorePurchase = txtRestorePurchase;
        this.txtSpecialDiscount = txtSpecialDiscount;
        this.viewPager = viewPager;
        this.upgrade = upgrade;
        this.textSubDetailYearlyPrice = textSubDetailYearlyPrice;
        this.textSubYearlyTitle = textSubYearlyTitle;
        this.viewIncludedFeatures = viewIncludedFeatures;
        this.viewIncludedFeatures2 = viewIncludedFeatures2;
    }

    /**
     * Satisfies the ViewBinding contract with a narrower return type, so callers get the
     * FrameLayout without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // This is the same view object that was passed into bind.
        return rootView;
    }

    /**
     * Convenience form for callers with no parent view group, such as a fragment that attaches the
     * view itself.
     */
    @NonNull
    public static FragmentNewPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater creates no layout params from a parent, and the false
        // flag keeps the result detached.
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because the view is then added to it
     * directly.
     */
    @NonNull
    public static FragmentNewPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching is requested. With true,
        // LayoutInflater would return the parent instead of the layout's own root, and bind would
        // then look in the wrong tree. Passing parent still lets the inflater build layout params
        // that suit that parent.
        View root = inflater.inflate(R.layout.fragment_new_plan_details, parent, false);
        // Attaching is done by hand after inflation, so root stays the layout's top-level view in
        // both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflation path ends here, so the same missing-view checks apply whether or not the
        // view was attached.
        return bind(root);
    }

    /**
     * Can also be called on a view tree that was inflated elsewhere, as long as that tree comes
     * from this layout. ViewBindings.findChildViewById searches beneath rootView, so the root
     * itself is never matched. The cast to FrameLayout runs only after all lookups succeed, so a
     * root of another type fails with ClassCastException, not the missing-ID exception.
     */
    @NonNull
    public static FragmentNewPlanDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Labeled block used as a forward jump: any break skips the return and falls through to
        // the throw after the block. The id variable lives outside the block so the throw can
        // still read it.
        missingId: {
            // id is assigned before each lookup, never after, so at a break it always holds the ID
            // that failed. If the first three lookups succeed and R.id.best_seller is absent, id
            // equals that ID when the break runs.
            id = R.id.adv_detail_container;
            RelativeLayout advDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (advDetailContainer == null) {
                break missingId;
            }

            id = R.id.advance_container;
            FrameLayout advanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (advanceContainer == null) {
                break missingId;
            }

            id = R.id.basic_container;
            RelativeLayout basicContainer = ViewBindings.findChildViewById(rootView, id);
            if (basicContainer == null) {
                break missingId;
            }

            id = R.id.best_seller;
            TextView bestSeller = ViewBindings.findChildViewById(rootView, id);
            if (bestSeller == null) {
                break missingId;
            }

            id = R.id.btn_upgrade;
            MaterialButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgrade == null) {
                break missingId;
            }

            id = R.id.discount_layout;
            RelativeLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
            if (discountLayout == null) {
                break missingId;
            }

            // Found as a plain View because only the included layout's binding knows its inner
            // structure.
            id = R.id.imgLoadPage;
            View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
            if (imgLoadPage == null) {
                break missingId;
            }
            // The conversion happens right after the null check and before R.id.includedFeatures
            // is looked up, so a failure inside AnimationLayoutBinding.bind surfaces before any
            // later lookup.
            AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

            id = R.id.includedFeatures;
            LinearLayout includedFeatures = ViewBindings.findChildViewById(rootView, id);
            if (includedFeatures == null) {
                break missingId;
            }

            id = R.id.ll_button;
            LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
            if (llButton == null) {
                break missingId;
            }

            id = R.id.month_container;
            FrameLayout monthContainer = ViewBindings.findChildViewById(rootView, id);
            if (monthContainer == null) {
                break missingId;
            }

            id = R.id.nested_scroll;
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            id = R.id.newPlanDetailLayout;
            RelativeLayout newPlanDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (newPlanDetailLayout == null) {
                break missingId;
            }

            id = R.id.pay_container;
            LinearLayout payContainer = ViewBindings.findChildViewById(rootView, id);
            if (payContainer == null) {
                break missingId;
            }

            id = R.id.privacy_notice;
            TextView privacyNotice = ViewBindings.findChildViewById(rootView, id);
            if (privacyNotice == null) {
                break missingId;
            }

            id = R.id.privacy_terms;
            TextView privacyTerms = ViewBindings.findChildViewById(rootView, id);
            if (privacyTerms == null) {
                break missingId;
            }

            id = R.id.rv_every_day_benefits;
            RecyclerView rvEveryDayBenefits = ViewBindings.findChildViewById(rootView, id);
            if (rvEveryDayBenefits == null) {
                break missingId;
            }

            id = R.id.rv_included_feature;
            RecyclerView rvIncludedFeature = ViewBindings.findChildViewById(rootView, id);
            if (rvIncludedFeature == null) {
                break missingId;
            }

            id = R.id.single_pay_container;
            LinearLayout singlePayContainer = ViewBindings.findChildViewById(rootView, id);
            if (singlePayContainer == null) {
                break missingId;
            }

            id = R.id.sub_detail_month_intro_offset;
            View subDetailMonthIntroOffset = ViewBindings.findChildViewById(rootView, id);
            if (subDetailMonthIntroOffset == null) {
                break missingId;
            }

            id = R.id.sub_detail_price_details_container;
            RelativeLayout subDetailPriceDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (subDetailPriceDetailsContainer == null) {
                break missingId;
            }

            id = R.id.sub_detail_year_intro_offset;
            View subDetailYearIntroOffset = ViewBindings.findChildViewById(rootView, id);
            if (subDetailYearIntroOffset == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.text_best_offer;
            TextView textBestOffer = ViewBindings.findChildViewById(rootView, id);
            if (textBestOffer == null) {
                break missingId;
            }

            id = R.id.text_single_plan;
            TextView textSinglePlan = ViewBindings.findChildViewById(rootView, id);
            if (textSinglePlan == null) {
                break missingId;
            }

            id = R.id.text_single_plan_introductory;
            TextView textSinglePlanIntroductory = ViewBindings.findChildViewById(rootView, id);
            if (textSinglePlanIntroductory == null) {
                break missingId;
            }

            id = R.id.text_sub_detail_monthly_price_details;
            TextView textSubDetailMonthlyPriceDetails = ViewBindings.findChildViewById(rootView, id);
            if (textSubDetailMonthlyPriceDetails == null) {
                break missingId;
            }

            id = R.id.text_sub_detail_yearly_price_details;
            TextView textSubDetailYearlyPriceDetails = ViewBindings.findChildViewById(rootView, id);
            if (textSubDetailYearlyPriceDetails == null) {
                break missingId;
            }

            id = R.id.text_subscribe_month;
            TextView textSubscribeMonth = ViewBindings.findChildViewById(rootView, id);
            if (textSubscribeMonth == null) {
                break missingId;
            }

            id = R.id.text_subscribe_year;
            TextView textSubscribeYear = ViewBindings.findChildViewById(rootView, id);
            if (textSubscribeYear == null) {
                break missingId;
            }

            // Same include handling as imgLoadPage: find the child as a View, check it, then wrap
            // it.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The wrapped binding, not the raw view, is what the constructor receives for the
            // toolbar field.
            PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

            id = R.id.tv_discount_protection;
            TextView tvDiscountProtection = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountProtection == null) {
                break missingId;
            }

            id = R.id.tv_subscribe_month_introductory;
            TextView tvSubscribeMonthIntroductory = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribeMonthIntroductory == null) {
                break missingId;
            }

            id = R.id.tv_subscribe_year_introductory;
            TextView tvSubscribeYearIntroductory = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribeYearIntroductory == null) {
                break missingId;
            }

            id = R.id.tv_title1;
            TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_title2;
            TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.txt_promo_discount;
            TextView txtPromoDiscount = ViewBindings.findChildViewById(rootView, id);
            if (txtPromoDiscount == null) {
                break missingId;
            }

            id = R.id.txt_promo_discount_validity;
            TextView txtPromoDiscountValidity = ViewBindings.findChildViewById(rootView, id);
            if (txtPromoDiscountValidity == null) {
                break missingId;
            }

            id = R.id.txt_restore_purchase;
            MaterialButton txtRestorePurchase = ViewBindings.findChildViewById(rootView, id);
            if (txtRestorePurchase == null) {
                break missingId;
            }

            id = R.id.txt_special_discount;
            TextView txtSpecialDiscount = ViewBindings.findChildViewById(rootView, id);
            if (txtSpecialDiscount == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The upgrade button is looked up separately from btn_upgrade; either one missing
            // aborts the whole bind.
            id = R.id.upgrade;
            MaterialButton upgrade = ViewBindings.findChildViewById(rootView, id);
            if (upgrade == null) {
                break missingId;
            }

            id = R.id.text_sub_detail_yearly_price;
            TextView textSubDetailYearlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (textSubDetailYearlyPrice == null) {
                break missingId;
            }

            id = R.id.text_sub_yearly_title;
            TextView textSubYearlyTitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubYearlyTitle == null) {
                break missingId;
            }

            id = R.id.view_included_features;
            RecyclerView viewIncludedFeatures = ViewBindings.findChildViewById(rootView, id);
            if (viewIncludedFeatures == null) {
                break missingId;
            }

            // Last required lookup; once it passes, every local is known to be non-null.
            id = R.id.view_included_features2;
            RecyclerView viewIncludedFeatures2 = ViewBindings.findChildViewById(rootView, id);
            if (viewIncludedFeatures2 == null) {
                break missingId;
            }

            // Reached only when no break happened. The argument list follows the constructor's
            // parameter order, not the order of the lookups above, so new fields must be added in
            // the same position in both places.
            return new FragmentNewPlanDetailsBinding((FrameLayout) rootView, advDetailContainer,
                advanceContainer, basicContainer, bestSeller, btnUpgrade, discountLayout,
                binding_imgLoadPage, includedFeatures, llButton, monthContainer, nestedScroll,
                newPlanDetailLayout, payContainer, privacyNotice, privacyTerms, rvEveryDayBenefits,
                rvIncludedFeature, singlePayContainer, subDetailMonthIntroOffset,
                subDetailPriceDetailsContainer, subDetailYearIntroOffset, tabLayout, textBestOffer,
                textSinglePlan, textSinglePlanIntroductory, textSubDetailMonthlyPriceDetails,
                textSubDetailYearlyPriceDetails, textSubscribeMonth, textSubscribeYear,
                binding_toolbar, tvDiscountProtection, tvSubscribeMonthIntroductory,
                tvSubscribeYearIntroductory, tvTitle1, tvTitle2, txtPromoDiscount,
                txtPromoDiscountValidity, txtRestorePurchase, txtSpecialDiscount, viewPager, upgrade, textSubDetailYearlyPrice, textSubYearlyTitle, viewIncludedFeatures, viewIncludedFeatures2);
        }
        // This is reached only through a break, so id still holds the ID whose lookup returned
        // null. With tab_layout missing, for example, the message names
        // "com.zenrivio.sdk.billingui:id/tab_layout" in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the exception thrown here, even though the cause is a layout
        // mismatch rather than a null dereference in the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
