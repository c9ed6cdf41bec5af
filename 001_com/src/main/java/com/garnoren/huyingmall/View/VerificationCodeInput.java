/*
 * Builds a row of single-character EditTexts for entering a code, with the box count, sizes,
 * backgrounds and input type taken from styled attributes. Typing a character moves focus to the
 * first empty box. Delete, from the key or from delete(), clears the last filled box and moves
 * focus there. After every text change, checkComplete rebuilds the code and notifies the listener
 * once all codeLength boxes hold a character. The focus listener swaps each box between the
 * focused and normal backgrounds. onMeasure and onLayout place the boxes left to right, boxSpacing
 * apart, offset down by verticalMargin.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入框,每一位对应一个EditText
 */
public class VerificationCodeInput extends LinearLayout implements TextWatcher {
    // region resources
    private static final String TAG = "VerificationCodeInput";
    /**
     * These are compared with the inputType attribute. Any other value, or no value, leaves each
     * box with the phone input class.
     */
    private static final String TYPE_NUMBER = "number";
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_PASSWORD = "password";
    private static final String TYPE_PHONE = "phone";
    // endregion
    private CompleteListener onCompleteListener;
    /**
     * Read once in the constructor, this sets how many boxes exist and how many characters make a
     * complete code.
     */
    private int codeLength = 6;
    private int boxSpacing;
    /**
     * 80 px is the fallback used when the box_width or box_height attribute is absent.
     */
    private int boxWidth = 80;
    private int boxHeight = 80;
    private int verticalMargin;
    private Drawable focusedBackground;
    private Drawable normalBackground;
    /**
     * defaultBackground and filledBackground are used only by resetBackgrounds and
     * setFilledBackgrounds, which restyle the whole row at once.
     */
    private Drawable defaultBackground;
    private Drawable filledBackground;
    private int textColor;
    private String inputType;
    @SuppressWarnings("unused")
    private boolean cursorVisible = false;

    /**
     * Boxes appear here in the same order as the child views, so index i is child i and has view
     * id i.
     */
    private List<EditText> editTexts = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * Rebuilt by checkComplete on each edit. It holds the characters up to the first
     * empty box.
     */
    private StringBuilder code = new StringBuilder();

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        // The indices are positions in the VerificationCodeInput styleable array. If the
        // attributes in that declaration are reordered, each read returns a different attribute.
        codeLength = ta.getInt(0, 6);
        boxSpacing = (int) ta.getDimension(5, 0);
        verticalMargin = (int) ta.getDimension(7, 0);
        focusedBackground = ta.getDrawable(2);
        normalBackground = ta.getDrawable(3);
        defaultBackground = ta.getDrawable(1);
        filledBackground = ta.getDrawable(4);
        textColor = ta.getColor(9, Color.BLACK);
        inputType = ta.getString(10);
        boxWidth = (int) ta.getDimension(8, boxWidth);
        boxHeight = (int) ta.getDimension(6, boxHeight);

        // Every value has already been copied into fields, so the TypedArray can be recycled
        // before the boxes are built.
        ta.recycle();

        createEditTexts();
    }

    /**
     * Receives the full code, exactly codeLength characters, each time all boxes are filled.
     */
    public interface CompleteListener {
        void onComplete(String content);
    }

    /**
     * 监听键盘输入
     */
    View.OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacting only to ACTION_DOWN clears one box per key press. Returning false still
            // lets the EditText process the key itself.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                clearLastInput();
            }
            return false;
        }
    };

    /**
     * 焦点修改监听器
     */
    View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A box that already holds a character keeps its focused or filled background when
            // focus leaves it. Only empty boxes, or boxes still showing normalBackground, are
            // restyled. The comparison checks drawable identity, not drawable content.
            if (v.getBackground() != normalBackground && !TextUtils.isEmpty(((EditText) v).getText().toString())) {
                return;
            }
            setBoxFocus(((EditText) v), hasFocus);
        }
    };

    /**
     * 处理删除键：清除最后一个有值的格子，并把焦点移到该格子
     */
    private void clearLastInput() {
        // Example with 6 boxes where boxes 0 to 2 are filled. The first loop gives boxes 0 to 2
        // the focused background. The second loop finds box 2, focuses it, resets box 3 to normal
        // and clears box 2. That clear fires afterTextChanged, which rebuilds the code as "ab" and
        // does not call the listener.
        int childCount = getChildCount();
        // 已填写的格子设置为选中背景
        for (int i = 0; i < childCount && ((EditText) getChildAt(i)).getText().length() == 1; i++) {
            setBoxFocus(editTexts.get(i), true);
        }
        int maxMove = childCount - 1;
        for (int i = maxMove; i >= 0; i--) {
            EditText currentCell = ((EditText) this.getChildAt(i));
            if (currentCell.getText().length() == 1) {
                currentCell.requestFocus();
                if (i < maxMove) {
                    setBoxFocus(editTexts.get(i + 1), false);
                }
                // The cursor is placed after the character before clearing, so the empty box keeps
                // its cursor at position 0.
                currentCell.setSelection(1);
                currentCell.getText().clear();
                currentIndex = i;
                break;
            }
        }
    }

    /**
     * 检查是否完成
     */
    private void checkComplete() {
        // Characters are collected up to the first empty box. If box 2 is the first empty one,
        // code holds only boxes 0 and 1, and the listener is skipped.
        boolean complete = true;
        code = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            @SuppressWarnings("UnnecessaryLocalVariable")
            EditText editText = (EditText) this.getChildAt(i);
            String text = editText.getText().toString();
            if (text.length() == 0) {
                complete = false;
                break;
            }
            code.append(text);
        }
        if (complete && onCompleteListener != null) {
            onCompleteListener.onComplete(code.toString());
        }
    }

    /**
     * 找到第一个对象为空
     */
    private void focusFirstEmpty() {
        // Focuses the lowest-index empty box. When every box is filled, focus stays where it is.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            @SuppressWarnings("UnnecessaryLocalVariable")
            EditText editText = (EditText) this.getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                break;
            }
        }
    }

    /**
     * 创建codeLength个EditText
     */
    private void createEditTexts() {
        // Each box is inflated with no parent. Its size, margins and gravity therefore come only
        // from the params built here.
        for (int i = 0; i < codeLength; i++) {
            //dynamically create editText
            EditText editText = (EditText) View.inflate(getContext(), R.layout.view_verification_code_input_edittext, null);

            //上下左右的间距
            LayoutParams params = new LayoutParams(boxWidth, boxHeight);
            params.topMargin = params.bottomMargin = verticalMargin;
            params.rightMargin = params.leftMargin = boxSpacing;
            params.gravity = Gravity.CENTER;

            if (i==0) { //first one
                setBoxFocus(editText, true);
                editText.requestFocus();
            } else {
                setBoxFocus(editText, false);
            }

            //设置文字颜色
            editText.setTextColor(textColor);
            //设置editText的参数，即高度、宽度、间距
            editText.setLayoutParams(params);
            //设置编辑框里文本居中显示
            editText.setGravity(Gravity.CENTER);
            //设置文本输入的类型为电话号码
            editText.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            //设置最大输入区域
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // The length filter allows at most one character per box. The password branch keeps
            // the phone input class and only masks the shown text, while an unknown type keeps the
            // phone class set above.
            if (TYPE_NUMBER.equals(inputType)) {
                //强制为数字键盘，禁止输入非法数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (TYPE_PASSWORD.equals(inputType)) {
                //密码形式
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if (TYPE_TEXT.equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (TYPE_PHONE.equals(inputType)) {
                editText.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            }

            //设置id
            editText.setId(i);
            editText.setEms(1);
            //设置文本改变的监听者
            editText.addTextChangedListener(this);
            //禁止复制粘贴
            setDisEnableCopyPaster(editText);
            // Boxes are added at index i, so their child order matches their ids and their order
            // in editTexts.
            addView(editText, i);//将editText放进布局View中
            editTexts.add(editText);
            editText.setOnKeyListener(keyListener);
            editText.setOnFocusChangeListener(focusListener);
        }
    }

    /**
     * 设置文本框背景状态
     *
     * @param view
     * @param hasFocus
     */
    private void setBoxFocus(EditText view, boolean hasFocus) {
        // Guards against a null box, for example when getChildAt is given an index past the last
        // child.
        if (view == null) {
            return;
        }
        // Gaining focus also enables the box. Losing focus only changes the background and leaves
        // the enabled state alone.
        view.setBackground(hasFocus ? focusedBackground : normalBackground);
        if (hasFocus) {
            view.setEnabled(true);
        }
    }

    /**
     * 禁止复制粘贴
     *
     * @param editText
     */
    public static void setDisEnableCopyPaster(EditText editText) {
        // Long press and text selection are turned off. Because the action-mode callback returns
        // false from onCreateActionMode, no copy or paste menu can appear.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deletions leave the box empty and do not move focus. Every edit rebuilds the code and
        // checks completion.
        if (s.length() > 0) {
            //跳转到下一个为空的对象
            focusFirstEmpty();
        }
        // On deletion this runs without any focus move, so the code shrinks and the listener is
        // not called.
        checkComplete();
    }

    // region interface

    public void delete() {
        // Behaves like pressing the delete key, for callers that supply their own keypad.
        clearLastInput();
    }

    public String getText() {
        // Returns the code as of the last text change, up to the first empty box, not a fresh read
        // of the boxes. It is empty before any edit.
        return code.toString();
    }

    @SuppressWarnings("deprecation")
    public void resetBackgrounds() {
        // Applies defaultBackground to every box, regardless of content or focus.
        for (EditText editText : editTexts) {
            editText.setBackground(defaultBackground);
        }
    }

    @SuppressWarnings("deprecation")
    public void setFilledBackgrounds() {
        for (EditText editText : editTexts) {
            editText.setBackground(filledBackground);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // endregion

    // region override
    @Override
    public void setEnabled(boolean enabled) {
        // Only the boxes are enabled or disabled, because super.setEnabled is never called, so the
        // layout's own enabled state is unchanged.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            //noinspection UnnecessaryLocalVariable
            View v = getChildAt(i);
            v.setEnabled(enabled);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout params margins and gravity are ignored here. With 80 px boxes and 10 px spacing,
        // box 2 starts at x = 180, and every box sits verticalMargin below the top. Each box is
        // also forced visible.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            v.setVisibility(View.VISIBLE);
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            int left = (w + boxSpacing) * i;
            int top = verticalMargin;
            v.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is worked out from the first box alone. With 6 boxes 80 px wide and 10 px
        // spacing, the width is 90 × 6 − 10 = 530, and the height is the box height plus twice
        // verticalMargin. resolveSize then fits both values to the parent's specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
        }
        if (childCount > 0) {
            View v = getChildAt(0);
            int w = ((v.getMeasuredWidth() + boxSpacing) * codeLength - boxSpacing);
            int h = v.getMeasuredHeight() + verticalMargin * 2;
            setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        }
    }

    // endregion

    // region public accessors

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Child params are created as LinearLayout.LayoutParams from XML attributes.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Passing false removes each box's touch and focus listeners, so backgrounds stop following
     * focus. Passing true changes nothing, and the cursorVisible field is never touched.
     */
    public void setCursorVisible(boolean isCursorVisible) {
        if (!isCursorVisible) {
            for (EditText view : editTexts) {
                view.setOnTouchListener(null);
                view.setOnFocusChangeListener(null);
            }
        }
    }

    public void setOnCompleteListener(CompleteListener completeListener) {
        this.onCompleteListener = completeListener;
    }

    public void setText(String content) {
        // Null or empty content clears every box, highlights and focuses the first box, and resets
        // currentIndex. Each clear fires afterTextChanged, which rebuilds the code as empty.
        if (TextUtils.isEmpty(content)) {
            for (int i = 0; i < codeLength; i++) {
                EditText currentCell = (EditText) this.getChildAt(i);
                if (i == 0) {
                    setBoxFocus(currentCell, true);
                    currentCell.requestFocus();
                } else {
                    setBoxFocus(currentCell, false);
                }
                currentCell.getText().clear();
            }
            currentIndex = 0;
        } else {
            // Box i gets character i. Characters past codeLength are ignored, and boxes past the
            // content's length keep their old text. Example: "123" in 6 boxes fills boxes 0 to 2
            // and focuses box 3. Each setText fires afterTextChanged, so the listener runs once
            // all boxes are filled.
            for (int i = 0; i < codeLength; i++) {
                EditText currentCell = (EditText) this.getChildAt(i);
                if (i <= content.length() - 1) {
                    currentCell.setText(Character.toString(content.charAt(i)));
                    currentCell.setSelection(1);
                    currentIndex = i;
                    if (i < codeLength - 1) {
                        EditText nextCell = (EditText) this.getChildAt(i + 1);
                        setBoxFocus(nextCell, true);
                        nextCell.requestFocus();
                    }
                }
            }
        }
    }
    // endregion
}
