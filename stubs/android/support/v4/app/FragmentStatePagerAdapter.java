/*
 * Stand-in for the Android support library's FragmentStatePagerAdapter: each page is a fragment
 * made by getItem, added to the pager while the page is live and removed when it is destroyed.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter
{
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Fragment fragment = fragments.get(position);
        if (fragment == null)
        {
            fragment = getItem(position);
            fragments.put(position, fragment);
            fragmentManager.framework.beginTransaction().add(container.getId(), fragment).commitNow();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        fragments.remove(position);
        // Drops the fragment with no saved state, unlike the library, which keeps its state to
        // restore when the page comes back.
        fragmentManager.framework.beginTransaction().remove((Fragment)object).commitNow();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return ((Fragment)object).getView() == view;
    }
}
