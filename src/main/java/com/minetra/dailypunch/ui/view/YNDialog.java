/*
 * Shows a two-button yes/no dialog built from the shared delete layout, filling in the message
 * only when it is non-empty. The left button calls OnClick.onN and the right one calls onY, and
 * each then dismisses the dialog. Back presses and outside taps are disabled, so one of the two
 * buttons must be chosen.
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

public class YNDialog extends AppCompatDialog {
    OnClick onClick;
    private String mMsg, mClean, mSub;
    private Context mContext;

    public YNDialog(Context context, OnClick onClick) {
        this(context, null, onClick);
    }

    public YNDialog(Context context, String msg, OnClick onClick) {
        super(context, R.style.SmDialog);
        mContext = context;
        this.onClick = onClick;
        mMsg = msg;
    }

    /**
     * This must be called before onCreate; later calls don't update the text already shown.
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
        Button n = view.findViewById(R.id.bt_left);
        Button y = view.findViewById(R.id.bt_right);
        // A null or empty message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(mMsg)) {
            TextView textView = view.findViewById(R.id.dialog_msg);
            textView.setText(mMsg);
        }
        n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onN();
                dismiss();
            }
        });
        y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onY();
                dismiss();
            }
        });
    }

    /**
     * Returns this so the call can be chained with setClean.
     */
    public YNDialog setSub(String sub) {
        this.mSub = sub;
        return this;
    }

    public YNDialog setClean(String clean) {
        this.mClean = clean;
        return this;
    }

    public interface OnClick {
        void onY();

        void onN();
    }

    /**
     * No-op defaults let a caller override just onY or just onN.
     */
    public static abstract class OnDefClick implements OnClick {
        public void onY() {
        }

        public void onN() {
        }
    }
}
