/*
 * Holds typed references to the views of the new-subscriptions screen layout, so callers reach
 * them through fields instead of repeated id lookups. Callers get an instance from inflate, which
 * inflates R.layout.fragment_new_subscriptions and can attach it to a parent, or from bind, which
 * works on a root that is already inflated. bind looks up each required id in a fixed order, and
 * the first lookup that returns null becomes a NullPointerException naming that id. A binding that
 * is returned therefore has every field set. Two entries, imgLoadPage and toolbar, are stored as
 * their own binding objects rather than as plain views, and all fields are final once the private
 * constructor runs.
 */
package com.zenrivio.sdk.billingui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.FrameLayout;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.sdk.billingui.R;

/**
 * Besides the constructor, the class has three static factory methods and one instance accessor;
 * bind is the only factory that builds an object, and both inflate overloads end in it.
 */
public final class FragmentNewSubscriptionsBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, returned by getRoot; bind casts the view it was given
   * to this type, so the layout's top-level element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below holds the view found under its matching R.id entry during bind. The
   * declared class is the one the code casts to, so changing a view's class in the layout means
   * changing its field type here and its local in bind.
   */
  @NonNull
  public final RelativeLayout advContainer;

  @NonNull
  public final FrameLayout advanceContainer;

  @NonNull
  public final RelativeLayout basicContainer;

  @NonNull
  public final MaterialButton btnUpgrade;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final RelativeLayout discountLayout;

  /**
   * Declared as plain View, so bind does no class cast for it and any view type under R.id.divider
   * is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout featuresLayout;

  /**
   * Not a view but a nested binding built over the view with id imgLoadPage; reach the inner views
   * through its own fields and its root through its getRoot.
   */
  @NonNull
  public final AnimationLayoutBinding imgLoadPage;

  @NonNull
  public final ImageView imgScrollIndicator;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RelativeLayout introductoryPriceDetailsContainer;

  @NonNull
  public final FrameLayout monthContainer;

  /**
   * The only field typed as an AndroidX NestedScrollView; the lookup in bind fails with
   * ClassCastException if the layout puts another class under nsv_plan_features.
   */
  @NonNull
  public final NestedScrollView nsvPlanFeatures;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout payContainer;

  @NonNull
  public final LinearLayout planExploreFeatureParent;

  @NonNull
  public final RelativeLayout planTitleLayout;

  @NonNull
  public final TextView privacyNotice;

  @NonNull
  public final TextView privacyTerms;

  /**
   * Uses the platform ProgressBar class, unlike most other widgets here, which come from the
   * imported widget package.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout singlePayContainer;

  /**
   * Like subYearIntroOffset below, typed as plain View, so nothing beyond View is assumed about
   * it.
   */
  @NonNull
  public final View subMonthIntroOffset;

  @NonNull
  public final View subYearIntroOffset;

  @NonNull
  public final FrameLayout subscriptionLayout;

  @NonNull
  public final LinearLayout subscriptionParentLayout;

  @NonNull
  public final TextView textBestOffer;

  @NonNull
  public final TextView textIntroductoryMonthlyPriceDetails;

  @NonNull
  public final TextView textIntroductoryYearlyPriceDetails;

  @NonNull
  public final TextView textSinglePlan;

  @NonNull
  public final TextView textSinglePlanIntroductory;

  @NonNull
  public final TextView textSubscribeMonth;

  @NonNull
  public final TextView textSubscribeMonthIntroductory;

  @NonNull
  public final TextView textSubscribeYear;

  @NonNull
  public final TextView textSubscribeYearIntroductory;

  /**
   * Nested binding over the view with id toolbar, built the same way as imgLoadPage and exposed
   * instead of the raw view.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvAdvIdentityMonitoring;

  @NonNull
  public final TextView tvAvScan;

  @NonNull
  public final TextView tvCreditMonitoring;

  @NonNull
  public final TextView tvDiscountProtection;

  @NonNull
  public final TextView tvExploreFeature;

  @NonNull
  public final TextView tvIdRestoration;

  /**
   * The field name keeps the spelling of its resource id, tv_identiry_theft_coverage; renaming one
   * without the other breaks the lookup in bind.
   */
  @NonNull
  public final TextView tvIdentiryTheftCoverage;

  @NonNull
  public final TextView tvOnlineAccountCleanup;

  @NonNull
  public final TextView tvPersonalDataCleanup;

  @NonNull
  public final TextView tvPlanProtection;

  @NonNull
  public final TextView tvProtectionDevices;

  @NonNull
  public final TextView tvProtectionScore;

  @NonNull
  public final TextView tvSafeBrowsing;

  @NonNull
  public final TextView tvScamProtection;

  @NonNull
  public final TextView tvSecureVpn;

  @NonNull
  public final TextView tvSecurityFreeze;

  @NonNull
  public final TextView tvSocialPrivacyManager;

  @NonNull
  public final TextView tvTransactionMonitoring;

  @NonNull
  public final TextView tvUnlimitedDevices;

  @NonNull
  public final TextView tvWifiScan;

  @NonNull
  public final TextView txtBestSeller;

  @NonNull
  public final TextView txtPlanTitle;

  @NonNull
  public final TextView txtPlanTitleDiscount;

  @NonNull
  public final TextView txtPromoDiscount;

  @NonNull
  public final TextView txtPromoDiscountValidity;

  /**
   * Typed as MaterialButton, not TextView, despite its txt prefix; code that treats it as a
   * TextView still compiles only through the inheritance of the imported widget classes.
   */
  @NonNull
  public final MaterialButton txtRestorePurchase;

  @NonNull
  public final TextView txtSpecialDiscount;

  /**
   * Private, so bind is the only place that creates instances. Each argument has already passed
   * its null check there, which is what the NonNull annotations on the fields rely on.
   */
  private FragmentNewSubscriptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout advContainer, @NonNull FrameLayout advanceContainer,
      @NonNull RelativeLayout basicContainer, @NonNull MaterialButton btnUpgrade,
      @NonNull RelativeLayout detailLayout, @NonNull RelativeLayout discountLayout,
      @NonNull View divider, @NonNull RelativeLayout featuresLayout,
      @NonNull AnimationLayoutBinding imgLoadPage, @NonNull ImageView imgScrollIndicator,
      @NonNull ImageView infoIcon, @NonNull RelativeLayout introductoryPriceDetailsContainer,
      @NonNull FrameLayout monthContainer, @NonNull NestedScrollView nsvPlanFeatures,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout payContainer,
      @NonNull LinearLayout planExploreFeatureParent, @NonNull RelativeLayout planTitleLayout,
      @NonNull TextView privacyNotice, @NonNull TextView privacyTerms,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout singlePayContainer,
      @NonNull View subMonthIntroOffset, @NonNull View subYearIntroOffset,
      @NonNull FrameLayout subscriptionLayout, @NonNull LinearLayout subscriptionParentLayout,
      @NonNull TextView textBestOffer, @NonNull TextView textIntroductoryMonthlyPriceDetails,
      @NonNull TextView textIntroductoryYearlyPriceDetails, @NonNull TextView textSinglePlan,
      @NonNull TextView textSinglePlanIntroductory, @NonNull TextView textSubscribeMonth,
      @NonNull TextView textSubscribeMonthIntroductory, @NonNull TextView textSubscribeYear,
      @NonNull TextView textSubscribeYearIntroductory, @NonNull PpsToolbarBinding toolbar,
      @NonNull TextView tvAdvIdentityMonitoring, @NonNull TextView tvAvScan,
      @NonNull TextView tvCreditMonitoring, @NonNull TextView tvDiscountProtection,
      @NonNull TextView tvExploreFeature, @NonNull TextView tvIdRestoration,
      @NonNull TextView tvIdentiryTheftCoverage, @NonNull TextView tvOnlineAccountCleanup,
      @NonNull TextView tvPersonalDataCleanup, @NonNull TextView tvPlanProtection,
      @NonNull TextView tvProtectionDevices, @NonNull TextView tvProtectionScore,
      @NonNull TextView tvSafeBrowsing, @NonNull TextView tvScamProtection,
      @NonNull TextView tvSecureVpn, @NonNull TextView tvSecurityFreeze,
      @NonNull TextView tvSocialPrivacyManager, @NonNull TextView tvTransactionMonitoring,
      @NonNull TextView tvUnlimitedDevices, @NonNull TextView tvWifiScan,
      @NonNull TextView txtBestSeller, @NonNull TextView txtPlanTitle,
      @NonNull TextView txtPlanTitleDiscount, @NonNull TextView txtPromoDiscount,
      @NonNull TextView txtPromoDiscountValidity, @NonNull MaterialButton txtRestorePurchase,
      @NonNull TextView txtSpecialDiscount) {
    // Plain field copies in declaration order; no view is touched, wrapped or checked here.
    this.rootView = rootView;
    this.advContainer = advContainer;
    this.advanceContainer = advanceContainer;
    this.basicContainer = basicContainer;
    this.btnUpgrade = btnUpgrade;
    this.detailLayout = detailLayout;
    this.discountLayout = discountLayout;
    this.divider = divider;
    this.featuresLayout = featuresLayout;
    this.imgLoadPage = imgLoadPage;
    this.imgScrollIndicator = imgScrollIndicator;
    this.infoIcon = infoIcon;
    this.introductoryPriceDetailsContainer = introductoryPriceDetailsContainer;
    this.monthContainer = monthContainer;
    this.nsvPlanFeatures = nsvPlanFeatures;
    this.parentLayout = parentLayout;
    this.payContainer = payContainer;
    this.planExploreFeatureParent = planExploreFeatureParent;
    this.planTitleLayout = planTitleLayout;
    this.privacyNotice = privacyNotice;
    this.privacyTerms = privacyTerms;
    this.progressBar = progressBar;
    this.singlePayContainer = singlePayContainer;
    this.subMonthIntroOffset = subMonthIntroOffset;
    this.subYearIntroOffset = subYearIntroOffset;
    this.subscriptionLayout = subscriptionLayout;
    this.subscriptionParentLayout = subscriptionParentLayout;
    this.textBestOffer = textBestOffer;
    this.textIntroductoryMonthlyPriceDetails = textIntroductoryMonthlyPriceDetails;
    this.textIntroductoryYearlyPriceDetails = textIntroductoryYearlyPriceDetails;
    this.textSinglePlan = textSinglePlan;
    this.textSinglePlanIntroductory = textSinglePlanIntroductory;
    this.textSubscribeMonth = textSubscribeMonth;
    this.textSubscribeMonthIntroductory = textSubscribeMonthIntroductory;
    this.textSubscribeYear = textSubscribeYear;
    this.textSubscribeYearIntroductory = textSubscribeYearIntroductory;
    this.toolbar = toolbar;
    this.tvAdvIdentityMonitoring = tvAdvIdentityMonitoring;
    this.tvAvScan = tvAvScan;
    this.tvCreditMonitoring = tvCreditMonitoring;
    this.tvDiscountProtection = tvDiscountProtection;
    this.tvExploreFeature = tvExploreFeature;
    this.tvIdRestoration = tvIdRestoration;
    this.tvIdentiryTheftCoverage = tvIdentiryTheftCoverage;
    this.tvOnlineAccountCleanup = tvOnlineAccountCleanup;
    this.tvPersonalDataCleanup = tvPersonalDataCleanup;
    this.tvPlanProtection = tvPlanProtection;
    this.tvProtectionDevices = tvProtectionDevices;
    this.tvProtectionScore = tvProtectionScore;
    this.tvSafeBrowsing = tvSafeBrowsing;
    this.tvScamProtection = tvScamProtection;
    this.tvSecureVpn = tvSecureVpn;
    this.tvSecurityFreeze = tvSecurityFreeze;
    this.tvSocialPrivacyManager = tvSocialPrivacyManager;
    this.tvTransactionMonitoring = tvTransactionMonitoring;
    this.tvUnlimitedDevices = tvUnlimitedDevices;
    this.tvWifiScan = tvWifiScan;
    this.txtBestSeller = txtBestSeller;
    this.txtPlanTitle = txtPlanTitle;
    this.txtPlanTitleDiscount = txtPlanTitleDiscount;
    this.txtPromoDiscount = txtPromoDiscount;
    this.txtPromoDiscountValidity = txtPromoDiscountValidity;
    this.txtRestorePurchase = txtRestorePurchase;
    this.txtSpecialDiscount = txtSpecialDiscount;
  }

  /**
   * Satisfies ViewBinding with a covariant RelativeLayout return, so callers get the concrete root
   * type without a cast; this is the view a fragment returns from its view-creation callback.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout root is inflated without a parent.
   * LayoutInflater then has no container to build LayoutParams from, and the root's own layout_
   * width and height attributes are not applied.
   */
  @NonNull
  public static FragmentNewSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets LayoutInflater build the root's LayoutParams from its layout_
   * attributes even though attaching is done separately.
   */
  @NonNull
  public static FragmentNewSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned root is the inflated layout itself
    // and not the parent. With attachToRoot true, LayoutInflater would return the parent, which
    // bind would then search instead.
    View root = inflater.inflate(R.layout.fragment_new_subscriptions, parent, false);
    // Attaching is done by hand after inflation. Passing attachToParent true with a null parent
    // throws NullPointerException at addView, before any lookup in bind happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated hierarchy goes through the same id checks as an externally supplied root, so
    // both entry points fail in the same way.
    return bind(root);
  }

  /**
   * Takes a root that must already contain every listed id, for example one inflated elsewhere or
   * an included layout's root, and returns a fully filled binding or throws. Nothing is cached, so
   * each call repeats all lookups and yields a new object.
   */
  @NonNull
  public static FragmentNewSubscriptionsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still set, for the error below.
    int id;
    // The labelled block replaces a chain of nested ifs: each failed lookup breaks straight to the
    // error code after the block, and only the final return statement leaves the method normally.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView for the id. Its generic
      // return is assigned to a typed local, so a view that exists with the wrong class fails with
      // ClassCastException here and never reaches the null check.
      id = R.id.adv_container;
      RelativeLayout advContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result means the id is absent below rootView; breaking here keeps id at
      // R.id.adv_container, which the error message after the block reports.
      if (advContainer == null) {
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

      id = R.id.btn_upgrade;
      MaterialButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      RelativeLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      // No cast happens here because the local is View, so only absence of the id can fail this
      // step.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.featuresLayout;
      RelativeLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = R.id.imgLoadPage;
      // Found as a plain View because the id names an included layout's root; only its presence is
      // checked at this point.
      View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadPage == null) {
        break missingId;
      }
      // The inner binding is built at once from the found view, so any missing view inside the
      // included layout surfaces during this outer bind call, not later.
      AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

      id = R.id.img_scroll_indicator;
      ImageView imgScrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgScrollIndicator == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.introductory_price_details_container;
      RelativeLayout introductoryPriceDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (introductoryPriceDetailsContainer == null) {
        break missingId;
      }

      id = R.id.month_container;
      FrameLayout monthContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthContainer == null) {
        break missingId;
      }

      id = R.id.nsv_plan_features;
      NestedScrollView nsvPlanFeatures = ViewBindings.findChildViewById(rootView, id);
      if (nsvPlanFeatures == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.pay_container;
      LinearLayout payContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContainer == null) {
        break missingId;
      }

      id = R.id.plan_explore_feature_parent;
      LinearLayout planExploreFeatureParent = ViewBindings.findChildViewById(rootView, id);
      if (planExploreFeatureParent == null) {
        break missingId;
      }

      id = R.id.plan_title_layout;
      RelativeLayout planTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (planTitleLayout == null) {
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

      // The platform ProgressBar check runs like the others. A subclass of ProgressBar in the
      // layout is accepted, while an unrelated class throws ClassCastException.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.single_pay_container;
      LinearLayout singlePayContainer = ViewBindings.findChildViewById(rootView, id);
      if (singlePayContainer == null) {
        break missingId;
      }

      id = R.id.sub_month_intro_offset;
      View subMonthIntroOffset = ViewBindings.findChildViewById(rootView, id);
      if (subMonthIntroOffset == null) {
        break missingId;
      }

      id = R.id.sub_year_intro_offset;
      View subYearIntroOffset = ViewBindings.findChildViewById(rootView, id);
      if (subYearIntroOffset == null) {
        break missingId;
      }

      id = R.id.subscriptionLayout;
      FrameLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionParentLayout;
      LinearLayout subscriptionParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionParentLayout == null) {
        break missingId;
      }

      id = R.id.text_best_offer;
      TextView textBestOffer = ViewBindings.findChildViewById(rootView, id);
      if (textBestOffer == null) {
        break missingId;
      }

      id = R.id.text_introductory_monthly_price_details;
      TextView textIntroductoryMonthlyPriceDetails = ViewBindings.findChildViewById(rootView, id);
      if (textIntroductoryMonthlyPriceDetails == null) {
        break missingId;
      }

      id = R.id.text_introductory_yearly_price_details;
      TextView textIntroductoryYearlyPriceDetails = ViewBindings.findChildViewById(rootView, id);
      if (textIntroductoryYearlyPriceDetails == null) {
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

      id = R.id.text_subscribe_month;
      TextView textSubscribeMonth = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeMonth == null) {
        break missingId;
      }

      id = R.id.text_subscribe_month_introductory;
      TextView textSubscribeMonthIntroductory = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeMonthIntroductory == null) {
        break missingId;
      }

      id = R.id.text_subscribe_year;
      TextView textSubscribeYear = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeYear == null) {
        break missingId;
      }

      id = R.id.text_subscribe_year_introductory;
      TextView textSubscribeYearIntroductory = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeYearIntroductory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same two-step pattern as imgLoadPage: check that the view with id toolbar is present, then
      // wrap it in its own binding before going on.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the wrapped binding_toolbar goes into the constructor; the raw toolbar view is
      // dropped.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tv_adv_identity_monitoring;
      TextView tvAdvIdentityMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvIdentityMonitoring == null) {
        break missingId;
      }

      id = R.id.tv_av_scan;
      TextView tvAvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvAvScan == null) {
        break missingId;
      }

      id = R.id.tv_credit_monitoring;
      TextView tvCreditMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditMonitoring == null) {
        break missingId;
      }

      id = R.id.tv_discount_protection;
      TextView tvDiscountProtection = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountProtection == null) {
        break missingId;
      }

      id = R.id.tv_explore_feature;
      TextView tvExploreFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreFeature == null) {
        break missingId;
      }

      id = R.id.tv_id_restoration;
      TextView tvIdRestoration = ViewBindings.findChildViewById(rootView, id);
      if (tvIdRestoration == null) {
        break missingId;
      }

      // The id spelling must match the layout resource exactly; a corrected spelling in only one
      // place makes this lookup return null and throws with this id.
      id = R.id.tv_identiry_theft_coverage;
      TextView tvIdentiryTheftCoverage = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentiryTheftCoverage == null) {
        break missingId;
      }

      id = R.id.tv_online_account_cleanup;
      TextView tvOnlineAccountCleanup = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineAccountCleanup == null) {
        break missingId;
      }

      id = R.id.tv_personal_data_cleanup;
      TextView tvPersonalDataCleanup = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalDataCleanup == null) {
        break missingId;
      }

      id = R.id.tv_plan_protection;
      TextView tvPlanProtection = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanProtection == null) {
        break missingId;
      }

      id = R.id.tv_protection_devices;
      TextView tvProtectionDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvProtectionDevices == null) {
        break missingId;
      }

      id = R.id.tv_protection_score;
      TextView tvProtectionScore = ViewBindings.findChildViewById(rootView, id);
      if (tvProtectionScore == null) {
        break missingId;
      }

      id = R.id.tv_safe_browsing;
      TextView tvSafeBrowsing = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeBrowsing == null) {
        break missingId;
      }

      id = R.id.tv_scam_protection;
      TextView tvScamProtection = ViewBindings.findChildViewById(rootView, id);
      if (tvScamProtection == null) {
        break missingId;
      }

      id = R.id.tv_secure_vpn;
      TextView tvSecureVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvSecureVpn == null) {
        break missingId;
      }

      id = R.id.tv_security_freeze;
      TextView tvSecurityFreeze = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityFreeze == null) {
        break missingId;
      }

      id = R.id.tv_social_privacy_manager;
      TextView tvSocialPrivacyManager = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialPrivacyManager == null) {
        break missingId;
      }

      id = R.id.tv_transaction_monitoring;
      TextView tvTransactionMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionMonitoring == null) {
        break missingId;
      }

      id = R.id.tv_unlimited_devices;
      TextView tvUnlimitedDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimitedDevices == null) {
        break missingId;
      }

      id = R.id.tv_wifi_scan;
      TextView tvWifiScan = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiScan == null) {
        break missingId;
      }

      id = R.id.txt_best_seller;
      TextView txtBestSeller = ViewBindings.findChildViewById(rootView, id);
      if (txtBestSeller == null) {
        break missingId;
      }

      id = R.id.txt_plan_title;
      TextView txtPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanTitle == null) {
        break missingId;
      }

      id = R.id.txt_plan_title_discount;
      TextView txtPlanTitleDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanTitleDiscount == null) {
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

      // Looked up as MaterialButton, so the layout element under txt_restore_purchase must be that
      // class or a subclass even though its name suggests text.
      id = R.id.txt_restore_purchase;
      MaterialButton txtRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (txtRestorePurchase == null) {
        break missingId;
      }

      // The last required id. Reaching the return below proves that every listed view was found
      // with a compatible class.
      id = R.id.txt_special_discount;
      TextView txtSpecialDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialDiscount == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout happens only after all lookups succeed, so a root of
      // another class fails with ClassCastException even when every child is present. Argument
      // order must match the constructor's parameter order, since many share the TextView type and
      // a swap would still compile.
      return new FragmentNewSubscriptionsBinding((RelativeLayout) rootView, advContainer,
          advanceContainer, basicContainer, btnUpgrade, detailLayout, discountLayout, divider,
          featuresLayout, binding_imgLoadPage, imgScrollIndicator, infoIcon,
          introductoryPriceDetailsContainer, monthContainer, nsvPlanFeatures, parentLayout,
          payContainer, planExploreFeatureParent, planTitleLayout, privacyNotice, privacyTerms,
          progressBar, singlePayContainer, subMonthIntroOffset, subYearIntroOffset,
          subscriptionLayout, subscriptionParentLayout, textBestOffer,
          textIntroductoryMonthlyPriceDetails, textIntroductoryYearlyPriceDetails, textSinglePlan,
          textSinglePlanIntroductory, textSubscribeMonth, textSubscribeMonthIntroductory,
          textSubscribeYear, textSubscribeYearIntroductory, binding_toolbar,
          tvAdvIdentityMonitoring, tvAvScan, tvCreditMonitoring, tvDiscountProtection,
          tvExploreFeature, tvIdRestoration, tvIdentiryTheftCoverage, tvOnlineAccountCleanup,
          tvPersonalDataCleanup, tvPlanProtection, tvProtectionDevices, tvProtectionScore,
          tvSafeBrowsing, tvScamProtection, tvSecureVpn, tvSecurityFreeze, tvSocialPrivacyManager,
          tvTransactionMonitoring, tvUnlimitedDevices, tvWifiScan, txtBestSeller, txtPlanTitle,
          txtPlanTitleDiscount, txtPromoDiscount, txtPromoDiscountValidity, txtRestorePurchase,
          txtSpecialDiscount);
    }
    // Reached only through a break, so id holds the last id that was tried. For example, if
    // privacy_terms is absent, the lookups up to privacy_notice pass, id is R.id.privacy_terms,
    // and getResourceName returns a name of the form package:id/privacy_terms. It throws
    // Resources.NotFoundException instead if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException. Callers that catch it see the full
    // resource name in the message, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
