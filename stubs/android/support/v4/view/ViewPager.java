/*
 * Stand-in for the Android support library's ViewPager. It keeps the current page
 * and its two neighbours live, shows only the current one, and a swipe moves one page.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout
{
    /**
     * Told of the pager's scrolling: a scroll between the page at the position and the next one,
     * the page selected, and the scroll state.
     */
    public interface OnPageChangeListener
    {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** A slot the pager's owner may clear; the pager never reads it. */
    public Object e;

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private final SparseArray<Object> items = new SparseArray<>();
    private final int touchSlop;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter)
    {
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener)
    {
        this.listener = listener;
    }

    public void setPageMargin(int marginPixels)
    {
        // Only one page shows at a time, so the margin is the gap around it.
        setPadding(marginPixels / 2, 0, marginPixels / 2, 0);
    }

    public int getCurrentItem()
    {
        return current;
    }

    /** Goes to the page at the position. */
    public void setCurrentItem(int position, boolean smoothScroll)
    {
        // smoothScroll is ignored and the page changes at once, unlike the library, which animates
        // the scroll when it is true.
        if ((adapter == null) || (position < 0) || (position >= adapter.getCount()))
        {
            return;
        }
        int previous = current;
        current = position;
        populate();
        if (listener != null)
        {
            // Reports a fixed half-page scroll and a selection even for an unchanged page or a
            // jump of several pages, unlike the library, which reports the real offsets and stays
            // quiet when the page does not change.
            listener.onPageScrollStateChanged(1);
            listener.onPageScrolled(Math.min(previous, position), 0.5f, getWidth() / 2);
            listener.onPageSelected(position);
            listener.onPageScrollStateChanged(0);
        }
    }

    private void populate()
    {
        for (int i = items.size() - 1; i >= 0; i--)
        {
            int position = items.keyAt(i);
            if (Math.abs(position - current) > 1)
            {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = current - 1; position <= current + 1; position++)
        {
            if ((position >= 0) && (position < adapter.getCount()) && (items.get(position) == null))
            {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        for (int i = 0; i < getChildCount(); i++)
        {
            showIfCurrent(getChildAt(i));
        }
    }

    private void showIfCurrent(View child)
    {
        Object item = items.get(current);
        child.setVisibility((item != null) && adapter.isViewFromObject(child, item) ? VISIBLE : GONE);
    }

    @Override
    public void onViewAdded(View child)
    {
        super.onViewAdded(child);
        if (adapter != null)
        {
            showIfCurrent(child);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            downX = event.getX();
        }
        return (event.getActionMasked() == MotionEvent.ACTION_MOVE) && (Math.abs(event.getX() - downX) > touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The framework still sees the touch, so a long press opens a registered context menu.
        super.onTouchEvent(event);
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float distance = event.getX() - downX;
                if (Math.abs(distance) > touchSlop)
                {
                    // Moves one page only when the finger lifts past the slop, with no drag or
                    // fling, unlike the library, which follows the drag and its speed.
                    setCurrentItem(distance < 0 ? current + 1 : current - 1, true);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
