/*
 * Builds a title-less dialog whose content is a white, rounded, vertical LinearLayout. Top to
 * bottom it holds a right-aligned close mark, a bold centred title and a message line. setData
 * fills the message from the login model, and setCloseListener wires the close mark.
 * setOnDismissListener adapts the platform dismiss callback to the nested GiftDismissListener. The
 * window background is made transparent so only the rounded card shows, and the card is handed to
 * callers through getContentView.
 */
package com.lanrolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolio.model.LoginModel;

/**
 * 登录后的新人礼包弹窗：白色圆角卡片，右上角关闭按钮。宽度由调用方在 show() 之后通过 getContentView() 设置。
 */
public class GiftPackageDialog extends Dialog {

    private final LinearLayout contentView;
    private final TextView closeTv;
    private final TextView messageTv;

    public GiftPackageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Base spacing of 16dp in pixels. At density 3 it is 48px, which gives 48px left and
        // right, 24px top and 96px bottom padding on the card.
        int padding = (int) (16 * density);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(padding, padding / 2, padding, padding * 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Corner radius of 8dp, for example 24px at density 3.
        background.setCornerRadius(8 * density);
        contentView.setBackground(background);

        closeTv = new TextView(context);
        closeTv.setText("×");
        closeTv.setTextSize(22);
        closeTv.setTextColor(Color.parseColor("#999999"));
        // Gravity.END on these layout params right-aligns only this child inside the vertical
        // layout; the title and message centre their text through their own gravity.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        contentView.addView(closeTv, closeParams);

        TextView titleTv = new TextView(context);
        titleTv.setText("新人礼包");
        titleTv.setTextSize(18);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        contentView.addView(titleTv);

        messageTv = new TextView(context);
        messageTv.setTextSize(14);
        messageTv.setTextColor(Color.parseColor("#666666"));
        messageTv.setGravity(Gravity.CENTER);
        // Top padding of one base unit keeps the message apart from the title.
        messageTv.setPadding(0, padding, 0, 0);
        contentView.addView(messageTv);

        setContentView(contentView);
        // Clearing the window background removes the default dialog frame, so the card's rounded
        // corners are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public void setData(LoginModel model) {
        // The gift message is shown only when the model reports a gift. Otherwise the text is
        // emptied, but the view stays in the layout with its top padding.
        messageTv.setText(model.isHas_gift() ? "恭喜您获得新人礼包" : "");
    }

    public void setCloseListener(View.OnClickListener listener) {
        // The listener is attached to the close mark only; nothing here dismisses the dialog, so
        // the caller's listener has to do that.
        closeTv.setOnClickListener(listener);
    }

    /**
     * Overloads rather than overrides Dialog.setOnDismissListener, since the parameter type
     * differs. It wraps the listener in a platform OnDismissListener that drops the
     * DialogInterface argument. The listener must be non-null, because it is called without a
     * check when the dialog is dismissed.
     */
    public void setOnDismissListener(final GiftDismissListener listener) {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismissed();
            }
        });
    }

    public interface GiftDismissListener {
        void onDismissed();
    }
}
