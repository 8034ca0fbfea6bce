// Stand-in for com.wedev.tools.fragment.LayoutBaseFragment (the maker's tools SDK, not served): a Fragment that
// inflates getLayoutId(), keeps the view in rootView/contentView, runs initData() once the view exists, calls
// lazyFetchData() once, the first time the page becomes visible, and onVisible()/onInvisible() as it shows and hides
// (resume/pause, setUserVisibleHint, onHiddenChanged). A BaseFragment, so a pager host can tell it of page changes.
package com.wedev.tools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
public abstract class LayoutBaseFragment extends BaseFragment {
    protected View rootView;
    protected View contentView;
    private boolean firstLoad = true;
    private boolean pageVisible;
    private boolean pageStopped;
    private boolean pageDestroyed;

    public abstract int getLayoutId();

    /** Runs once, the first time the page is visible. */
    public void lazyFetchData() {
    }

    /** Runs once the view exists. */
    public void initData() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public boolean isPageVisible() {
        return pageVisible;
    }

    public boolean isPageStopped() {
        return pageStopped;
    }

    /** Whether the page's view is gone (destroyed, or not made yet). */
    public boolean isPageDestroyed() {
        return pageDestroyed || rootView == null;
    }

    /** The page has no activity, or its activity is finishing or gone. */
    public boolean isActivityDestroyed() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        contentView = rootView;
        pageDestroyed = false;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        pageStopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        pageStopped = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden()) dispatchVisible(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint()) dispatchVisible(!hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageVisible = false;
        pageDestroyed = true;
    }

    private void dispatchVisible(boolean visible) {
        if (pageVisible == visible) return;
        pageVisible = visible;
        if (visible) {
            if (firstLoad) {
                firstLoad = false;
                lazyFetchData();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }
}
