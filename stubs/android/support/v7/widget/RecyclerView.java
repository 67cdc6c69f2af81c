/*
 * Stand-in for the Android support library's RecyclerView, handed on to a framework GridView:
 * the adapter creates a holder for each new cell and binds it to the cell's position, and each
 * item decoration gives the cell its offsets.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView
{
    public static final int NO_POSITION = -1;

    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize)
    {
        // A GridView gives every cell the same size, fixed or not.
    }

    public void setLayoutManager(LayoutManager layoutManager)
    {
        setNumColumns(layoutManager.spanCount);
    }

    public void addItemDecoration(ItemDecoration decoration)
    {
        decorations.add(decoration);
    }

    private void decorate(View cell)
    {
        Rect offsets = new Rect();
        Rect total = new Rect();
        for (ItemDecoration decoration : decorations)
        {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, cell, this);
            total.left += offsets.left;
            total.top += offsets.top;
            total.right += offsets.right;
            total.bottom += offsets.bottom;
        }
        // Offsets become the cell's padding and replace its own, unlike the library, which puts
        // them outside the view as space around it.
        cell.setPadding(total.left, total.top, total.right, total.bottom);
    }

    /** Lays its cells out: one column a span. */
    public abstract static class LayoutManager
    {
        final int spanCount;

        LayoutManager(int spanCount)
        {
            this.spanCount = spanCount;
        }
    }

    /** Gives each cell its offsets. */
    public abstract static class ItemDecoration
    {
        public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent);
    }

    /** Holds a cell's view and the position that it is bound to. */
    public abstract static class ViewHolder
    {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView)
        {
            this.itemView = itemView;
        }

        public final int getAdapterPosition()
        {
            return position;
        }
    }

    /** Makes the holders of the cells and binds them. */
    public abstract static class Adapter extends BaseAdapter
    {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        @Override
        public final int getCount()
        {
            return getItemCount();
        }

        @Override
        public final Object getItem(int position)
        {
            return position;
        }

        @Override
        public final long getItemId(int position)
        {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            // Every holder is made with view type 0, unlike the library, which passes the
            // adapter's view type for the position.
            ViewHolder holder = (convertView == null)
                ? onCreateViewHolder(parent, 0)
                : (ViewHolder)convertView.getTag();
            holder.itemView.setTag(holder);
            holder.position = position;
            onBindViewHolder(holder, position);
            ((RecyclerView)parent).decorate(holder.itemView);
            return holder.itemView;
        }
    }
}
