/*
 * A scrolling row of text tabs built from a ViewPager's adapter titles. setViewPager registers
 * PageListener and calls notifyDataSetChanged, which rebuilds one TextView per page. As the pager
 * moves, PageListener updates currentPosition and currentPositionOffset, scrolls the row, redraws,
 * and forwards each event to an optional delegate. onDraw uses the same two fields to slide the
 * indicator between neighbouring tabs.
 */
package com.pridavio.babybook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;

/**
 * ViewPager的标签栏（astuetz的PagerSlidingTabStrip）：标题来自适配器的getPageTitle，
 * 点击标签切换页面，当前页下方画指示线；setCustomLayoutParams(n)让n个标签平分屏幕宽度
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Every tab is added with this one shared object, so it must be set before the tabs are built.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;

    private final PageListener pageListener = new PageListener();
    /**
     * The pager's own listener slot is kept by PageListener, so outside code receives page events
     * only through this delegate.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;

    private LinearLayout tabsContainer;
    private ViewPager pager;

    private int tabCount;

    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private Paint rectPaint;

    private int indicatorColor;
    private int underlineColor = 0x1A000000;

    /**
     * These four sizes start as dp and are converted to pixels in the constructor. tabTextSize
     * stays in sp and is applied as sp.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 3;
    private int underlineHeight = 1;
    private int tabPadding = 24;
    private int tabTextSize = 15;
    private int tabTextColor = 0xFF666666;

    /**
     * The last scroll position requested, used to skip repeated scrollTo calls for the same X.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Stretches the tab container to the strip's width when the tabs are narrower than the
        // screen.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator and underline would
        // never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // At a density of 2, a scrollOffset of 52 dp becomes 104 px. The cast to int truncates any
        // fraction.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        indicatorColor = getResources().getColor(R.color.color_main_bg);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 标签数为tabCount时，每个标签的宽度为屏幕宽度的tabCount分之一
     */
    public void setCustomLayoutParams(int tabCount) {
        // Integer division, so 1080 px split over 4 tabs gives 270 px each and any remainder is
        // lost. A tabCount of 0 throws ArithmeticException. Tabs built earlier keep their old
        // params until notifyDataSetChanged runs again.
        int width = getResources().getDisplayMetrics().widthPixels / tabCount;
        defaultTabLayoutParams = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // pager is stored before the adapter check, so it is already set even when this throws.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Needs setViewPager to have run first, since it reads pager.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // A null page title becomes the text "null", because String.valueOf is given a null
            // object.
            addTextTab(i, String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        // The indicator restarts on the pager's current page with no offset, and stays there until
        // the next scroll event.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        invalidate();
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        tab.setTextColor(tabTextColor);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab captures its own index, so a tap jumps straight to that page.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position, defaultTabLayoutParams);
    }

    private void scrollToChild(int position, int offset) {
        // Guards against getChildAt returning null when there are no tabs.
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Every position except the very start is pulled back by scrollOffset. A tab whose left
        // edge is at 500 px scrolls to 396 px when scrollOffset is 104 px, which keeps part of the
        // previous tab visible. The first tab with no offset scrolls to exactly its own left edge.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without tabs there is no current tab to measure, so nothing is drawn.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // 当前标签下的指示线，翻页时在两个标签之间移动
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between two pages, each edge is blended toward the next tab. With an offset of 0.25, a
        // current tab spanning 0 to 200 and a next tab spanning 200 to 400, the line runs from 50
        // to 250.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = (currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft);
            lineRight = (currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight);
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 整个标签栏下方的细线
        rectPaint.setColor(underlineColor);
        // Drawn across the full container width, not just the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Turns the page offset into pixels of the current tab's width, so at 0.5 of a 200 px
            // tab the row scrolls 100 px past that tab's left edge.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the row snaps to the settled page with no partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The strip itself does nothing on selection, since onPageScrolled has already moved
            // the indicator, and it only forwards the event.
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
