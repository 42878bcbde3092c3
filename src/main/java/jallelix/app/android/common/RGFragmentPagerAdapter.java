/*
 * Fragment pager adapter over a fixed list of fragments. It returns each fragment by position,
 * with an optional title taken from a parallel array of names.
 */
package jallelix.app.android.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BaseFragment;

public class RGFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The empty default is replaced by the list passed to the constructor, which is used as given.
     */
    private List<BaseFragment> fragments = new ArrayList<>(0);

    public RGFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] names) {
        super(fm);
        this.fragments = fragments;
        this.names = names;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Indexed like fragments and may be null. When it is set, it needs at least as many entries as
     * there are fragments, or getPageTitle throws on the missing positions.
     */
    private String[] names;

    @Override
    public CharSequence getPageTitle(int position) {
        if (names != null)
            return names[position];
        return "";
    }

    /**
     * Does nothing and does not call super, so fragments the pager releases are not removed by the
     * state adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
