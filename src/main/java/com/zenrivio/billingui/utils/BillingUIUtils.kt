/*
 * Builds the styled price, trial and legal texts shown on subscription screens, and derives plain
 * strings such as billing cycle, trial end date and purchase error text from product details. Each
 * public format and text method creates a SpannableStringBuilder and appends pieces in reading
 * order; every piece comes from a span helper that wraps one string in a SpannableString with a
 * foreground color and optionally strikethrough, a text appearance style or a clickable span. The
 * trial and introductory helpers share one way of reading period strings: drop "p", then read the
 * last letter as the unit and the rest as a count converted to days. The object holds no state, so
 * calls can come in any order.
 */
package com.zenrivio.billingui.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import androidx.annotation.ColorInt

import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.util.SubscriptionUtils
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.analytics.PurchaseErrorMessage
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale

/**
 * Stateless singleton; every method works only on its arguments and resources, so it can be called
 * from any screen without setup.
 */
object BillingUIUtils {

    /**
     * Looks up the display symbol for an ISO 4217 code through java.util.Currency, whose symbol
     * depends on the default locale; a code Currency does not know makes getInstance throw, and no
     * caller here catches that.
     */
    private fun getCurrencySymbol(currencyCode: String?): String {
        return Currency.getInstance(currencyCode).symbol
    }

    /**
     * FROM_HTML_MODE_LEGACY separates block elements with blank lines; the only caller passes a
     * string wrapped in b tags, which yields bold styling over the inner text.
     */
    private fun parseHtml(contentString: String): Spanned {
        return Html.fromHtml(
            contentString,
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Strikes through and colors the range [start, end) of a plain string; start and end must lie
     * within content, or setSpan throws IndexOutOfBoundsException.
     */
    private fun spanStrikeText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: String
    ): SpannableString {
        val spanString = SpannableString(content)
        McLog.d("Utils", "in spanStrikeText")
        spanString.setSpan(
            StrikethroughSpan(),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The color span covers the same range as the strikethrough, so the line and the text
        // share one color.
        spanString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }


    /**
     * Same as spanWithHyperLinkText but starts from already parsed Spanned text, so spans from the
     * HTML (such as bold) survive next to the clickable and color spans.
     */
    private fun spanWithHyperLinkHtmlText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: Spanned,
        cs: ClickableSpan
    ): SpannableString {
        // Building a SpannableString from a Spanned keeps the source's spans, which is how the
        // parsed bold styling is carried over.
        val spanString = SpannableString(content)
        McLog.d("Utils", "in spanWithHyperLinkHtmlText")
        spanString.setSpan(cs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * Applies the framework semi-bold text appearance and a color to [start, end); the color span
     * is set after the appearance span so the given color is what shows over the range.
     */
    private fun spanWithSemiBoldText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: String,
        context: Context
    ): SpannableString {
        val spanString = SpannableString(content)
        McLog.d("Utils", "in spanWithSemiBoldText")
        // TextAppearanceSpan reads the style from the context's theme resources, so this needs a
        // real context rather than null.
        spanString.setSpan(
            TextAppearanceSpan(context, com.android.mcafee.framework.R.style.MFE_TextViewSemiBoldStyle),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * @param context : Context from where function is calling
     * @param price : Price as a formatted string
     * @param primaryColor: Color of price text
     * @param secondaryColor: Color of subscribe text
     * @return : spannableStringBuilder which contains both subscribe text and the price text
     * with the required formatting
     */
    fun formatMonthlyButton(context: Context, price: String, primaryColor: Int, secondaryColor: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // Appending a SpannableString to the builder keeps its spans and moves them to the
        // appended position, so each piece keeps its own styling.
        context.resources?.getString(R.string.subscribe)?.let { text1 ->
            builder.append(spanWithSemiBoldText(secondaryColor, 0, text1.length, text1, context))
        }

        // Worked example: price "$4.99" gives " $4.99" plus the per_month string, colored as one
        // block in primaryColor; the leading space separates it from the subscribe label.
        val priceText = " " + price + context.resources?.getString(R.string.per_month)
        builder.append(spanText(primaryColor, 0, priceText.length, priceText))

        return builder
    }

    /**
     * Lays out the subscribe label, then the regular price struck through, then the introductory
     * price with the per-month suffix in its own color.
     */
    fun formatMonthlyButtonWithIntroductoryPrice(context: Context, price: String, introductoryPrice: String, primaryColor: Int, secondaryColor: Int, introductoryPriceColor: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val subscribeText = context.resources?.getString(R.string.subscribe) ?: ""
        // The subscribe piece is skipped when the resource is blank, so the builder can start
        // directly with the struck price.
        if (subscribeText.isNotBlank()) {
            builder.append(spanWithSemiBoldText(secondaryColor, 0, subscribeText.length, subscribeText, context))
        }
        val priceText = " " + price
        // Strikethrough starts at offset 1 so the leading space stays unstruck; for " $9.99" only
        // "$9.99" is crossed out.
        builder.append(spanWithStrikeText(secondaryColor, 1, priceText.length, priceText, context))
        // The introductory text is one span from 0 to its full length, so its leading space
        // carries the introductory color too.
        val introductoryText = " " + introductoryPrice + context.resources?.getString(R.string.per_month)
        builder.append(spanText(introductoryPriceColor, 0, introductoryText.length, introductoryText))
        return builder
    }

    /**
     * Puts the price first in primaryColor and adds the per_sub_month suffix in secondaryColor
     * only when that string is not blank.
     */
    fun formatNewMonthlyButton(context: Context, price: String, primaryColor: Int, secondaryColor: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(spanText(primaryColor, 0, price.length, "$price"))
        context.resources.getString(R.string.per_sub_month).takeIf { it.isNotBlank() }?.let {
            builder.append(spanText(secondaryColor, 0, it.length, it))
        }
        return builder
    }

    /**
     * Returns the price struck through in primaryColor, followed by the unstruck per_sub_month
     * suffix in the same color.
     */
    fun formatNewMonthlyPrice(
        context: Context,
        start: Int,
        end: Int,
        price: String,
        primaryColor: Int
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // The whole price string, from 0 to its length, is struck.
        spanStrikeText(primaryColor, 0, price.length, price).let {
            builder.append(it)
        }
        // A blank suffix resource adds nothing, leaving only the struck price.
        context.resources?.getString(R.string.per_sub_month)?.takeIf { it.isNotBlank() }?.let {
            builder.append(spanText(primaryColor, 0, it.length, it))
        }
        return builder
    }

    /**
     * Produces the yearly price followed by the per_sub_year suffix; a null or blank price returns
     * an empty builder with no suffix.
     */
    fun formatNewYearlyButton(
        context: Context,
        currencyCode: String?,
        price: String?,
        originalPrice: Long,
        primaryColor: Int,
        secondaryColor: Int
    ): SpannableStringBuilder {

        val builder = SpannableStringBuilder()
        // Comparing with true handles null price as false, and inside the block price is
        // smart-cast to non-null.
        if (price?.isNotBlank() == true) {
            price.let { text1 ->
                builder.append(spanText(primaryColor, 0, price.length, text1))
            }
            context.resources?.getString(R.string.per_sub_year)?.takeIf { it.isNotBlank() }?.let {
                builder.append(spanText(secondaryColor, 0, it.length, it))
            }
        }
        return builder
    }

    fun formatNewYearlyPrice(
        context: Context,
        start: Int,
        end: Int,
        price: String,
        primaryColor: Int
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        spanStrikeText(primaryColor, 0, price.length, price).let {
            builder.append(it)
        }
        context.resources?.getString(R.string.per_sub_year)?.takeIf { it.isNotBlank() }?.let {
            builder.append(spanText(primaryColor, 0, it.length, it))
        }
        return builder
    }

    /**
     * @param context : Context from where function is calling
     * @param currencyCode : currency code of the product
     * @param price : Price as a formatted string, for example, $4.99.
     * @param originalPrice : The price of the product multiplied by 1,000,000.
     * @param primaryColor: Color of price text
     * @param secondaryColor: Color of subscribe text
     * @return : spannableStringBuilder which contains both subscribe text and the price text
     * with the required formatting
     */
    fun formatYearlyButton(
        context: Context,
        currencyCode: String?,
        price: String?,
        originalPrice: Long,
        primaryColor: Int,
        secondaryColor: Int
    ): SpannableStringBuilder {
        // yearly price in micros spread over 12 months
        val priceInMonth = String.format("%.2f", originalPrice / 12000000.toDouble())
        // The monthly figure computed above divides micros by 12,000,000, turning a yearly price
        // into units per month: 47,880,000 gives 3.99 and 59,990,000 gives 4.99916, formatted as
        // "5.00"; String.format uses the default locale, so the decimal separator can be a comma.
        val builder = SpannableStringBuilder()
        context.resources?.getString(R.string.subscribe)?.let { text1 ->
            builder.append(spanWithSemiBoldText(secondaryColor, 0, text1.length, text1, context))
        }

        // The yearly text is one colored block made of a leading space, the given price and the
        // per_year suffix.
        val priceText = " " + price + context.resources?.getString(R.string.per_year)
        builder.append(spanText(primaryColor, 0, priceText.length, priceText))
        // The symbol comes from the currency code rather than from the formatted price, because
        // the monthly figure is a bare number with no symbol.
        val symbol = getCurrencySymbol(currencyCode)
        // Worked example: symbol "$", priceInMonth "3.99" and a per_month string "/mo" give "
        // ($3.99/mo)", styled with the normal text appearance in secondaryColor.
        val monthlyText = " (" + symbol + priceInMonth +
                context.resources?.getString(R.string.per_month) + ")"
        builder.append(spanWithNormalText(secondaryColor,
            0,
            monthlyText.length,
            monthlyText, context))

        return builder
    }

    /**
     * Shows the regular price struck through, the introductory yearly price, and that introductory
     * price spread over twelve months in parentheses.
     */
    fun formatYearlyButtonWithIntroductoryPrice(
        context: Context,
        currencyCode: String?,
        price: String?,
        yearlyPrice: String?,
        introductoryPrice: Long?,
        primaryColor: Int,
        secondaryColor: Int,
        introductoryPriceColor: Int,
    ): SpannableStringBuilder {
        // introductory yearly price in micros spread over 12 months
        val monthlyPrice = introductoryPrice?.let { it / 12000000.toDouble() }
        // introductoryPrice is in micros like originalPrice in formatYearlyButton, so 23,880,000
        // gives "1.99".
        val priceInMonth = String.format("%.2f", monthlyPrice)
        val builder = SpannableStringBuilder()
        val subscribeText = context.resources?.getString(R.string.subscribe) ?: ""
        // Unlike the monthly variant, the subscribe piece is appended even when the resource is
        // empty; an empty piece adds no characters.
        builder.append(spanWithSemiBoldText(secondaryColor, 0, subscribeText.length, subscribeText, context))
        val priceText = " " + price
        // Offset 1 leaves the leading space of " " + price unstruck, the same as in
        // formatMonthlyButtonWithIntroductoryPrice.
        builder.append(spanWithStrikeText(secondaryColor, 1, priceText.length, priceText, context))
        // The introductory yearly price is the one shown in introductoryPriceColor, while the
        // struck regular price uses secondaryColor.
        val yearlyText = " " + yearlyPrice + context.resources?.getString(R.string.per_year)
        builder.append(spanText(introductoryPriceColor, 0, yearlyText.length, yearlyText))
        val symbol = getCurrencySymbol(currencyCode)
        val monthlyText = " (" + symbol + priceInMonth +
                context.resources?.getString(R.string.per_month) + ")"
        builder.append(spanWithNormalText(secondaryColor,
            0,
            monthlyText.length,
            monthlyText, context))
        return builder
    }

    /**
     * @param productSettings:ProductSettings class object
     * @return : String containing product app name
     */
    fun getAppName(productSettings: ProductSettings): String {
        return productSettings.getStringProductSetting(ProductConfig.APP_NAME)
    }

    /**
     * @param productDetails: ProductDetail class object
     *@return : String indicating the billing cycle of the subscription product
     */
    fun getBillingCycle(productDetails: ProductDetail): String {
        // Compares the product's period string with the string form of two SubscriptionPeriod
        // values; any other period, including null, gives an empty string.
        val subscriptionPeriod = productDetails.subscriptionPeriod
        return if (subscriptionPeriod == SubscriptionPeriod.P1M.toString())
            "monthly"
        else if (subscriptionPeriod == SubscriptionPeriod.P1Y.toString())
            "annual"
        else
            ""
    }

    /**
     * @param productDetails: ProductDetail class object
     * @param context : Context from where function is calling
     *
     * @return : String describing the productDetails' freeTrialPeriod
     */
    fun getFreeTrialPeriod(context: Context, productDetails: ProductDetail?): String {
        var freeTrialPeriod = ""
        productDetails?.freeTrialPeriod?.let { freeTrialPeriod = it }
        // A missing product or missing trial period passes an empty string on to SubscriptionUtils
        // rather than null.
        return SubscriptionUtils.getFreeTrialPeriod(context, freeTrialPeriod)
    }

    /**
     * Builds the sentence telling when the free trial ends and what is charged afterwards,
     * choosing one of five string resources by introductory-price availability, monthly or yearly
     * billing and, for monthly, the number of introductory months.
     */
    fun getFreeTrialPriceDetails(
        isAuthenticated: Boolean,
        isTrialUser: Boolean,
        context: Context,
        productDetails: ProductDetail?,
        isMonthlyPrice: Boolean,
        isIntroductoryPriceAvailable : Boolean
    ): String {
        var freeTrialPriceDetails = ""
        // Authenticated users who are not on trial get no trial text at all.
        if (isAuthenticated && !isTrialUser) {
            return freeTrialPriceDetails
        }
        try {
            // Worked example: "P7D" becomes "p7d" and then "7d", whose last letter "d" gives 7
            // days; "P1M" gives 30 and "P1Y" gives 365, using fixed day counts for weeks, months
            // and years.
            var period = productDetails?.freeTrialPeriod?.lowercase()?.replace("p", "") ?: ""
            // Despite the variable name, the value computed here is a count of days; -1 marks an
            // empty period or an unknown unit letter.
            var freeTrialMonths = if (period.isNotEmpty()) {
                when (val freeTrialInfo = period.last().toString()) {
                    "d" -> period.replace(freeTrialInfo, "").toInt()
                    "w" -> period.replace(freeTrialInfo, "").toInt() * 7
                    "m" -> period.replace(freeTrialInfo, "").toInt() * 30
                    "y" -> period.replace(freeTrialInfo, "").toInt() * 365
                    else -> -1
                }
            } else -1

            // When the period gave -1, nothing is built and the method returns an empty string.
            if (freeTrialMonths > -1) {

                val currentDate = Calendar.getInstance()
                // Adds the trial length in days to today, so a 7-day trial started on the first of
                // a month shows the eighth.
                currentDate.add(Calendar.DAY_OF_YEAR, freeTrialMonths);

                // SimpleDateFormat with only a pattern uses the default locale, so the month name
                // is localized.
                val sdf = SimpleDateFormat("MMMM dd, yyyy")
                val before1Month: String = sdf.format(currentDate.time)

                // Without a regular price the sentence cannot be built, so the method returns the
                // still empty result.
                val price = productDetails?.price ?: return freeTrialPriceDetails
                freeTrialPriceDetails =
                    if(isIntroductoryPriceAvailable){
                        if (isMonthlyPrice) {
                            var introductoryPricePeriod = productDetails?.introductoryPricePeriod
                            var introductoryCycles = productDetails?.introductoryPriceCycles
                            // Gets the number of months the introductory price lasts, for example
                            // 3 for a one-month period over three cycles.
                            var introductoryMonths = getMonthlyIntroPricePeriod(introductoryPricePeriod, introductoryCycles)
                            // More than one introductory month chooses the plural resource, which
                            // also takes the month count as a format argument.
                            if (introductoryMonths > 1) {
                                context.resources.getString(
                                    R.string.sub_free_trial_intro_multiple_month_price_details,
                                    before1Month, productDetails?.introductoryPrice, introductoryMonths.toString(), price
                                )
                            } else {
                                context.resources.getString(
                                    R.string.sub_free_trial_intro_one_month_price_details,
                                    before1Month, productDetails?.introductoryPrice, price
                                )
                            }
                        } else {
                            context.resources.getString(
                                R.string.sub_free_trial_introductory_yearly_price_details,
                                before1Month,
                                productDetails?.introductoryPrice,
                                price
                            )
                        }

                    }else {
                        // Without an introductory price the text only names the end date and the
                        // regular price.
                        if (isMonthlyPrice) {
                            context.resources.getString(
                                R.string.sub_free_trial_monthly_price_details, before1Month, price
                            )
                        } else {
                            context.resources.getString(
                                R.string.sub_free_trial_yearly_price_details, before1Month, price
                            )
                        }

                    }

            }

        } catch (e: Exception) {
        }

       // Any exception in parsing or formatting lands here with an empty result, since the result
       // variable is only assigned once the whole string is built.
       return freeTrialPriceDetails
    }

    /**
     * Converts an introductory period and cycle count into a whole number of months by reading the
     * period as days, dividing by 30 and multiplying by the cycles.
     */
    fun getMonthlyIntroPricePeriod( introPricePeriod: String?, introPriceCycles: Int?): Int {
        // Stands in for introPriceCycles whenever that argument is null, both in the normal path
        // and in the exception path.
        val defaultCycles = 3 // used when no cycle count is given
        try {
            // Uses the same parsing as getFreeTrialPriceDetails, but an empty period or an unknown
            // unit letter counts as 30 days here instead of -1.
            var period = introPricePeriod?.lowercase()?.replace("p", "") ?: ""
            val days: Int = if (period.isNotEmpty()) {
                when (val freeTrialInfo = period.last().toString()) {
                    "d" -> period.replace(freeTrialInfo, "").toInt()
                    "w" -> period.replace(freeTrialInfo, "").toInt() * 7
                    "m" -> period.replace(freeTrialInfo, "").toInt() * 30
                    "y" -> period.replace(freeTrialInfo, "").toInt() * 365
                    else -> 30
                }
            } else { 30 }
            // Float division keeps fractions: a one-week period is 7 / 30 ≈ 0.233 months.
            val months = days / 30.0f

            val cycles = introPriceCycles ?: defaultCycles
            // Truncation toward zero: "P1M" with 3 cycles gives 1.0 × 3 = 3, while "P1W" with 4
            // cycles gives 0.233 × 4 ≈ 0.93, which becomes 0.
            return (months * cycles).toInt()
        } catch (e: Exception) {
            // A count that does not parse as an Int, such as "P1Y2M" becoming "1y2", lands here
            // and returns the cycle count alone.
            val cycles = introPriceCycles ?: defaultCycles
            return cycles
        }
    }

    /**
     * @param productDetails: ProductDetail class object
     *
     * @return : String containing the productDetails' price
     */
    fun getPrice(productDetails: ProductDetail): String? {
        // Whether the introductory price applies depends on isPriceIntroductory, so this agrees
        // with getPriceInMicros on which price is used.
        return if (isPriceIntroductory(productDetails)) {
            productDetails.introductoryPrice
        } else productDetails.price
    }

    /**
     * @param productDetails: ProductDetail class object
     *
     * @return : the productDetails' price amount computed from its price in micros
     */
    fun getPriceInMicros(productDetails: ProductDetail): Double {
        // Returns whole currency units, not micros: 4,990,000 micros gives 4.99; any exception
        // while reading the fields gives 0.0.
        return try {
            if (isPriceIntroductory(productDetails)) {
                productDetails.introductoryPriceAmountMicros.toDouble() / 1000000
            } else {
                productDetails.priceAmountMicros.toDouble() / 1000000
            }
        } catch (ex: Exception) {
            .0
        }
    }

    /**
     * Maps a purchase failure code to "error_code : <code>" followed by the matching analytics
     * message; a null or unmatched code returns an empty string.
     */
    fun getPurchaseErrorMessage(errorCode : Int?) : String{
        var errorMessage = ""
        when(errorCode) {
            PurchaseFailureCodes.SERVICE_TIMEOUT.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.SERVICE_TIMEOUT.errorMessage}"
            }
            PurchaseFailureCodes.FEATURE_NOT_SUPPORTED.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.FEATURE_NOT_SUPPORTED.errorMessage}"
            }
            PurchaseFailureCodes.SERVICE_DISCONNECTED.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.SERVICE_DISCONNECTED.errorMessage}"
            }
            PurchaseFailureCodes.USER_CANCELED.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.USER_CANCELED.errorMessage}"
            }
            PurchaseFailureCodes.SERVICE_UNAVAILABLE.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.SERVICE_UNAVAILABLE.errorMessage}"
            }
            PurchaseFailureCodes.BILLING_UNAVAILABLE.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.BILLING_UNAVAILABLE.errorMessage}"
            }
            PurchaseFailureCodes.ITEM_UNAVAILABLE.purchaseCode -> {
                errorMessage = "error_code : $errorCode"+ PurchaseErrorMessage.ITEM_UNAVAILABLE.errorMessage
            }
            PurchaseFailureCodes.DEVELOPER_ERROR.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.DEVELOPER_ERROR.errorMessage}"
            }
            PurchaseFailureCodes.ERROR.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.ERROR.errorMessage}"
            }
            PurchaseFailureCodes.ITEM_ALREADY_OWNED.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.ITEM_ALREADY_OWNED.errorMessage}"
            }
            PurchaseFailureCodes.ITEM_NOT_OWNED.purchaseCode -> {
                errorMessage = "error_code : $errorCode ${PurchaseErrorMessage.ITEM_NOT_OWNED.errorMessage}"
            }
        }

        // Only one branch can match, so the message is assigned once at most before this return.
        return errorMessage
    }

    /**
     * Produces the enjoy_trial_txt string filled with the trial length in days, read from the
     * product's free trial period.
     */
    fun getTrialDiscountText(
        context: Context, productDetails: ProductDetail?
    ): String {

        var discountText = ""
        // Same parsing as the other trial helpers: "P2W" becomes "2w", which gives 14 days.
        var period = productDetails?.freeTrialPeriod?.lowercase()?.replace("p", "") ?: ""
        // An empty period, or a unit letter other than d, w, m or y, leaves the text empty; a
        // count that is not a number throws NumberFormatException, which this method does not
        // catch.
        if (period.isNotEmpty()) {
            when (val freeTrialInfo = period.last().toString()) {
                "d" -> {
                    // Multiplying by 1 keeps the days branch in the same form as the other
                    // branches; "P3D" gives "3".
                    discountText = context.resources.getString(
                        R.string.enjoy_trial_txt,
                        ((period.replace(freeTrialInfo, "").toInt()) * 1).toString()
                    )
                }

                "w" -> {
                    discountText = context.resources.getString(
                        R.string.enjoy_trial_txt,
                        ((period.replace(freeTrialInfo, "").toInt()) * 7).toString()
                    )
                }

                "m" -> {
                    discountText = context.resources.getString(
                        R.string.enjoy_trial_txt,
                        ((period.replace(freeTrialInfo, "").toInt()) * 30).toString()
                    )
                }

                "y" -> {
                    discountText = context.resources.getString(
                        R.string.enjoy_trial_txt,
                        ((period.replace(freeTrialInfo, "").toInt()) * 365).toString()
                    )
                }
            }

        }

        return discountText
    }

    /**
     * @param productDetails: ProductDetail class object
     * @param context : Context from where function is calling
     *
     * @return : String describing the productDetails' trial period
     */
    fun getTrialPeriod(context: Context, productDetails: ProductDetail?): String {
        var freeTrialPeriod = ""
        productDetails?.freeTrialPeriod?.let { freeTrialPeriod = it }
        // A missing product or missing trial period passes an empty string to SubscriptionUtils
        // rather than null.
        return SubscriptionUtils.getTrialPeriod(context, freeTrialPeriod)
    }

    /**
     * @param productDetail: product to check
     * @return : Boolean indicating whether the product's introductory price applies
     */
    fun isPriceIntroductory(productDetail: ProductDetail?): Boolean {

        // For products whose productFor is this value, any non-empty introductory price counts;
        // for all others the currency must also differ from "INR". A null product gives false on
        // both paths.
        val isSamsung = productDetail?.productFor == "SAMSUNG"
        if (isSamsung == true) return (productDetail?.introductoryPrice?.isNotEmpty() == true)
        else return (productDetail?.introductoryPrice?.isNotEmpty() == true && productDetail.priceCurrencyCode != "INR")
    }

    /**
     * @param view : View instance in which the function is called
     * @param url : URL which we need to open
     */
    fun openURL(view: View, url: String) {
        // A blank URL is ignored, so there is no intent and no error.
        if (url.isNotBlank()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK is needed because the activity is started from the application context,
            // which is not an Activity; Android requires this flag in that case.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URL, and this method does not catch it.
            view.context.applicationContext.startActivity(intent)
        }
    }


    /**
     * @param context : Context from where function is calling
     * @param productSettings:ProductSettings class object
     * @param primaryColor: color of primary text
     * @param secondaryColor: color of secondary text
     * @param csLicenceAgreement : referring to licence agreement clickableSpan
     * @param csPrivacyPolicy : referring to privacy policy clickableSpan
     *
     * @return : spannableStringBuilder object which contains all the text to be needed in the
     * privacy text of subscription screen with required formatting
     */
    fun privacyText(
        context: Context?,
        productSettings: ProductSettings,
        primaryColor: Int,
        secondaryColor: Int,
        csLicenceAgreement: ClickableSpan,
        csPrivacyPolicy: ClickableSpan
    ): SpannableStringBuilder {

        // Pieces are appended in order: restore message, licence agreement link, the word "and",
        // then the privacy notice link, all on one line of flowing text.
        val builder = SpannableStringBuilder()
        // The restore message takes the app name from productSettings as its format argument.
        val restoreMessageText = "" + context?.resources?.getString(R.string.restore_purchase_message, getAppName(productSettings))
        builder.append(spanText(primaryColor, 0, restoreMessageText.length, restoreMessageText))

        // The trailing space belongs to the clickable range, so it is part of the link and also
        // takes the link color.
        val licenceAgreementText = context?.resources?.getString(R.string.licence_agreement) +  " "
        builder.append(
            spanWithHyperLinkText(
                secondaryColor,
                0,
                licenceAgreementText.length,
                licenceAgreementText,
                csLicenceAgreement
            )
        )

        val andText = context?.resources?.getString(R.string.and) + " "
        builder.append(spanText(primaryColor, 0, andText.length, andText))

        // The privacy link is added only when the resource is non-empty, so the text can end with
        // "and ".
        context?.resources?.getString(R.string.privacy_notice)?.let { privacyNoticeText ->
            if (privacyNoticeText.isNotEmpty()) {
                builder.append(
                    spanWithHyperLinkText(
                        secondaryColor,
                        0,
                        privacyNoticeText.length,
                        privacyNoticeText,
                        csPrivacyPolicy
                    )
                )

            }

        }

        return builder
    }

    /**
     * Builds and shows an AlertDialog in one call and returns it so the caller can dismiss it
     * later; pText defaults to the got_it string, and the default listeners just dismiss.
     */
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        pText: String? = context.resources.getString(R.string.got_it),
        nText: String,
        cancelable: Boolean = true,
        pListener: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() },
        nListener: ((DialogInterface, Int) -> Unit)? = { dialog, _ -> dialog.dismiss() }
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val alertDialog: AlertDialog
        dialogBuilder.apply {
            setTitle(title)
            setMessage(message)
            setCancelable(cancelable)
            // A null text or negative listener takes the default ("Got it", dismiss).
            setPositiveButton(pText ?: context.resources.getString(R.string.got_it)) { dialog, which -> pListener.invoke(dialog, which) }
            // An empty nText leaves the dialog with only the positive button, so nListener is
            // ignored in that case.
            if (nText.isNotEmpty()) setNegativeButton(nText) { dialog, which ->
                nListener?.invoke(
                    dialog,
                    which
                ) ?: dialog.dismiss()
            }
            // show() both creates the dialog and displays it, so this must run on the main thread
            // with a context that can host a window.
            alertDialog = dialogBuilder.show()
        }
        return alertDialog
    }


    /**
     * The base helper used by most of the format methods: colors [start, end) of the content and
     * nothing else.
     */
    fun spanText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: String
    ): SpannableString {
        val fcsColor = ForegroundColorSpan(color)
        val spanString = SpannableString(content)
        McLog.d("Utils", "in spanText")
        // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted right at either edge from taking this
        // color.
        spanString.setSpan(fcsColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spanString
    }

    /**
     * Like the semi-bold helper but uses the bold framework style; the context is nullable in the
     * signature but is passed on to TextAppearanceSpan as given.
     */
    fun spanWithBoldText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: String,
        context: Context?
    ): SpannableString {
        val spanString = SpannableString(content)
        McLog.d("Utils", "in spanWithBoldText")
        spanString.setSpan(
            TextAppearanceSpan(context, com.android.mcafee.framework.R.style.MFE_TextViewBoldStyle),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * Makes [start, end) clickable and colored; the TextView must use a link movement method for
     * taps to reach the ClickableSpan.
     */
    fun spanWithHyperLinkText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: String,
        cs: ClickableSpan
    ): SpannableString {
        val spanString = SpannableString(content)
        McLog.d("Utils", "in spanWithHyperLinkText")
        // The clickable span is added first and the color second, over the same range.
        spanString.setSpan(cs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * Strikethrough with the normal text appearance; it differs from spanWithStrikeText only in
     * the style and in not logging.
     */
    fun spanWithNormalStrikeText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: String,
        context: Context?
    ): SpannableString {
        val spanString = SpannableString(content)
        spanString.setSpan(
            StrikethroughSpan(),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            TextAppearanceSpan(context, com.android.mcafee.framework.R.style.MFE_TextViewStyle),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spanString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * Normal text appearance plus color; the yearly format methods use it for the parenthesized
     * monthly figure.
     */
    fun spanWithNormalText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: String,
        context: Context?
    ): SpannableString {
        val spanString = SpannableString(content)
        McLog.d("Utils", "in spanWithNormalText")
        spanString.setSpan(
            TextAppearanceSpan(context, com.android.mcafee.framework.R.style.MFE_TextViewStyle),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * Strikethrough with semi-bold appearance and color; the introductory format methods use it
     * for the crossed-out regular price.
     */
    fun spanWithStrikeText(
        @ColorInt color: Int,
        start: Int,
        end: Int,
        content: String,
        context: Context?
    ): SpannableString {
        val spanString = SpannableString(content)
        McLog.d("Utils", "in spanWithStrikeText")
        spanString.setSpan(
            StrikethroughSpan(),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            TextAppearanceSpan(context, com.android.mcafee.framework.R.style.MFE_TextViewSemiBoldStyle),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * Builds the limitations sentence followed by a bold "here" link that invokes csTermsDetails.
     */
    fun upgradingText(
        isTrialUser: Boolean,
        context: Context?,
        primaryColor: Int,
        secondaryColor: Int,
        csLicenceAgreement: ClickableSpan,
        csPrivacyPolicy: ClickableSpan,
        csTermsDetails: ClickableSpan
    ): SpannableStringBuilder {

        val builder = SpannableStringBuilder()
        // The trailing space keeps the plain sentence apart from the link that follows.
        val limitationsText = context?.resources?.getString(R.string.sub_limitations) + " "
        builder.append(spanText(primaryColor, 0, limitationsText.length, limitationsText))
        // The link's end offset is the raw string length, which matches the parsed text only while
        // the string contains no HTML markup or entities.
        context?.resources?.getString(R.string.sub_here)?.let { text6 ->
            builder.append(
                spanWithHyperLinkHtmlText(
                    secondaryColor,
                    0,
                    text6.length,
                    parseHtml("<b>"+text6+"</b>"),
                    csTermsDetails
                )
            )

        }

        return builder
    }
}
