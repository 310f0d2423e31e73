/*
 * Shows a confirm/cancel dialog from a fixed layout, sized as a fraction of the display and
 * restyled with the user's theme color in custom mode. Callers set the title, message, button
 * labels and listeners after construction, then show the dialog. Both buttons route through
 * onClick. The confirm listener runs without closing the dialog, while cancel runs its listener
 * and then dismisses.
 */
package com.valletro.util;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.building.R;

import java.util.EventListener;

public class AlertDialogBase extends Dialog implements android.view.View.OnClickListener {
    private RelativeLayout rl;
    private TextView titleTV;
    private TextView messageTV;
    private Button positiveBtn;
    private Button negativeBtn;
    private boolean isFlag = false;
    private OnBtnClickListener okListner;
    private OnBtnClickListener cancleListner;
    private View view;
    private View line;
    private ChangeColorUtil changeColorUtil;

    /**
     * widthRatio scales the display width, so 0.8 on a 1080-pixel-wide display gives 864.
     * heightRatio applies only when it is above zero; otherwise the height from the style and
     * layout is kept.
     */
    public AlertDialogBase(Context context, double widthRatio, double heightRatio) {
        super(context, R.style.easy_dialog_style1);

        view = LayoutInflater.from(context).inflate(R.layout.dialog_default_layout, null);

        this.setContentView(view);

        changeColorUtil = new ChangeColorUtil(context);

        // 窗口大小
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * widthRatio);

        if (heightRatio > 0) {
            lp.height = (int) (display.getHeight() * heightRatio);
        }
        getWindow().setAttributes(lp);

        // The title view is looked up by the support library's title id, so the dialog layout must
        // give its title that id.
        titleTV = (TextView) view.findViewById(android.support.v4.R.id.title);
        line = view.findViewById(R.id.line);
        messageTV = (TextView) view.findViewById(R.id.dlg_message);
        // Lets a long message scroll inside its text view.
        messageTV.setMovementMethod(ScrollingMovementMethod.getInstance());

        positiveBtn = (Button) view.findViewById(R.id.btn_ok);
        positiveBtn.setOnClickListener(this);
        negativeBtn = (Button) view.findViewById(R.id.btn_off);
        negativeBtn.setOnClickListener(this);
        // In custom mode both buttons get a rounded 5dp background in ChangeColorUtil.color().
        // Otherwise the layout's own button backgrounds stay.
        if("1".equals(SPFUtile.getSharePreferensFinals("is_custom",context))){
            ChangeColorUtil.BitmapDra(positiveBtn,changeColorUtil.color(), DensityUtil.dip2px(context,5f));
            ChangeColorUtil.BitmapDra(negativeBtn,changeColorUtil.color(), DensityUtil.dip2px(context,5f));
        }
    }

    public void setisFlag(boolean isFlag) {
        this.isFlag = isFlag;
    }

    public boolean getIsflag() {
        return this.isFlag;
    }

    /**
     * 设置对话框内容
     *
     * @param message
     */
    public void setMessage(String message) {
        // A null message is ignored and the previous text stays.
        if (message != null && messageTV != null) {
            messageTV.setText(message);
        }
    }

    /**
     * 设置对话框标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (title != null && titleTV != null) {
            titleTV.setText(title);
        }
    }

    /**
     * 去掉标题
     */
    public void setGond() {
        // Hides the divider line under the title as well as the title itself.
        if (titleTV != null) {
            titleTV.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * 确定按钮
     *
     * @param ok_lable
     */
    public void setOK(String ok_lable) {
        // A button is made visible only when a label is given. Passing null leaves its visibility
        // and text unchanged.
        if (ok_lable != null) {
            if (positiveBtn != null) {
                positiveBtn.setVisibility(View.VISIBLE);
            }
            positiveBtn.setText(ok_lable);
        }
    }

    /**
     * 取消按钮
     *
     * @param cancle_lable
     */
    public void setCancle(String cancle_lable) {
        if (cancle_lable != null) {
            if (negativeBtn != null) {
                negativeBtn.setVisibility(View.VISIBLE);
            }
            negativeBtn.setText(cancle_lable);
        }
    }

    /**
     * 设置确定按钮的监听
     */
    public void setOkListner(OnBtnClickListener okListner) {
        this.okListner = okListner;
    }

    /**
     * 设置取消按钮的监听
     */
    public void setCancleListner(OnBtnClickListener cancleListner) {
        this.cancleListner = cancleListner;
    }

    /**
     * The callback takes no arguments and the dialog is not passed in, so a listener that needs
     * the dialog must keep its own reference.
     */
    public interface OnBtnClickListener extends EventListener {
        public void onBtnClicked();
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.btn_ok:

                // The dialog stays open after confirm, so the confirm listener has to dismiss it
                // if it should close.
                if (this.okListner != null) {
                    okListner.onBtnClicked();
                }

                break;

            case R.id.btn_off:
                if (this.cancleListner != null) {
                    cancleListner.onBtnClicked();
                }
                // Dismisses even when no cancel listener is set, and always after the listener has
                // run.
                dismiss();
                break;

            default:
                break;
        }
    }
}
