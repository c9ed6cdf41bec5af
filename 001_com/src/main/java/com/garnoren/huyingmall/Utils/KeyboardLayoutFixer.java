/*
 * Shrinks an activity's content view while the soft keyboard covers part of the window and
 * restores it when the keyboard goes away. attach creates an instance that registers a
 * global-layout listener on the first child of android.R.id.content. The view tree keeps the
 * listener, and with it the instance, alive. The first layout pass records the full height. Each
 * later pass compares the visible window frame with the root view height and rewrites the child's
 * layout height.
 */
package com.garnoren.huyingmall.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

// 监听布局变化, 键盘弹出时调整内容高度, 避免键盘遮挡内容
public class KeyboardLayoutFixer {
  private View contentView;
  private int fullHeight;
  /**
   * Holds the last visible-frame height seen, not a keyboard height, so updateLayout runs only
   * when the visible area changes.
   */
  private int lastKeyboardHeight;
  private FrameLayout.LayoutParams layoutParams;
  private Activity activity;
  private boolean firstLayout = true;
  private int statusBarHeight;

  private KeyboardLayoutFixer(final Activity activity) {
    int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
    this.activity = activity;
    FrameLayout content = activity.findViewById(android.R.id.content);
    contentView = content.getChildAt(0);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            if (firstLayout) {
              fullHeight = contentView.getHeight();
              firstLayout = false;
            }
            updateLayout();
          }
        }
    );
    // The listener uses layoutParams, which is set here after registration; global-layout
    // callbacks arrive on a later layout pass.
    layoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
  }

  public static void attach(Activity activity) {
    new KeyboardLayoutFixer(activity);
  }

  private int getVisibleHeight() {
    // 获取 contentView 可见区域的高度
    Rect visibleRect = new Rect();
    contentView.getWindowVisibleDisplayFrame(visibleRect);
    return visibleRect.bottom - visibleRect.top;
  }

  private void updateLayout() {
    int visibleHeight = getVisibleHeight();
    if (visibleHeight != lastKeyboardHeight) {
      int rootViewHeight = contentView.getRootView().getHeight();
      // 计算键盘高度
      int keyboardHeight = rootViewHeight - visibleHeight;
      // 超过高度四分之一认为是键盘弹起
      if (keyboardHeight > (rootViewHeight / 4)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          // 布局高度 是 键盘弹起时的可见高度 + 状态栏高度
          layoutParams.height = (rootViewHeight - keyboardHeight) + statusBarHeight;
        } else {
          layoutParams.height = (rootViewHeight - keyboardHeight);
        }
      } else {
        // 键盘隐藏
        layoutParams.height = fullHeight;
      }
      contentView.requestLayout();
      lastKeyboardHeight = visibleHeight;
    }
  }
}
