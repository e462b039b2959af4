package com.minetra.dailypunch.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minetra.dailypunch.utils.AppManager;

/**
 * Base of the app's screens. Each screen joins AppManager's stack while it exists, so
 * getCurrentActivity() and finishAll() see every open screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * True between onResume and onPause.
     */
    protected boolean isVisibleToUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.Companion.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisibleToUser = true;
    }

    @Override
    protected void onPause() {
        isVisibleToUser = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AppManager.Companion.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Fills the screen's data. The base never calls it; each screen calls it itself.
     */
    protected void initData() {
    }

    /**
     * The screen's name; the class name unless a screen names itself.
     */
    public String getName() {
        return getClass().getSimpleName();
    }
}
