// Stand-in for the IndefinitePagerIndicator library view, written for this project: after
// attachToViewPager() it draws one dot per page of the pager's adapter in a centred row and
// marks the current page with a larger, darker dot, redrawing as the page changes.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Sizes and colours are fixed: dots of 3 dp radius, the current one 4 dp, with 8 dp between them,
 * light grey and dark grey. The attribute set only goes to View. The library instead reads these
 * from XML attributes and shows a sliding window of a few dots. This stub draws one dot for every
 * page.
 */
public class IndefinitePagerIndicator extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float selectedRadius;
    private final float spacing;

    private ViewPager pager;
    private int current;

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3f * density;
        selectedRadius = 4f * density;
        spacing = 8f * density;
        dotPaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(Color.DKGRAY);
    }

    public void attachToViewPager(ViewPager viewPager) {
        pager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int wantedWidth = (int) Math.ceil(count * 2 * selectedRadius + Math.max(0, count - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(2 * selectedRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = 2 * selectedRadius + spacing;
        float rowWidth = count * 2 * selectedRadius + (count - 1) * spacing;
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (innerWidth - rowWidth) / 2f + selectedRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            if (i == current) {
                canvas.drawCircle(x, y, selectedRadius, selectedPaint);
            } else {
                canvas.drawCircle(x, y, radius, dotPaint);
            }
        }
    }
}
