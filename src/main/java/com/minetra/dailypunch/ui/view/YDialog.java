/*
 * Shows a single-button confirmation dialog built from the shared delete layout. The left button
 * and its divider are hidden, and the message and optional title are filled in only when
 * non-empty. The right button calls OnClick.onY, then dismisses the dialog. Back presses and
 * outside taps are disabled, so from the UI that button is the way to close it.
 */
package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.minetra.dailypunch.R;

public class YDialog extends AppCompatDialog {
    OnClick onClick;
    private String mMsg, mTitle;
    private Context mContext;

    public YDialog(Context context, OnClick onClick) {
        this(context, null, onClick);
    }

    public YDialog(Context context, String msg, OnClick onClick) {
        super(context, R.style.SmDialog);
        mContext = context;
        this.onClick = onClick;
        mMsg = msg;
    }

    public YDialog(Context context, String msg, String title, OnClick onClick) {
        super(context, R.style.SmDialog);
        mContext = context;
        this.onClick = onClick;
        mMsg = msg;
        mTitle = title;
    }

    /**
     * This takes effect only if called before onCreate, since the message is copied into the view
     * there.
     */
    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_delete, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Button y = view.findViewById(R.id.bt_right);
        view.findViewById(R.id.bt_left).setVisibility(View.GONE);
        view.findViewById(R.id.bt_line).setVisibility(View.GONE);
        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mMsg)) {
            TextView textView = view.findViewById(R.id.dialog_msg);
            textView.setText(mMsg);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            TextView textView = view.findViewById(R.id.dialog_title);
            textView.setText(mTitle);
            // The title view is made visible only when a title is given; otherwise it keeps the
            // visibility set in the layout.
            view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        }
        y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onY();
                dismiss();
            }
        });
    }

    public interface OnClick {
        void onY();

    }

    /**
     * The empty onY lets callers subclass without overriding anything.
     */
    public static abstract class OnDefClick implements OnClick {
        public void onY() {
        }

    }
}
