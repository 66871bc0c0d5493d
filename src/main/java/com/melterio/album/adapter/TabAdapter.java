/*
 * Supplies ViewPager2 pages from a list of fragments built in advance. Page n is the list's nth
 * fragment, and a null list gives no pages.
 */
package com.melterio.album.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melterio.album.view.base.BaseFragment;

import java.util.List;

public class TabAdapter extends FragmentStateAdapter {

    private List<BaseFragment> fragmentList;

    public TabAdapter(FragmentActivity fragmentActivity, List<BaseFragment> fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment createFragment(int position) {
        if (fragmentList != null) {
            return fragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 pages, so the pager never asks createFragment for one.
        return fragmentList != null ? fragmentList.size() : 0;
    }
}
