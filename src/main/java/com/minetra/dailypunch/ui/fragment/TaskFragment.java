/*
 * Placeholder page whose lazyLoad hook does nothing, so it loads no data.
 */
package com.minetra.dailypunch.ui.fragment;

import com.snmi.baselibrary.fragment.BaseFragment;

public class TaskFragment extends BaseFragment {
    @Override
    public void lazyLoad() {

    }
}
