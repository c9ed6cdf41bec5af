/*
 * Code entry view made of a row of single-character EditText cells, configured from XML
 * attributes, with spacing computed from the available width. A shared text watcher moves focus to
 * the first empty cell after each typed character. Once every cell holds a character, it joins
 * them, hands the string to the completion listener and disables all cells. The delete key moves
 * focus back to the last filled cell, and a shared focus listener switches cell backgrounds
 * between a focused and a normal drawable.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnoren.huyingmall.R;

public class VerificationCodeInput1 extends ViewGroup {

    private static final String TEXT_TYPE = "text";
    private static final String NUMBER_TYPE = "number";
    private static final String PASSWORD_TYPE = "password";
    private static final String PHONE_TYPE = "phone";

    /**
     * 背景获取焦点
     */
    private Drawable focusBackground = null;

    /**
     * 背景默认
     */
    private Drawable normalBackground = null;

    /**
     * 输入框类型
     */
    private String inputType = PASSWORD_TYPE;

    /**
     * 输入框个数
     */
    private int childCount = 4;

    /**
     * 输入框间距
     */
    private int cellMargin = 14;

    /**
     * 输入框高
     */
    private int cellHeight = 120;

    /**
     * 输入框宽
     */
    private int cellWidth = 120;

    /**
     * 输入框上下间距
     */
    private int cellVerticalMargin = 14;

    /**
     * Attributes are read by index from the VerificationCodeInput styleable. Absent margins become
     * 0, absent width and height keep 120, and an absent type string leaves inputType null.
     * Children are built at the end, so every value they use must be read first.
     */
    public VerificationCodeInput1(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        childCount = typedArray.getInt(0, 4);
        cellMargin = (int) typedArray.getDimension(5, 0);
        cellVerticalMargin = (int) typedArray.getDimension(7, 0);
        focusBackground = typedArray.getDrawable(2);
        normalBackground = typedArray.getDrawable(3);
        inputType = typedArray.getString(10);
        cellWidth = (int) typedArray.getDimension(8, cellWidth);
        cellHeight = (int) typedArray.getDimension(6, cellHeight);
        typedArray.recycle();
        setupChildViews();
    }

    /**
     * 设置子控件
     */
    private void setupChildViews() {
        // One watcher serves all cells. An empty result (a deletion) does nothing here, since
        // moving back is done by the key listener.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    // 被删，不用处理
                } else {
                    focusFirstEmpty();
                    commitIfComplete();
                }
            }
        };

        /**
         * 输入框删除键的监听
         */
        final OnKeyListener keyListener = new OnKeyListener() {
            @Override
            public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key event to the cell's own handling, so the delete
                // itself still happens.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    focusLastFilled();
                }
                return false;
            }
        };

        // Builds childCount cells, all sharing the same watcher, key and focus listeners, and
        // background drawables.
        for (int i = 0; i < childCount; i++) {
            EditText et = new EditText(getContext());
            // 参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutParams.topMargin = layoutParams.bottomMargin = cellVerticalMargin;
            layoutParams.rightMargin = layoutParams.leftMargin = cellMargin;
            layoutParams.gravity = Gravity.CENTER;

            et.setOnKeyListener(keyListener);
            updateBackground(et, false);
            et.setTextColor(Color.BLACK);
            et.setLayoutParams(layoutParams);
            et.setGravity(Gravity.CENTER);
            // Caps each cell at one character; focusLastFilled relies on this when it treats a
            // length of 1 as filled.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

            // Calling equals on the constants keeps a null inputType safe; a null or unknown type
            // keeps the EditText default input type.
            if (NUMBER_TYPE.equals(inputType)) {
                et.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            } else if (PASSWORD_TYPE.equals(inputType)) {
                // 密码
                PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                et.setTransformationMethod(method);
            } else if (TEXT_TYPE.equals(inputType)) {
                et.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            } else if (PHONE_TYPE.equals(inputType)) {
                //拨打电话
                et.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            }
            et.setId(i);
            et.setEms(1);

            // 改变光标的位置
            et.addTextChangedListener(textWatcher);
            // focusChangeListener is a field initializer, so it is already set when the
            // constructor body calls this method.
            et.setOnFocusChangeListener(focusChangeListener);

            // 绘制item
            addView(et, i);
        }
    }

    /**
     * Sets the normal drawable when the cell is not focused and the focus drawable when it is; if
     * the matching drawable is null, the background is left as it is.
     */
    private void updateBackground(EditText editText, boolean isFocus) {
        //背景不为空 且 未聚焦
        if (normalBackground != null && !isFocus) {
            editText.setBackground(normalBackground);
        } else if (focusBackground != null && isFocus) {
            editText.setBackground(focusBackground);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(getClass().getName(), "onLayout width = " + getMeasuredWidth());
        int count = getChildCount();
        View child;
        int childLeft;
        int childTop;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // Places the cells in one row. For a 120-pixel cell and a margin of 120, cell 2 starts
            // at 120 + 240 * 2 = 600, and every cell sits cellVerticalMargin from the top.
            childLeft = cellMargin + (childW + cellMargin) * i;
            childTop = cellVerticalMargin;
            child.layout(childLeft, childTop, childLeft + childW, childTop + childH);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width == -1) {
            width = getScreenWidth();
        }
        Log.d(getClass().getName(), "onMeasure width " + width);
        int childCount = getChildCount();
        View childView;
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
        if (childCount > 0) {
            View child = getChildAt(0);
            int rawChildWidth = child.getMeasuredWidth();
            // 根据屏幕宽度调整间距
            if (width != -2) {
                // Spreads the free width over childCount + 1 gaps: 1080 pixels wide with four
                // 120-pixel cells gives (1080 - 480) / 5 = 120, and integer division drops any
                // remainder. onLayout then uses this new cellMargin.
                cellMargin = (width - rawChildWidth * childCount) / (childCount + 1);
            }
            int rawHeight = child.getMeasuredHeight() + cellVerticalMargin * 2;

            int rawWidth = rawChildWidth * childCount + cellMargin * (childCount + 1);
            // The requested size is the cells plus all gaps wide, and one cell plus top and bottom
            // margins high, clipped to the parent's specs by resolveSize; with no children,
            // super's size stands.
            setMeasuredDimension(resolveSize(rawWidth, widthMeasureSpec),
                    resolveSize(rawHeight, heightMeasureSpec));
        }
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the cells change state; super is not called, so the group's own enabled flag stays
        // as it was.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    private static final String TAG = "VerificationCodeInput";

    /**
     * 验证监听回调
     */
    public interface OnCompleteListener {
        void onComplete(String content);
    }

    /**
     * Without a listener the code is never delivered and the cells are not disabled.
     */
    private OnCompleteListener onCompleteListener;

    public void setOnCompleteListener(OnCompleteListener mOnCompleteListener) {
        this.onCompleteListener = mOnCompleteListener;
    }

    /**
     * 获取焦点监听
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Swaps the background only for an empty cell or one still showing the normal
            // drawable, compared by identity because all cells share it. A filled cell that
            // already shows the focus drawable keeps it after losing focus.
            if (v.getBackground() == normalBackground || TextUtils.isEmpty(((EditText) v).getText().toString())) {
                updateBackground((EditText) v, hasFocus);
            }
        }
    };

    /**
     * Scans left to right and focuses the first cell with no text; if every cell is filled, focus
     * stays where it is.
     */
    private void focusFirstEmpty() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText et = (EditText) getChildAt(i);
            int len = et.getText().length();
            if (len < 1) {
                et.requestFocus();
                break;
            }
        }
    }

    private void commitIfComplete() {
        StringBuilder sb = new StringBuilder();
        // Reads the configured count rather than getChildCount. The scan stops at the first empty
        // cell, so with cells 1, 2, empty, 4 nothing is sent.
        int childCount = this.childCount;
        boolean isFilled = true;
        for (int i = 0; i < childCount; i++) {
            EditText et = (EditText) getChildAt(i);
            String content = et.getText().toString();

            if (content.length() == 0) {
                isFilled = false;
                break;
            }
            sb.append(content);
        }
        Log.d(TAG, "checkAndCommit:" + sb.toString());
        if (isFilled && onCompleteListener != null) {
            onCompleteListener.onComplete(sb.toString());
            // Disabling every cell after delivery stops further edits until setEnabled(true) is
            // called.
            setEnabled(false);
        }
    }

    /**
     * Scans from the right for the last cell holding a character and puts the cursor after it, so
     * the next delete removes that character; with all cells empty, focus stays put.
     */
    private void focusLastFilled() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            EditText et = (EditText) getChildAt(i);
            String content = et.getText().toString();
            int len = content.length();
            if (len == 1) {
                et.requestFocus();
                et.setSelection(1);
                break;
            }
        }
    }
}
