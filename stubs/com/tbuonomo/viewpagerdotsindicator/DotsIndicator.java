// Stand-in for the viewpagerdotsindicator library's DotsIndicator (not served by any registry here): the members
// the app calls. One round dot per page of the attached ViewPager2; the current page's dot is drawn in the
// selected colour, the others in the dots colour.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends LinearLayout {
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_SPACING_DP = 4;

    private ViewPager2 viewPager;
    private int dotsColor = Color.LTGRAY;
    private int selectedDotColor = Color.DKGRAY;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one dot per page of [pager] and follows its current page. */
    public void setViewPager2(ViewPager2 pager) {
        viewPager = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refreshDotsColors();
            }
        });
        refreshDotsColors();
    }

    /** Redraws the dots: as many as the pager's pages, the current one selected. */
    public void refreshDotsColors() {
        if (viewPager == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(DOT_SIZE_DP * density);
        int spacing = Math.round(DOT_SPACING_DP * density);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(spacing, 0, spacing, 0);
            addView(dot, params);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == viewPager.getCurrentItem() ? selectedDotColor : dotsColor);
            getChildAt(i).setBackground(shape);
        }
    }
}
