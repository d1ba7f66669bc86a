/*
 * Helpers for the soft keyboard: showing it for a view now or after a delay, hiding it for an
 * activity, and checking whether the input method is active. A layout watcher reports when the
 * keyboard appears, disappears or changes height. That watcher combines a size test on the
 * window's visible frame with isSoftKeyboardActive. The show and hide helpers reach the
 * InputMethodManager through a view's or an activity's Context.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import razerdp.basepopup.BasePopupSDK;
import razerdp.util.PopupUiUtils;

public abstract class KeyboardUtils {

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(Rect rect, boolean visible);
    }

    public static boolean isSoftKeyboardActive() {
        boolean isActive = false;
        try {
            // Uses the application held by BasePopupSDK, so no Context argument is needed. Any
            // exception during the lookup or the check leaves the result false.
            InputMethodManager methodManager = (InputMethodManager) BasePopupSDK.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (methodManager != null) {
                isActive = methodManager.isActive();
            }
        } catch (Exception e) {
            //ignore
            e.printStackTrace();
        }
        return isActive;
    }

    /**
     * 延迟打开键盘.
     */
    public static void showSoftInputDelayed(final View view, long delay) {
        if (view == null) return;

        // Queues the call on the view's message queue after the delay in milliseconds.
        // showSoftInput then does the focus handling.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(view);
            }
        }, delay);

    }

    /**
     * 这里实现了与 显示虚拟键盘类似的功能：在定位到焦点的情况下，显示隐藏的虚拟键盘
     * 弹出输入法并点亮指定View
     */
    public static void showSoftInput(View v) {
        if (null == v) {
            return;
        }
        // An unfocused view first requests focus, and the view that actually holds focus inside it
        // is used instead. If no view holds focus, nothing is shown.
        if (!v.hasFocus()) {
            v.requestFocus();
            v = v.findFocus();
            if (null == v) {
                return;
            }
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 添加键盘可见性监听器.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardVisibilityListener(Activity activity, KeyboardVisibilityListener listener) {
        // Returns null when activity or listener is null. Otherwise it returns the registered
        // listener so the caller can later remove it from the decor view's ViewTreeObserver.
        if (activity != null && listener != null) {
            final View decorView = activity.getWindow().getDecorView();
            ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public Rect visibleFrame = new Rect();
                public Rect keyboardRect = new Rect();

                public Rect contentRect = new Rect();

                public boolean lastVisible = false;
                public int lastKeyboardHeight = 0;

                @Override
                public void onGlobalLayout() {
                    //判断窗口可见区域大小
                    View content = decorView.findViewById(android.R.id.content);
                    if (content == null) {
                        return;
                    }
                    // The outer frame is measured from the content view's ancestor that sits
                    // directly under the decor view. It is reused on later layouts and measured
                    // again only while it stays empty.
                    if (contentRect.isEmpty()) {
                        ViewParent parent = content.getParent();
                        while (parent.getParent() != decorView && parent.getParent() instanceof View) {
                            parent = parent.getParent();
                        }
                        contentRect.set(((View) parent).getLeft(), ((View) parent).getTop(), ((View) parent).getRight(), ((View) parent).getBottom());
                    }

                    decorView.getWindowVisibleDisplayFrame(visibleFrame);
                    // The keyboard area runs from the bottom of the visible frame down to the
                    // bottom of the cached frame.
                    keyboardRect.set(visibleFrame.left, visibleFrame.bottom, visibleFrame.right, contentRect.bottom);

                    //检测是否弹出了输入法
                    boolean showInput = keyboardRect.height() > contentRect.height() >> 2 && isSoftKeyboardActive();
                    // The keyboard counts as shown when that area is taller than a quarter of the
                    // frame height and the input method is active. For example, a 2000-pixel frame
                    // with the visible bottom at 1200 gives 800, which is above 500. The listener
                    // fires only when visibility or height differs from the last report, so
                    // repeated layouts with no change stay silent.
                    if (showInput != lastVisible || keyboardRect.height() != lastKeyboardHeight) {
                        lastVisible = showInput;
                        lastKeyboardHeight = keyboardRect.height();
                        listener.onKeyboardVisibilityChanged(keyboardRect, lastVisible);
                    }
                }
            };
            PopupUiUtils.safeAddGlobalLayoutListener(decorView, globalListener);
            return globalListener;
        }
        return null;
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (null == activity) {
            return;
        }
        View v = activity.getWindow().getDecorView();
        // The root view's window token names the window whose keyboard is hidden. HIDE_NOT_ALWAYS
        // does not hide a keyboard shown with SHOW_FORCED, and any exception is swallowed.
        View rootView = v.getRootView();
        try {
            InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            //ignore
            e.printStackTrace();
        }
    }
}
