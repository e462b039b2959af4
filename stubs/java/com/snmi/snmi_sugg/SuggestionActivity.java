// Stand-in for the maker's feedback library, not served here (see the class comment).
package com.snmi.snmi_sugg;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.snmi.baselibrary.activity.CommonWebViewActivity;
import com.snmi.snmi_sugg.Interface.SuggestionInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's feedback library (com.snmi.snmi_sugg, not served here): the feedback
 * screen. There is no feedback server here, so a submitted text is appended to
 * {@link #FILE_NAME} in the app's files directory. Afterwards the class named by the "clzName"
 * extra (a {@link SuggestionInterface}) is told the outcome. The "kfNumber" extra is shown as the
 * customer-service contact. Built in code.
 */
public class SuggestionActivity extends Activity {

    private static final String TAG = "SuggestionActivity";
    /** File in getFilesDir() that collects the feedback, one entry after another. */
    public static final String FILE_NAME = "suggestions.txt";

    private EditText input;
    private String clzName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String kfNumber = getIntent().getStringExtra("kfNumber");
        clzName = getIntent().getStringExtra("clzName");
        int pad = CommonWebViewActivity.padding(this);
        LinearLayout root = CommonWebViewActivity.titledPage(this, "意见反馈", v -> finish());

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);

        input = new EditText(this);
        input.setHint("请输入您的意见或建议");
        input.setGravity(Gravity.TOP | Gravity.START);
        input.setMinLines(5);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        body.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(kfNumber)) {
            TextView kf = new TextView(this);
            kf.setText("客服联系方式：" + kfNumber);
            kf.setTextColor(0xFF666666);
            kf.setPadding(0, pad / 2, 0, pad / 2);
            body.addView(kf);
        }

        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> submit());
        body.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void submit() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean kept = keep(text);
        Toast.makeText(this, kept ? "提交成功，感谢您的反馈" : "提交失败", Toast.LENGTH_SHORT).show();
        SuggestionInterface callback = createCallback();
        if (callback == null) {
            // Nobody to hand the outcome to: the screen closes itself.
            finish();
        } else if (kept) {
            callback.doReqSuccessed(this);
        } else {
            callback.doReqFailed(this);
        }
    }

    /** Appends the text, under the time it was sent, to the feedback file. */
    private boolean keep(String text) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(new File(getFilesDir(), FILE_NAME), true), StandardCharsets.UTF_8)) {
            writer.write("[" + time + "]\n" + text + "\n\n");
            return true;
        } catch (IOException e) {
            Log.e(TAG, "could not keep the feedback", e);
            return false;
        }
    }

    /** An instance of the class named by the "clzName" extra, or null when there is none. */
    private SuggestionInterface createCallback() {
        if (TextUtils.isEmpty(clzName)) {
            return null;
        }
        try {
            return (SuggestionInterface) Class.forName(clzName).newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "cannot create " + clzName, e);
            return null;
        }
    }
}
