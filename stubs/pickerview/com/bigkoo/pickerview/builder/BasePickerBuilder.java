// Stand-in for the setters shared by com.bigkoo.pickerview.builder.TimePickerBuilder and OptionsPickerBuilder
// (Android-PickerView 4.x). Each returns the concrete builder so that calls chain.
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions options = new PickerOptions();

    public B setSubmitText(String text) { options.submitText = text; return (B) this; }

    public B setCancelText(String text) { options.cancelText = text; return (B) this; }

    public B setTitleText(String text) { options.titleText = text; return (B) this; }

    public B setSubmitColor(int color) { options.submitColor = color; return (B) this; }

    public B setCancelColor(int color) { options.cancelColor = color; return (B) this; }

    public B setBgColor(int color) { options.bgColor = color; return (B) this; }

    public B setTitleBgColor(int color) { options.titleBgColor = color; return (B) this; }

    public B setTitleColor(int color) { options.titleColor = color; return (B) this; }

    public B setSubCalSize(int size) { options.subCalSize = size; return (B) this; }

    public B setTitleSize(int size) { options.titleSize = size; return (B) this; }

    public B setContentTextSize(int size) { options.contentTextSize = size; return (B) this; }

    public B setDividerColor(int color) { options.dividerColor = color; return (B) this; }

    public B setTextColorCenter(int color) { options.textColorCenter = color; return (B) this; }

    public B setTextColorOut(int color) { options.textColorOut = color; return (B) this; }

    /** true: a centred dialog; false: a panel at the bottom of the screen. */
    public B isDialog(boolean isDialog) { options.isDialog = isDialog; return (B) this; }

    public B setOutSideCancelable(boolean cancelable) { options.outSideCancelable = cancelable; return (B) this; }

    /** Labels are shown beside every value in this stand-in; the flag is kept but does not change that. */
    public B isCenterLabel(boolean centerLabel) { options.isCenterLabel = centerLabel; return (B) this; }
}
