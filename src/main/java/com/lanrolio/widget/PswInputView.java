/*
 * Acts as its own text editor: a tap requests focus and shows the soft keyboard. Keyboard input
 * arrives either through the InputConnection built in onCreateInputConnection or as key events in
 * onKeyDown. Both paths lead into addDigit and deleteDigit, which edit the shared input buffer and
 * redraw; on the sixth digit addDigit hands the password to the callback. onDraw renders the
 * bordered six-cell box with one dot per stored digit, never the digits themselves.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 六位支付密码输入框：数字来自软键盘，每格显示一个圆点；输满六位时通过 InputCallBack 交出密码，
 * clearInput 清空后需重新输入。
 */
public class PswInputView extends View {

    /**
     * Number of digits accepted and of cells drawn.
     */
    private static final int LENGTH = 6;

    /**
     * Holds at most LENGTH characters, each a digit, because only addDigit appends and it enforces
     * the limit.
     */
    private final StringBuilder input = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private InputCallBack inputCallBack;

    public PswInputView(Context context) {
        this(context, null);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.BLACK);
        // Being focusable in touch mode lets requestFocus succeed on a tap, so the keyboard can
        // attach.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setInputCallBack(InputCallBack callBack) {
        inputCallBack = callBack;
    }

    public void clearInput() {
        // Empties the buffer so entry can start over; no callback fires here.
        input.setLength(0);
        invalidate();
    }

    private void addDigit(char digit) {
        // Digits after the sixth are dropped, so the callback fires only on the step to full
        // length.
        if (input.length() >= LENGTH) {
            return;
        }
        input.append(digit);
        invalidate();
        // Fires once per fill. After clearInput or a delete, reaching six digits again fires it
        // again.
        if (input.length() == LENGTH && inputCallBack != null) {
            String password = input.toString();
            inputCallBack.onInputFinish(password);
            inputCallBack.onInputComplete(password);
        }
    }

    private void deleteDigit() {
        if (input.length() > 0) {
            input.deleteCharAt(input.length() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The keyboard is shown on finger lift. Returning true for every action keeps the gesture
        // coming here until that UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Tells the input method that this view accepts text, which is required before it will
        // call onCreateInputConnection.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requests a numeric password keyboard. The DONE action and the no-extract-UI flag keep
        // the full-screen editor from appearing, for example in landscape.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // The overrides below handle committed text and deletions directly instead of using the
        // base class's behaviour, sending digits to addDigit and deletes to deleteDigit.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Only digits pass this filter: committing "1a2" adds 1 and 2, and other
                // characters are ignored.
                for (int i = 0; i < text.length(); i++) {
                    if (Character.isDigit(text.charAt(i))) {
                        addDigit(text.charAt(i));
                    }
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // One trailing digit is removed per character requested before the cursor.
                // afterLength is not used, since nothing is ever kept after the last digit.
                for (int i = 0; i < beforeLength; i++) {
                    deleteDigit();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes 0 to 9 are consecutive, so the offset from KEYCODE_0 gives the digit
            // character; KEYCODE_7 yields '7'.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteDigit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each cell is 44dp, so the preferred size is six cells wide and one tall: 264 by 44dp.
        int cell = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(cell * LENGTH, widthMeasureSpec), resolveSize(cell, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the whole border stroke inside the view, so it
        // is not clipped.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawRect(rect, borderPaint);
        float cellWidth = rect.width() / LENGTH;
        // Five inner dividers split the box into six equal cells.
        for (int i = 1; i < LENGTH; i++) {
            float x = rect.left + cellWidth * i;
            canvas.drawLine(x, rect.top, x, rect.bottom, borderPaint);
        }
        // Dot radius is an eighth of the smaller cell side, so dots stay round and inside cells
        // that are not square.
        float radius = Math.min(cellWidth, rect.height()) / 8;
        for (int i = 0; i < input.length(); i++) {
            canvas.drawCircle(rect.left + cellWidth * (i + 0.5f), rect.centerY(), radius, dotPaint);
        }
    }

    /** 输满六位时两个回调都会收到密码，实现其一即可。 */
    public interface InputCallBack {
        default void onInputFinish(String password) {
        }

        default void onInputComplete(String password) {
        }
    }
}
