// Stand-in for the maker's base library, not served here (see the class comment).
package com.snmi.baselibrary.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's base library (com.snmi.baselibrary, not served here): BaseActivity. On
 * create it sets the content view of getLayout(), then calls initView(), initData() and
 * initListener() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initData();
        initListener();
    }

    /** The layout resource of the screen. */
    protected abstract int getLayout();

    /** Binds the views. */
    protected abstract void initView();

    /** Fills the views; runs after initView. */
    protected abstract void initData();

    /** Attaches the listeners; runs last. */
    protected abstract void initListener();
}
