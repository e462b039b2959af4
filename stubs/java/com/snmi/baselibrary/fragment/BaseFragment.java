// Stand-in for the maker's base library, not served here (see the class comment).
package com.snmi.baselibrary.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's base library (com.snmi.baselibrary, not served here): BaseFragment.
 * Subclasses inflate their own view; lazyLoad() runs each time the fragment is made visible to the
 * user (setUserVisibleHint(true)) while it has its view, or once that view is ready if the hint
 * came first.
 */
public abstract class BaseFragment extends Fragment {

    /** Set only by setUserVisibleHint, so a fragment nobody made visible never loads. */
    private boolean isVisibleToUser;
    /** True from the end of view creation until the view is destroyed. */
    private boolean isViewReady;

    /** Loads the fragment's data; the fragment has its view when this runs. */
    public abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isViewReady) {
            lazyLoad();
        }
    }

    /**
     * Runs after the subclass's onViewCreated, so the views it binds there are ready for lazyLoad.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewReady = getView() != null;
        if (isVisibleToUser && isViewReady) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
    }
}
