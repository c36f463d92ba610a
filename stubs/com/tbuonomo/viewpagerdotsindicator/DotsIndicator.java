// Stand-in for the dots page indicator library (not served by any registry): only what this app calls.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** A row of dots, one per page of a ViewPager2, the current page's dot filled. */
public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 pager;

    public DotsIndicator(Context context) { this(context, null); }

    public DotsIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setViewPager2(ViewPager2 viewPager2) {
        pager = viewPager2;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override public void onPageSelected(int position) { invalidate(); }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getItemCount();
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == pager.getCurrentItem() ? 255 : 80);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
