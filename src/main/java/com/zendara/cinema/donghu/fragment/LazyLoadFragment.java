/*
 * Base fragment that builds its view once and returns the same cached view each time onCreateView
 * runs again. Subclasses build the view in initView and must register it there through
 * setRootView. It also turns user-visibility and menu-visibility changes into hook methods, with a
 * separate hook that fires only on the first visible call.
 */
package com.zendara.cinema.donghu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment懒加载
 * 抽象类继承Fragment实现了Fragment懒加载机制,子类需实现initView()初始化控件
 */
public abstract class LazyLoadFragment extends Fragment {

    private LayoutInflater layoutInflater;
    private View rootView;
    private boolean userVisibleFirst = true;
    private boolean menuVisibleFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned again.
        if (rootView != null) {
            //缓存的rootView移除其父视图
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            //rootView为空,进行视图的初始化缓存
            setHasOptionsMenu(true);
            layoutInflater = inflater;
            // initView must call setRootView; otherwise null is returned and initView runs again
            // on the next onCreateView.
            initView(container, savedInstanceState);
        }
        return rootView;
    }

    /**
     * 普通fragment若要使用该懒加载，请使用setRootView()方法填充缓存为rootView的View
     */
    public View setRootView(View rootView) {
        this.rootView = rootView;
        return this.rootView;
    }

    //当前页面是否对用户可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first-visible hook runs before onUserVisible on the same call, and the flag limits
        // it to once per instance; the menu variant below works the same way.
        if (isVisibleToUser && userVisibleFirst) {
            onFirstUserVisible();
            userVisibleFirst = false;
        }
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    public void onFirstUserVisible() {
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && menuVisibleFirst) {
            onFirstMenuVisible();
            menuVisibleFirst = false;
        }
        if (menuVisible) {
            onMenuVisible();
        } else {
            onMenuHidden();
        }
    }

    public void onMenuHidden() {
    }

    public void onMenuVisible() {
    }

    public void onFirstMenuVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 用于初始化fragment要显示的View
     */
    public abstract void initView(ViewGroup container, Bundle savedInstanceState);

}
