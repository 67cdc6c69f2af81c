/*
 * Stand-in for the Android support library's LinearLayoutManager: a list, one cell a row.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager
{
    public LinearLayoutManager(Context context)
    {
        super(1);
    }
}
