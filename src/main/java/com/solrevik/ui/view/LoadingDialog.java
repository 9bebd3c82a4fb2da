/*
 * Builds and shows a small loading dialog in code. create and setMessage only store settings. show
 * makes a new Dialog with a spinner and an optional message on a rounded, translucent black panel,
 * shows it, and returns it for the caller to dismiss.
 */
package com.solrevik.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：LoadingDialog.create(context).setMessage(msg).show() 显示并返回对话框
 */
public class LoadingDialog {
    private final Context context;
    private String message;

    private LoadingDialog(Context context) {
        this.context = context;
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 创建并显示对话框
     */
    public Dialog show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, used as the panel padding and, halved, as the gap above the message.
        int pad = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // A null or empty message is hidden with GONE, so the spinner stands alone with no blank
        // gap.
        if (message != null && message.length() > 0) {
            tv.setText(message);
            tv.setPadding(0, pad / 2, 0, 0);
        } else {
            tv.setVisibility(View.GONE);
        }
        layout.addView(tv);

        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the rounded panel visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back cancels the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
