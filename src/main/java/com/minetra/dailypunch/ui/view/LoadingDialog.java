package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

import com.minetra.dailypunch.R;

/**
 * A modal progress dialog that runs its work off the main thread once shown and dismisses
 * itself when the work is done, so a dismiss listener runs after the work.
 */
public class LoadingDialog extends AppCompatDialog {
    private final Runnable mWork;

    public LoadingDialog(Context context, Runnable work) {
        super(context, R.style.SmDialog);
        mWork = work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog and starts the work on its own thread.
     */
    @Override
    public void show() {
        super.show();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mWork.run();
                } finally {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        }).start();
    }
}
