/*
 * Base for fragments that build their view through three hooks, loadArguments, createContentView
 * and initViews, which onCreateView calls in that order. The constructor creates one event
 * receiver and one click listener that forward to onIntentReceived and onViewClick, so subclasses
 * handle bus events and clicks by overriding those two methods. By default the inflated view is
 * kept and returned again on later onCreateView calls.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.event.EventListener;
import com.tortetec.zhongyi.utils.FragmentNavigator;

public abstract class BaseFragment extends Fragment {

    protected View contentView;
    protected EventListener eventReceiver;
    protected FragmentNavigator fragmentNavigator;
    View.OnClickListener clickListener;

    public BaseFragment() {
        eventReceiver = new EventReceiver(this);
        clickListener = new ViewClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentNavigator = new FragmentNavigator(getActivity(),
                getActivity().getSupportFragmentManager());
    }


    @Deprecated
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadArguments();
        // With caching, createContentView runs once per instance, while loadArguments and
        // initViews run on every call, so initViews must cope with a view it has already set up.
        if (isViewCacheable()) {
            if (contentView == null) {
                contentView = createContentView(inflater);
            } else {
                // A cached view may still be attached to the container of an earlier view
                // creation; Android refuses to add a view that already has a parent, so it is
                // detached first.
                final ViewGroup parent = (ViewGroup) contentView.getParent();
                if (parent != null) {
                    parent.removeView(contentView);
                }
            }
            initViews(contentView, savedInstanceState);
            return contentView;
        } else {
            View view = createContentView(inflater);
            initViews(view, savedInstanceState);
            return view;
        }
    }

    /**
     * 获取Fragment的参数
     */
    protected abstract void loadArguments();

    /**
     * 是否可以进行视图缓存
     */
    protected boolean isViewCacheable() {
        return true;
    }

    /**
     * 创建内容视图
     */
    protected abstract View createContentView(LayoutInflater inflater);

    /**
     * 初始化界面组件
     */
    protected abstract void initViews(View parent, Bundle savedInstanceState);

    /**
     * add event listener
     */
    protected void subscribe(String actionName) {
        // The same eventReceiver instance is registered for every action, which lets unsubscribe
        // remove it by action name.
        EventBus.getInstance().addListener(actionName, eventReceiver);
    }

    /**
     * remove event listener
     */
    protected void unsubscribe(String actionName) {
        EventBus.getInstance().removeListener(actionName, eventReceiver);
    }

    /**
     * intent event callback
     */
    protected void onIntentReceived(Intent intent) {

    }

    /**
     * find and set click listener
     */
    protected View findClickableView(int resId) {
        // Searches the activity's view tree, so the activity must be attached and must contain the
        // id; a null lookup result would throw on setOnClickListener.
        View view = getActivity().findViewById(resId);
        view.setOnClickListener(clickListener);
        return view;
    }

    /**
     * find and set click listener
     */
    protected View findClickableView(View parent, int resId) {
        // The same rule holds within parent: the id must exist under it.
        View view = parent.findViewById(resId);
        view.setOnClickListener(clickListener);
        return view;
    }

    /**
     * on view clicked
     */
    protected void onViewClick(View view) {

    }

    /**
     * 是否允许返回键返回
     */
    public boolean allowBackPress() {
        return true;
    }
}
