/*
 * Shows a cancelable dialog of six avatar images. Tapping the n-th image passes index n-1 (0 to 5)
 * to the OnClick callback, stores the same index under "header_pos" through SPUtils, then
 * dismisses the dialog. Touching outside or pressing back closes it without reporting a choice.
 */
package com.minetra.dailypunch.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.utils.SPUtils;

//选择头像列表dialog
public class HeaderListDialog extends Dialog {

    private Context mContext;

    private ImageView iv_person_info_header1;
    private ImageView iv_person_info_header2;
    private ImageView iv_person_info_header3;
    private ImageView iv_person_info_header4;
    private ImageView iv_person_info_header5;
    private ImageView iv_person_info_header6;
    private int pos;
    OnClick onClick;



    /**
     * The handlers call onClick without a null check, so a non-null callback must be passed here.
     */
    public HeaderListDialog(Context context, OnClick onClick) {
        super(context);
        mContext = context;
        this.onClick = onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with the constructor's context, and views are looked up on this root after it
        // is set as content.
        View view = View.inflate(mContext, R.layout.layout_dialog_header_list, null);
        setContentView(view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        iv_person_info_header1 = view.findViewById(R.id.iv_person_info_header1);
        iv_person_info_header2 = view.findViewById(R.id.iv_person_info_header2);
        iv_person_info_header3 = view.findViewById(R.id.iv_person_info_header3);
        iv_person_info_header4 = view.findViewById(R.id.iv_person_info_header4);
        iv_person_info_header5 = view.findViewById(R.id.iv_person_info_header5);
        iv_person_info_header6 = view.findViewById(R.id.iv_person_info_header6);



        // Each handler calls back first, then saves the index, then dismisses. The index follows
        // the view id order: header1 gives 0 and header6 gives 5.
        iv_person_info_header1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.OnClick(0);
                SPUtils.putInt("header_pos",0);
                dismiss();
            }
        });

        iv_person_info_header2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.OnClick(1);
                SPUtils.putInt("header_pos",1);
                dismiss();
            }
        });

        iv_person_info_header3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.OnClick(2);
                SPUtils.putInt("header_pos",2);
                dismiss();
            }
        });

        iv_person_info_header4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.OnClick(3);
                SPUtils.putInt("header_pos",3);
                dismiss();
            }
        });

        iv_person_info_header5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.OnClick(4);
                SPUtils.putInt("header_pos",4);
                dismiss();
            }
        });

        iv_person_info_header6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.OnClick(5);
                SPUtils.putInt("header_pos",5);
                dismiss();
            }
        });


    }

    /**
     * Receives the chosen avatar's zero-based position.
     */
    public interface OnClick {
        void OnClick(int position);
    }
}
