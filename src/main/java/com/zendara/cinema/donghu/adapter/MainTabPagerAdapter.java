/*
 * Feeds the main screen's pager with a caller-given fragment list and three fixed tab titles read
 * from string resources, matched to the fragments by index.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendara.cinema.donghu.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public MainTabPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;

        // There are always exactly three titles, so getPageTitle throws IndexOutOfBoundsException
        // for any position past 2 when the fragment list holds more than three entries.
        titles = new ArrayList<>();
        titles.add(context.getString(R.string.main_tab_title_hotLine));
        titles.add(context.getString(R.string.main_tab_title_willPlay));
        titles.add(context.getString(R.string.main_tab_title_dailyUpdate));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);    // 设置 title
    }
}
