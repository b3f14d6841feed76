/*
 * Draws one drawable per ViewPager page in a row, using the selected drawable for the current page
 * and the unselected one for the rest, optionally centred in the view. It registers itself as the
 * bound pager's page change listener. onPageSelected updates currentPage and redraws, and every
 * callback is passed on to an optional outside listener. Sizes, colours and centring come from
 * resources, and currentPage is saved and restored with the view state.
 */
package com.zenlanor.cma.clocker.themedepend.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenlanor.cma.clocker.themedepend.ColorIds;
import com.zenlanor.cma.clocker.themedepend.DrawableIds;
import com.zenlanor.cma.clocker.themedepend.ImageIds;
import com.zenlanor.cma.clocker.themedepend.ThemeColorIds;

public class LinePageIndicator extends View implements PageIndicator {

    private float lineLength;
    private float gap;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays true in the layout editor, where the constructor returns before reading resources.
     */
    private boolean centered = true;
    private int currentPage;
    private ViewPager.OnPageChangeListener pageListener;
    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;
    private ViewPager viewPager;

    public LinePageIndicator(final Context context) {
        this(context, null);
    }

    public LinePageIndicator(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LinePageIndicator(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no resources are read, so the drawables stay null and onMeasure
        // reports a height of 0.
        if (isInEditMode()) return;

        final Resources res = getResources();
        unselectedDrawable = res.getDrawable(DrawableIds.unselected);
        selectedDrawable = res.getDrawable(DrawableIds.selected);

        final int foregroundColor = res.getColor(ColorIds.foreground);
        final int backgroundColor = res.getColor(ColorIds.background);
        // lineLength feeds only onMeasure; onDraw spaces items by the selected drawable's width
        // instead.
        lineLength = res
                .getDimension(ThemeColorIds.selectedColor);
        gap = res
                .getDimension(ThemeColorIds.normalColor);
        final float strokeWidth = res
                .getDimension(ThemeColorIds.pressedColor);

        centered = res.getBoolean(ImageIds.drawableId);

        foregroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        invalidate();

        backgroundPaint.setColor(backgroundColor);
        foregroundPaint.setColor(foregroundColor);

        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) return;

        final int count = viewPager.getAdapter().getCount();
        if (count == 0) return;

        // Calculate views bounds
        if (currentPage >= count) {
            // When currentPage is past the last page, pager and indicator both move to the last
            // page; moveToPage invalidates, so the next pass does the drawing.
            moveToPage(count - 1);
            return;
        }

        // Row width is one slot per page, each slot being the selected drawable's width plus a
        // gap, minus the trailing gap: with width 20, gap 10 and 3 pages, (20 + 10) * 3 - 10 = 80.
        float width = (selectedDrawable.getIntrinsicWidth() + gap) * count
                - gap;
        float left = getPaddingLeft();
        if (centered) {
            // Continuing the example in a 200 px wide view with no left padding, left = 100 - 40 =
            // 60, so the items start at 60, 90 and 120.
            left += getWidth() / 2f - width / 2f;
        }

        for (int i = 0; i < count; i++) {
            Drawable drawable = null;
            if (i == currentPage) {
                // Drawables are fetched from resources on each draw rather than taken from the
                // fields set in the constructor.
                drawable = getResources().getDrawable(DrawableIds.selected);
            } else {
                drawable = getResources().getDrawable(DrawableIds.unselected);
            }
            drawable.setBounds((int) left, 0, (int) left
                    + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            left += drawable.getIntrinsicWidth() + gap;
            drawable.draw(canvas);
        }
    }

    /**
     * The pager must not be null, since its adapter is read. Switching pagers first detaches this
     * view's listener from the old one. Every call ends by moving to page index 1, even when the
     * same pager is passed again.
     */
    public final void setViewPager(final ViewPager viewPager) {

        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.setOnPageChangeListener(null);
            }
            // A pager without an adapter is not adopted.
            if (viewPager.getAdapter() != null) {
                this.viewPager = viewPager;
                this.viewPager.setOnPageChangeListener(this);
                invalidate();
            }
        }
        moveToPage(1);
    }

    /**
     * Does nothing until a pager is bound; after that it moves the pager and the indicator
     * together and redraws.
     */
    private void moveToPage(final int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
            currentPage = index;
            invalidate();
        }
    }

    private int touchSlop;
    private float lastMotionX = -1;
    private int activePointer = -1;

    @Override
    public final void onPageScrollStateChanged(final int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }

    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        // The outside listener is told only after the indicator has updated and invalidated
        // itself.
        currentPage = position;
        invalidate();

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    /**
     * This listener receives every callback forwarded from the pager; set it here, because the
     * pager already holds this view as its own listener.
     */
    public final void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        // Height is the selected drawable's intrinsic height, 0 in the layout editor. Width is
        // computed only when the spec is not EXACTLY and a pager is bound.
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        float width = widthSize;
        final float height = selectedDrawable == null ? 0 : selectedDrawable.getIntrinsicHeight();
        if (mode == MeasureSpec.EXACTLY || viewPager == null) {
            // We were told how big to be
            setMeasuredDimension((int) width, (int) height);
            return;
        }

        // Measure the width (keep height measurement as simple as possible)
        final int count = viewPager.getAdapter().getCount();
        // Padding, plus one lineLength per page, plus a gap between neighbours. With no padding, 3
        // pages, lineLength 12 and gap 4 this gives 36 + 8 = 44, which is capped to widthSize
        // under AT_MOST and then rounded up.
        width = getPaddingLeft() + getPaddingRight() + count * lineLength
                + (count - 1) * gap;
        if (mode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension((int) FloatMath.ceil(width), (int) height);
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        savedState.position = currentPage;
        return savedState;
    }

    /**
     * Carries currentPage across state saves; position is written after the parent state and read
     * back in the same order.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int position;

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        SavedState(final Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }
    }

}
