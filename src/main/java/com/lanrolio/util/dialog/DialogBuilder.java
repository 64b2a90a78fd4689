/*
 * Builds and shows a platform AlertDialog with an optional title, a message and up to two buttons.
 * The Builder collects the settings and applies them only in show(). A button is added only when
 * its text was set, and its click reaches the caller as a View click on the button itself. Button
 * colours are colour resource ids, applied after the dialog is shown.
 */
package com.lanrolio.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.View;

/**
 * 确认对话框：标题、内容和两个按钮。点击任一按钮后对话框自行关闭。
 */
public class DialogBuilder {

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        /**
         * Cancelable by default, so back and outside taps close the dialog unless this is turned
         * off.
         */
        private boolean cancelable = true;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private int positiveColor;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private int negativeColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 空文字表示不显示标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            // Colour 0 keeps the default button colour.
            return setPositiveButton(text, listener, 0);
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener, @ColorRes int textColor) {
            this.positiveText = text;
            this.positiveListener = listener;
            this.positiveColor = textColor;
            return this;
        }

        /**
         * listener 为 null 时点击只关闭对话框
         */
        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            return setNegativeButton(text, listener, 0);
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener, @ColorRes int textColor) {
            this.negativeText = text;
            this.negativeListener = listener;
            this.negativeColor = textColor;
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(cancelable);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            final AlertDialog dialog = builder.create();
            // With null text the button is left out, whatever listener was given.
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, clickOf(positiveListener));
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, clickOf(negativeListener));
            }
            // getButton returns null until the dialog is shown, so colours can only be applied
            // after show().
            dialog.show();
            if (positiveText != null && positiveColor != 0) {
                // positiveColor is a colour resource id resolved through Resources; 0 is skipped
                // because it is never a valid id.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(positiveColor));
            }
            if (negativeText != null && negativeColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(negativeColor));
            }
            return dialog;
        }

        private static DialogInterface.OnClickListener clickOf(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (listener != null) {
                        // Passes the Button view, so listeners written for ordinary views can be
                        // reused here.
                        listener.onClick(((AlertDialog) dialogInterface).getButton(which));
                    }
                }
            };
        }
    }
}
