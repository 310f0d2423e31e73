/*
 * Fixed-text notice dialog. The constructor sets the style, layout, width, texts and the closing
 * button, so callers only create and show it.
 */
package com.valletro.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valletro.building.R;

/**
 * @Description: 题库有新题目的提示框，点“我知道了”关闭
 */
public class TKDialogBase extends Dialog {

    public TKDialogBase(Context context) {
        super(context, R.style.easy_dialog_style1);
        setContentView(R.layout.dialog_default_layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of the screen, truncated to int; for example, 1080 px gives 864 px.
        lp.width = (int) (DensityUtil.getScreenWidth(context) * 0.8);
        getWindow().setAttributes(lp);
        ((TextView) findViewById(R.id.title)).setText("提示");
        ((TextView) findViewById(R.id.dlg_message)).setText("题库有新的题目，快去练习吧");
        Button ok = (Button) findViewById(R.id.btn_ok);
        // The layout's ok button is made visible here before its text and listener are set.
        ok.setVisibility(View.VISIBLE);
        ok.setText("我知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
