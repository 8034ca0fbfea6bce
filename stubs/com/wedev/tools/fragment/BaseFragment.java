// Stand-in for com.wedev.tools.fragment.BaseFragment (the maker's tools SDK, not served): a Fragment that a pager
// host tells when its page is entered and left.
package com.wedev.tools.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private boolean pageEntered;

    /** The host pager moved to this page. */
    public void onPageEnter() {
        pageEntered = true;
    }

    /** The host pager moved away from this page. */
    public void onPageLeave() {
        pageEntered = false;
    }

    public boolean isPageEntered() {
        return pageEntered;
    }
}
