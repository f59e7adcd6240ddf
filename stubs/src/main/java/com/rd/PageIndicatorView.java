// Stand-in for PageIndicatorView com.rd.PageIndicatorView, written for this app: a View that draws
// one dot per page and fills the dot of the ViewPager's current page. With AnimationType.WORM the
// filled dot stretches towards the next page while the pager is dragged.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF worm = new RectF();
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;
    private float offset;
    private AnimationType animationType = AnimationType.NONE;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        animationType = type;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /** Follows the pager: the filled dot moves with its scrolling and page selection. */
    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selection = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selection = position;
                offset = 0;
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
        float x = getPaddingLeft() + radius + selection * step;
        if (animationType == AnimationType.WORM && offset > 0) {
            // The head reaches the next dot in the first half of the drag, the tail follows in
            // the second half.
            float head = Math.min(1f, offset * 2) * step;
            float tail = Math.max(0f, offset * 2 - 1) * step;
            worm.set(x - radius + tail, cy - radius, x + radius + head, cy + radius);
            canvas.drawRoundRect(worm, radius, radius, selectedPaint);
        } else {
            canvas.drawCircle(x, cy, radius, selectedPaint);
        }
    }
}
