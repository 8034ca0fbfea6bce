// Stand-in for com.wedev.tools.fragment.OubinBaseFragment (the maker's tools SDK, not served): the layout fragment
// (LayoutBaseFragment) whose page set-up is initPage(), run once the view exists.
package com.wedev.tools.fragment;

public abstract class OubinBaseFragment extends LayoutBaseFragment {

    /** Sets up the page; rootView exists. */
    public abstract void initPage();

    @Override
    public void initData() {
        initPage();
    }

    public boolean isFragmentVisible() {
        return isPageVisible();
    }
}
