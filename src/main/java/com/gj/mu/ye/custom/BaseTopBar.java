/*
 * A custom top bar. The constructor inflates the bar layout into this view, binds it, and applies
 * the XML attributes once: background, left icon, title text, color and size, right text and
 * image, status-bar fitting and the loading indicator. After that the host changes the same child
 * views through the setters. Back taps call onBackPressed on the context, and right-side taps go
 * to the listener stored by setBarRightClickListener. The left and theme listener setters store
 * nothing.
 */
package com.gj.mu.ye.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gj.music.DeviceUtils;
import com.gj.music.ResourceIds2;
import com.gj.music.StyleableAttrs3;
import com.gj.music.TopBarBinding;
import com.gj.music.ViewIds;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class BaseTopBar extends ConstraintLayout implements View.OnClickListener {

    public Context context;
    public TopBarBinding binding;
    /**
     * Set by setBarRightClickListener; while it is null, right-side taps do nothing.
     */
    public RightClickListener rightClickListener;

    public void startLoading() {
        binding.loadingView.start();
    }

    public void stopLoading() {
        binding.loadingView.stop();
    }

    public void inflateLayout() {
        // Inflates with this view as the parent, so the children attach directly to the bar and
        // TopBarBinding.bind can find them on it.
        LayoutInflater.from(context).inflate(ResourceIds2.topBar, this);
        binding = TopBarBinding.bind(this);
    }

    /**
     * 设置背景透明度
     */
    public void setBackgAlpha(float alpha) {
        // Fades the background and the title together; the left and right views keep their alpha.
        binding.backgroundView.setAlpha(alpha);
        binding.midTitle.setAlpha(alpha);
    }

    /**
     * 设置右侧点击事件
     */
    public void setBarRightClickListener(RightClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * 设置左侧点击事件
     */
    public void setBarLeftClickListener(LeftClickListener listener) {

    }

    public void setBarThemeClickListener(ThemeClickListener listener) {

    }

    /**
     * 左侧图标是否可见
     */
    public void setLeftIconVisivle(boolean visivle) {
        if (visivle) {
            binding.leftIcon.setVisibility(VISIBLE);
        } else {
            binding.leftIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置左侧文字
     */
    public void setLeftText(String text) {
        // Showing left text hides the icon as INVISIBLE, so it still takes its space until
        // setLeftIconVisivle(true) shows it again.
        binding.leftText.setText(text);
        binding.leftText.setVisibility(VISIBLE);
        binding.leftIcon.setVisibility(INVISIBLE);
    }

    /**
     * 左侧文字颜色
     */
    public void setLeftTextColor(int color) {
        binding.leftText.setTextColor(color);
    }

    /**
     * 设置标题
     */
    public void setMidTitleText(String text) {
        binding.midTitle.setText(text);
    }

    /**
     * 标题是否可见
     */
    public void setMidTitleVisible(boolean visible) {
        binding.midTitle.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 右侧图片
     */
    public void setRightImage(int resId) {
        binding.rightImage.setImageResource(resId);
    }

    /**
     * 右侧图片是否可见
     */
    public void setRightImageVisible(boolean visible) {
        binding.rightImage.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 右侧文字
     */
    public void setRightText(String text) {
        // Null or empty text is ignored and leaves the previous text and visibility; hiding the
        // right text takes setRightTextVisible(false).
        if (!TextUtils.isEmpty(text)) {
            binding.rightText.setVisibility(VISIBLE);
            binding.rightText.setText(text);
        }
    }

    /**
     * 右侧文字和图片是否可见
     */
    public void setRightTextVisible(boolean visible) {
        // Toggles the right image too, not only the text.
        binding.rightText.setVisibility(visible ? VISIBLE : INVISIBLE);
        binding.rightImage.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public interface LeftClickListener{ }
    public interface RightClickListener{
        void onRightClick();
    }
    public interface ThemeClickListener{}

    public BaseTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Inflating has to come first because every later step writes through binding. All attributes
     * are read before the array is recycled, and each one is applied only when it differs from its
     * default, so omitted attributes keep the layout's values. For example, a title color of 0,
     * which is fully transparent, is treated as absent and keeps the layout's color.
     */
    public final void initAttributes(AttributeSet attrs) {
        inflateLayout();
        /** 获取相应参数属性值 **/
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs3.styleableAttrs);
        // 背景
        int backgroundValue = typedArray.getResourceId(StyleableAttrs3.styleableAttrs_backgroundAttr, 0);
        boolean leftIconValue = typedArray.getBoolean(StyleableAttrs3.styleableAttrs_leftIconVisibleAttr, true);
        boolean fitStatusBarAttr = typedArray.getBoolean(StyleableAttrs3.styleableAttrs_fitStatusBarAttr, false);

        int rightImageAttr = typedArray.getResourceId(StyleableAttrs3.styleableAttrs_rightImageAttr, 0);
        boolean rightImageVISIBLE = typedArray.getBoolean(StyleableAttrs3.styleableAttrs_rightImageVisibleAttr, true);
        int leftImageResource = typedArray.getResourceId(StyleableAttrs3.styleableAttrs_leftImageAttr, 0);
        int titleColor = typedArray.getColor(StyleableAttrs3.styleableAttrs_titleColorAttr, 0);
        int rightTextColor = typedArray.getColor(StyleableAttrs3.styleableAttrs_rightTextColorAttr, 0);
        int titleSize = typedArray.getDimensionPixelOffset(StyleableAttrs3.styleableAttrs_titleSizeAttr, 0);
        boolean loadingStyle = typedArray.getBoolean(StyleableAttrs3.styleableAttrs_loadingAttr, false);
        // Title and right text start empty, so the isEmpty checks below skip them when the
        // attribute is missing; isEmpty treats null as empty too.
        CharSequence charSequence = ""; // 标题
        if (typedArray.hasValue(StyleableAttrs3.styleableAttrs_titleAttr)) {
            charSequence = typedArray.getString(StyleableAttrs3.styleableAttrs_titleAttr);
        }
        CharSequence rightSequence = ""; // 右侧文字
        if (typedArray.hasValue(StyleableAttrs3.styleableAttrs_rightTextAttr)) {
            rightSequence = typedArray.getString(StyleableAttrs3.styleableAttrs_rightTextAttr);
        }
        // Every value has been read at this point; the array must not be used after recycle.
        typedArray.recycle();

        // 背景
        if (backgroundValue != 0) {
            binding.backgroundView.setBackgroundResource(backgroundValue);
        }
        // 左侧icon是否可见
        if (!leftIconValue) {
            // Uses GONE, so a bar hidden by attribute takes no space, while setLeftIconVisivle and
            // setLeftText use INVISIBLE and keep the space.
            binding.leftIcon.setVisibility(GONE);
        }

        // 左侧icon图片
        if (leftImageResource != 0) {
            binding.leftIcon.setImageResource(leftImageResource);
        }

        // 标题
        if (!TextUtils.isEmpty(charSequence)) {
            binding.midTitle.setText(charSequence);
        }

        // 标题颜色
        if (titleColor != 0) {
            binding.midTitle.setTextColor(titleColor);
        }

        // 右侧文字颜色
        if (rightTextColor != 0) {
            binding.rightText.setTextColor(rightTextColor);
        }

        // 标题大小
        if (titleSize != 0) {
            // The size was read as pixels, so it is applied as COMPLEX_UNIT_PX to avoid scaling it
            // twice; for example, 18sp read as 54px on a 3x screen stays 54px.
            binding.midTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }

        // 右侧文字
        if (!TextUtils.isEmpty(rightSequence)) {
            binding.rightText.setVisibility(VISIBLE);
            binding.rightText.setText(rightSequence);
        }

        // 右侧图片
        if (rightImageAttr != 0) {
            // The right-image visibility attribute is used only when an image resource is given;
            // otherwise the layout's own visibility stays.
            binding.rightImage.setVisibility(rightImageVISIBLE ? VISIBLE : INVISIBLE);
            binding.rightImage.setImageResource(rightImageAttr);
        }
        // 适配状态栏
        if (fitStatusBarAttr) {
            DeviceUtils.fitViewToScreenHeight(context, binding.statusBar);
        }
        // 加载样式
        if (loadingStyle) {
            binding.loadingView.start();
        }
        // 点击监听
        binding.leftIcon.setOnClickListener(this);
        binding.leftText.setOnClickListener(this);
        binding.rightText.setOnClickListener(this);
        binding.rightImage.setOnClickListener(this);
    }

    /**
     * For back taps, the context given to the constructor must be an Activity, because it is cast
     * to one here.
     */
    @Override
    public void onClick(View v) {
        // 返回
        if (v.getId() == ViewIds.backIcon || v.getId() == ViewIds.backText) {
            ((Activity) context).onBackPressed();
        }
        // 右侧点击
        else if (v.getId() == ViewIds.rightText || v.getId() == ViewIds.rightImage) {
            if (rightClickListener != null) {
                rightClickListener.onRightClick();
            }
        }
    }

    public void setmDownloadIcon(boolean visivle) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Forwards each touch to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.viewOnTouch("com.android.billingclient", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
