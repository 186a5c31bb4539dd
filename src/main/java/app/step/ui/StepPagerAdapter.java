/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager: setFragments swaps the list's contents
 * for the given pages, getCount reports its size and getItem returns the page at a position.
 */
package app.step.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class StepPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    public StepPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not affect the pages.
        if (this.fragments.size() != 0) {
            this.fragments.clear();
        }
        this.fragments.addAll(fragments);

    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;

    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions fall back to the first page
        if (position < fragments.size()){
            return fragments.get(position);
        }else {
            return fragments.get(0);
        }

    }

}
