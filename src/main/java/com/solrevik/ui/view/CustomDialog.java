/*
 * Builds a confirmation dialog entirely in code. Builder collects a title, any number of message
 * lines and up to two buttons. create lays these out top to bottom in a white vertical
 * LinearLayout, with the buttons sharing one row. Each button calls its listener with the dialog
 * and the matching DialogInterface button constant, or simply dismisses the dialog when no
 * listener is given.
 */
package com.solrevik.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、若干行信息、确定/取消按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each call to create builds a new CustomDialog from the current settings, so one Builder can
     * produce several dialogs.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String[] messages;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 信息行（按顺序逐行显示）
         */
        public Builder setMessage(String... messages) {
            this.messages = messages;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The window feature has to be requested before setContentView, which comes at the
            // end.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            // 16 dp in pixels, for example 32 at density 2; the rows are spaced by this value and
            // by a quarter of it.
            int pad = (int) (16 * density);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            layout.setBackgroundColor(Color.WHITE);

            // Without a title, the dialog starts directly with the message rows.
            if (title != null) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(18);
                tvTitle.setTextColor(Color.BLACK);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setPadding(0, 0, 0, pad);
                layout.addView(tvTitle);
            }
            if (messages != null) {
                for (String m : messages) {
                    TextView tv = new TextView(context);
                    tv.setText(m);
                    tv.setTextColor(Color.DKGRAY);
                    tv.setPadding(0, pad / 4, 0, pad / 4);
                    layout.addView(tv);
                }
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, pad, 0, 0);
            // Added first, so the negative button sits to the left of the positive one.
            if (negativeButtonText != null) {
                buttons.addView(makeButton(dialog, negativeButtonText, negativeButtonClickListener,
                        DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveButtonText != null) {
                buttons.addView(makeButton(dialog, positiveButtonText, positiveButtonClickListener,
                        DialogInterface.BUTTON_POSITIVE));
            }
            // The row spans the full width so the weighted buttons split it evenly; a single
            // button fills the whole row.
            layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(layout);
            return dialog;
        }

        private Button makeButton(final CustomDialog dialog, String text,
                                  final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, the dialog is not dismissed here; closing it is
                    // left to the listener.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 gives each button an equal share of the row.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return button;
        }
    }
}
