/*
 * Supplies a fixed, prebuilt list of fragments to a ViewPager2. createFragment and
 * getCurrentFragment both read from the same list, so callers can reach a page instance by its
 * position. setListData must be called before the adapter is attached, or the pager sees zero
 * pages. Positions outside the list throw.
 */
package com.elrino.internetspeed.speedtest.features.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elrino.internetspeed.speedtest.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends FragmentStateAdapter {

    private List<BaseFragment> list = new ArrayList<>();

    public HomeViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * Returns the stored instance at that position; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public BaseFragment getCurrentFragment(int position){
        return list.get(position);
    }

    @NonNull
    @Override
    public BaseFragment createFragment(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListData(List<BaseFragment> list) {
        // The caller's list is stored as given, so later changes to it change what the pager sees.
        this.list=list;
    }
}
