// Stand-in for PageIndicatorView com.rd.PageIndicatorView, written for this app: a View that draws
// one dot per page and fills the dot of the ViewPager's current page. The stand-in pager jumps
// between pages (no drag offset), so the animation type changes nothing.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius, spacing and colours are fixed in this stub and the attributes go only to View,
        // unlike the library's PageIndicatorView, which reads its piv_ attributes from the layout.
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        spacing = 8 * density;
        unselectedPaint.setColor(0x33ffffff);
        selectedPaint.setColor(0xffffffff);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
    }

    /** Follows the pager: the filled dot moves with its scrolling and page selection. */
    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selection = position;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selection = position;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 2 * radius + spacing;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(getPaddingLeft() + radius + i * step, cy, radius, unselectedPaint);
        }
        if (selection < 0 || selection >= count) {
            return;
        }
        canvas.drawCircle(getPaddingLeft() + radius + selection * step, cy, radius, selectedPaint);
    }
}
