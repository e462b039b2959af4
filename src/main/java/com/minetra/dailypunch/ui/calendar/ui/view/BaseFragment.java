package com.minetra.dailypunch.ui.calendar.ui.view;

import androidx.fragment.app.Fragment;

/**
 * Fragment that loads its data lazily: lazyLoad() runs each time the fragment is made visible to
 * the user. Subclasses set isPrepared once their views exist and check both flags in lazyLoad().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True once the subclass has set up its views.
     */
    protected boolean isPrepared;

    /**
     * Follows the user-visible hint, which starts out true.
     */
    protected boolean isVisible = getUserVisibleHint();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
