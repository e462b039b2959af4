/*
 * Shows a themed dialog with a text input and three buttons, and reports the outcome through
 * OnClick. The close button and cancelling report the fixed default string through text. Submit
 * passes the trimmed input to text, and share passes it to share; both fall back to the default
 * when the input is blank. Every button dismisses the dialog after its callback.
 */
package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.minetra.dailypunch.R;

public class TargetDialog extends AppCompatDialog {
    OnClick onClick;
    EditText mInput;

    public TargetDialog(Context context, OnClick onClick) {
        this(context, null, onClick);
    }

    public TargetDialog(Context context, String msg, OnClick onClick) {
        super(context, R.style.SmDialog);
        this.onClick = onClick;
        // A back press or outside tap reports the default text, so cancelling counts the same as
        // the close button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onClick.text("打卡成功");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_target);
        findViewById(R.id.target_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.text("打卡成功");
                dismiss();
            }
        });
        mInput = findViewById(R.id.target_input);
        findViewById(R.id.target_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so input of only spaces counts as empty and falls back to
                // the default string.
                String s = mInput.getText().toString().trim();
                if (!TextUtils.isEmpty(s))
                    onClick.text(s);
                else
                    onClick.text("打卡成功");
                dismiss();
            }
        });

        findViewById(R.id.target_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mInput.getText().toString().trim();
                if (!TextUtils.isEmpty(s))
                    onClick.share(s);
                else
                    onClick.share("打卡成功");
                dismiss();
            }
        });
    }

    /**
     * text receives the message from close, cancel or submit; share receives it only from the
     * share button.
     */
    public interface OnClick {
        void text(String string);

        void share(String string);
    }
}
