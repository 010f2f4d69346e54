/*
 * Binds a list of TabBean to a ViewPager and a TabLayout. Call setup once with the list. It stores
 * the list, attaches this adapter and lets the TabLayout build one tab per page. It then gives
 * each tab the item_main_tab custom view and draws it as selected or not. A selection listener
 * redraws the two tabs involved each time the selection moves, and getItem builds each page's
 * fragment from the tab's type.
 */
package com.dalrevex.clearmaster.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.bean.TabBean;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pages, one per tab: the clean page for the clean tab (type 1), a page naming
 * the tab for the others; each tab shows its name and icon in its normal or selected colours.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private static final int TAB_TYPE_CLEAN = 1;
    private final LayoutInflater mInflater;
    /**
     * Empty until setup, so getCount reports 0 and the pager has no pages before then.
     */
    private List<TabBean> mTabs = new ArrayList<>();

    public TabPagerAdapter(LayoutInflater inflater, FragmentManager fragmentManager) {
        // Only the visible page is moved to resumed; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mInflater = inflater;
    }

    public void setup(Activity activity, ViewPager pager, TabLayout tabLayout, List<TabBean> tabs) {
        // Stored before setAdapter, because attaching the adapter asks getCount and the page
        // titles, and both read mTabs.
        mTabs = tabs;
        pager.setAdapter(this);
        // setupWithViewPager builds the tabs from the adapter's page titles, so getTabAt(i) below
        // only returns a tab after this call.
        tabLayout.setupWithViewPager(pager);
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The custom view must be set before showTab, which finds the name and icon views
            // inside it; attachToRoot is false because the tab takes the view.
            tab.setCustomView(mInflater.inflate(R.layout.item_main_tab, tabLayout, false));
            showTab(tab, tabs.get(i), i == pager.getCurrentItem());
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position indexes mTabs, so the list must stay aligned with the pager's pages.
                showTab(tab, mTabs.get(tab.getPosition()), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                showTab(tab, mTabs.get(tab.getPosition()), false);
            }

            // Reselecting the current tab leaves its look unchanged.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private static void showTab(TabLayout.Tab tab, TabBean bean, boolean selected) {
        View view = tab.getCustomView();
        TextView name = view.findViewById(R.id.tv_tab_name);
        name.setText(bean.getTabName());
        // Colours are strings parsed on every redraw; a string Color.parseColor can't parse throws
        // IllegalArgumentException here.
        name.setTextColor(Color.parseColor(selected ? bean.getSelectedTextColor() : bean.getNormalTextColor()));
        ((ImageView) view.findViewById(R.id.iv_tab_icon))
                .setImageResource(selected ? bean.getSelectedIconRes() : bean.getNormalIconRes());
    }

    public List<TabBean> getTabs() {
        return mTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TabBean tab = mTabs.get(position);
        // Type 1 gets the clean page, and every other type gets a placeholder that names the tab.
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position.
        return tab.getTabType() == TAB_TYPE_CLEAN ? new MindClearFragment() : TabPageFragment.newInstance(tab.getTabName());
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTabName();
    }

    /** The page of a tab whose content is not in this project: it names the tab. */
    public static class TabPageFragment extends Fragment {
        private static final String KEY_NAME = "name";

        /**
         * The name travels in the arguments bundle, so it is still there when the framework
         * recreates the fragment.
         */
        static TabPageFragment newInstance(String name) {
            TabPageFragment fragment = new TabPageFragment();
            Bundle args = new Bundle();
            args.putString(KEY_NAME, name);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_tab_page, container, false);
            ((TextView) view.findViewById(R.id.tv_page_name)).setText(requireArguments().getString(KEY_NAME));
            return view;
        }
    }
}
