/*
 * Horizontal seek bar view that draws a track line, a progress segment running from the
 * secondary-progress position to the thumb, a bitmap thumb, and two time labels, progress on the
 * left and max on the right. The constructor reads styled attributes and then initPaint builds the
 * paint, spacing values and thumb bitmap; onMeasure, setProgressAndMax and applyConfig each
 * recompute the track ends from label text widths and place the thumb. Touch handling starts a
 * drag only on the thumb, maps thumb x back to an integer progress, vibrates at the ends and
 * reports through ProgressListener. The reachedMax and dragging flags are shared by touch handling
 * and the external update methods, which drop updates below max while a drag is active.
 */
package com.library.musicplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.gj.music.ColorCompat;
import com.gj.music.ColorIds;
import com.gj.music.DimenIds;
import com.gj.music.DrawableIds;
import com.gj.music.StyleableIds;
import com.gj.music.TimeFormatter;

public class BaseSeekBar1 extends View {
    /**
     * Shared by every drawing step; onDraw changes its color, stroke width and shader in turn, so
     * each step sets what it needs before drawing.
     */
    public Paint paint;
    // 滑块位图
    public Bitmap thumbBitmap;
    // 触摸点距离Thumb中心点距离
    public float touchOffset;
    // 视图的高度
    public int viewHeight;
    // 进度控件的默认高度
    public int defaultHeight;
    // 进度最小值，默认为0
    public int minValue;
    // 进度最大值
    public int maxValue;
    // 进度值
    public int progress;
    // 第二进度值
    public int secondaryProgress;
    // 文字尺寸
    public int textSize;
    // Track颜色
    public int trackColor;
    // 轨道线宽度
    public int trackStrokeWidth;
    // 进度条颜色
    public int progressColor;
    // 第二进度条颜色
    public int secondProgressColor;
    // 进度条线宽度
    public int progressStrokeWidth;
    // Thumb颜色
    public int thumbColor;
    // 文字颜色
    public int textColor;
    // 滑块图标Id
    public int thumbResId;
    // 渐变模式，0 使用纯色progressColor；非0 使用progressColor->secondProgressColor渐变
    public int gradientMode;
    // Track起点x坐标
    public float trackStartX;
    // Track终点x坐标
    public float trackEndX;
    // Thumb的半宽
    public int thumbHalfWidth;
    // 文字边界
    public Rect textBounds;
    // 文字行高
    public int textLineHeight;
    /**
     * Loaded in initPaint from the same dimension as labelMargin and defaultHeight.
     */
    public int labelSpacing;
    // 文字与轨道之间的边距
    public int labelMargin;
    // 进度条渐变对象
    public LinearGradient progressGradient;
    // 滑块中心的x坐标，跟随Thumb移动而变化
    public float thumbX;
    /**
     * Set on the canvas at the start of each onDraw so lines, text and the thumb bitmap are
     * anti-aliased and filtered.
     */
    public PaintFlagsDrawFilter drawFilter;
    // 振动器
    public Vibrator vibrator;
    /**
     * Optional; while null, progress changes are simply not reported.
     */
    public ProgressListener progressListener;

    public BaseSeekBar1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSeekBar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults when an attribute is absent: min 0, max 1, progress equal to min, secondary
        // progress equal to the resolved progress, which makes the drawn progress segment zero
        // length until one of them changes.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.SeekBarStyle, defStyleAttr, 0);
        minValue = array.getInt(StyleableIds.SeekBarStyle_sb_minValue, 0);
        maxValue = array.getInt(StyleableIds.SeekBarStyle_sb_maxValue, 1);
        progress = array.getInt(StyleableIds.SeekBarStyle_sb_progress, minValue);
        secondaryProgress = array.getInt(StyleableIds.SeekBarStyle_sb_seconderyProgress, progress);

        textSize = array.getDimensionPixelSize(StyleableIds.SeekBarStyle_sb_textSize, 12);
        trackColor = array.getColor(StyleableIds.SeekBarStyle_sb_trackColor, ColorCompat.getColor(context, ColorIds.colorPrimary));
        progressColor = array.getColor(StyleableIds.SeekBarStyle_sb_progressColor, ColorCompat.getColor(context, ColorIds.colorAccent));
        trackStrokeWidth = array.getDimensionPixelSize(StyleableIds.SeekBarStyle_sb_trackStrokeWidth, 3);
        secondProgressColor = array.getColor(StyleableIds.SeekBarStyle_sb_secondProgressColor, ColorCompat.getColor(context, ColorIds.colorAccent));
        progressStrokeWidth = array.getDimensionPixelSize(StyleableIds.SeekBarStyle_sb_progressStrokeWidth, 3);
        thumbColor = array.getColor(StyleableIds.SeekBarStyle_sb_thumbColor, ColorCompat.getColor(context, ColorIds.colorAccent));
        textColor = array.getColor(StyleableIds.SeekBarStyle_sb_textColor, ColorCompat.getColor(context, ColorIds.colorPrimary));

        thumbResId = array.getResourceId(StyleableIds.SeekBarStyle_sb_thumbResId, DrawableIds.icon_volume_pos);
        gradientMode = array.getInteger(StyleableIds.SeekBarStyle_sb_gradientMode, 0);

        // Must come after the last read, since the TypedArray is returned to the pool here.
        array.recycle();

        // Skipped in the layout editor preview; onTouchEvent fetches the service lazily if it is
        // still null.
        if (!isInEditMode())
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Runs after the attributes are read because it uses textSize, the colors and thumbResId.
        initPaint();
    }

    /**
     * Entry point used by SeekConfig.apply to push a config back into its owner.
     */
    public static void applyConfigTo(BaseSeekBar1 who, SeekConfig config) {
        who.applyConfig(config);
    }

    /**
     * Reuses one cached SeekConfig and overwrites its fields on each call, so every caller holds
     * the same object.
     */
    public SeekConfig getConfig() {
        if (config == null)
            config = new SeekConfig(this);
        config.min = minValue;
        config.max = maxValue;
        config.progress = progress;
        config.secondProgress = secondaryProgress;
        config.firstColor = progressColor;
        config.secondColor = secondProgressColor;
        return config;
    }

    public float getMax() {
        return maxValue;
    }

    public float getMin() {
        return minValue;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressAndMax(int value, int maxVlue) {

        // A value at or above max ends any drag and marks reachedMax; a smaller value during a
        // drag is dropped, leaving the thumb under the finger.
        if (value >= maxVlue) {
            reachedMax = true;
            dragging = false;
        } else if (dragging) {
            return;
        }
        this.progress = value;
        this.maxValue = maxVlue;
        // A non-positive max pins the thumb to the track start and skips the division by (max -
        // min) below.
        if (maxValue <= 0) {
            thumbX = trackStartX;
            invalidate();
            return;
        }
        // The right label reserve is the width of "00:00:00" when max exceeds 3600000, else of
        // "00:00"; the track end sits that width plus labelMargin inside the right padding.
        if (maxValue>3600000)
            paint.getTextBounds("00:00:00", 0, "00:00:00".length(), textBounds);
        else
            paint.getTextBounds("00:00", 0, "00:00".length(), textBounds);
        trackEndX = getMeasuredWidth() - getPaddingRight() - textBounds.width() - labelMargin;
        // The left label reserve is picked the same way, but from the new value rather than max.
        if (value>3600000)
            paint.getTextBounds("00:00:00", 0, "00:00:00".length(), textBounds);
        else
            paint.getTextBounds("00:00", 0, "00:00".length(), textBounds);
        trackStartX = getPaddingLeft() + textBounds.width() + labelMargin;

        // The track length is divided as a float first, so there is no integer truncation; e.g.
        // track 60 to 460, min 0, max 200, value 50 gives 60 + (400 / 200) * 50 = 160.
        thumbX = trackStartX + ((trackEndX - trackStartX) / (maxValue - minValue)) * (value - minValue);
        if (progressListener != null)
            progressListener.onProgressChanged(this, Math.round(value), value, false, false);
        invalidate();
    }
    public SeekConfig config;

    /**
     * The drag check uses the current progress and max, before the config's values are copied in.
     */
    public final void applyConfig(SeekConfig config) {

        if (this.progress >= this.maxValue) {
            reachedMax = true;
            dragging = false;
        } else if (this.dragging) {
            return;
        }
        this.maxValue = config.max;
        this.progress = config.progress;
        if(maxValue>3600000)
            paint.getTextBounds("00:00:00", 0, "00:00:00".length(), textBounds);
        else
            paint.getTextBounds("00:00", 0, "00:00".length(), textBounds);
        trackEndX = getMeasuredWidth() - getPaddingRight() - textBounds.width() - labelMargin;
        if (this.progress>3600000)
            paint.getTextBounds("00:00:00", 0, "00:00:00".length(), textBounds);
        else
            paint.getTextBounds("00:00", 0, "00:00".length(), textBounds);
        trackStartX = getPaddingLeft() + textBounds.width() + labelMargin;

        this.secondaryProgress = config.secondProgress;
        this.progressColor = config.firstColor;
        this.secondProgressColor = config.secondColor;
        // Rebuilt so the gradient spans the newly computed track ends with the new colors.
        progressGradient = new LinearGradient(trackStartX, viewHeight / 2, trackEndX, viewHeight / 2, new int[]{progressColor, secondProgressColor}, null, Shader.TileMode.CLAMP);
        if (progressListener != null)
            progressListener.onProgressChanged(this, Math.round(progress), progress, false, false);
        // Requests layout rather than just redrawing, so onMeasure recomputes thumbX from the new
        // progress and max.
        requestLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops any running vibration and frees the thumb bitmap; onDraw decodes it again if the
        // view is drawn after reattaching.
        if (vibrator != null)
            vibrator.cancel();
        if (thumbBitmap != null && !thumbBitmap.isRecycled())
            thumbBitmap.recycle();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        // 绘制轨道
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackStrokeWidth);
        // Track is drawn across the vertical center of the view.
        canvas.drawLine(trackStartX, viewHeight / 2, trackEndX, viewHeight / 2, paint);

        // 绘制进度条
        if (gradientMode == 0) {
            // 使用纯色
            paint.setColor(progressColor);
            paint.setStrokeWidth(progressStrokeWidth);
            if(maxValue > 0) {
                // Segment starts at the secondary-progress position; the float cast avoids integer
                // division, e.g. secondary 20 of 0 to 200 on track 60 to 460 starts at 60 + 0.1 *
                // 400 = 100.
                canvas.drawLine(trackStartX + (float) (secondaryProgress - minValue) / (maxValue - minValue) * (trackEndX - trackStartX), viewHeight / 2, thumbX, viewHeight / 2, paint);
            }else{
                canvas.drawLine(trackStartX, viewHeight / 2, thumbX, viewHeight / 2, paint);
            }
        } else {
            // 使用progressColor->secondProgressColor颜色渐变
            paint.setColor(progressColor);
            // The shader overrides the color while set and is cleared afterwards so the thumb and
            // text are not shaded.
            paint.setShader(progressGradient);
            paint.setStrokeWidth(progressStrokeWidth);
            if(maxValue > 0) {
                canvas.drawLine(trackStartX + (float) (secondaryProgress - minValue) / (maxValue - minValue) * (trackEndX - trackStartX), viewHeight / 2, thumbX, viewHeight / 2, paint);
            }else{
                canvas.drawLine(trackStartX, viewHeight / 2, thumbX, viewHeight / 2, paint);
            }
            paint.setShader(null);
        }
        // 绘制滑块
        paint.setColor(thumbColor);
        // Decodes the bitmap again when it was recycled on detach or was never loaded.
        if (thumbBitmap == null || thumbBitmap.isRecycled()) {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
            if(maxValue > 0) {
                canvas.drawBitmap(thumbBitmap, thumbX - thumbHalfWidth, viewHeight / 2 - thumbHalfWidth, paint);
            }
        } else {
            if(maxValue > 0) {
                canvas.drawBitmap(thumbBitmap, thumbX - thumbHalfWidth, viewHeight / 2 - thumbHalfWidth, paint);
            }
        }

        // 绘制文字
        float y = (viewHeight - (paint.descent() - paint.ascent())) / 2 - paint.ascent();
        String max = TimeFormatter.format(maxValue);
        // textBounds now holds the formatted max label, used to right-align it against the right
        // padding.
        paint.getTextBounds(max, 0, max.length(), textBounds);

        // 左侧文字

        paint.setColor(textColor);
        canvas.drawText(TimeFormatter.format(progress), getPaddingLeft(), y, paint);
        // 右侧文字
        canvas.drawText(TimeFormatter.format(maxValue), getMeasuredWidth() - getPaddingRight() - textBounds.width(), y, paint);
        // 重置颜色
        paint.setColor(thumbColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an exact height, the view takes defaultHeight plus the full thumb width.
        if (heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, defaultHeight + thumbHalfWidth * 2);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
        //取视图高度
        viewHeight = getMeasuredHeight();

        // Same track-end computation as setProgressAndMax, redone here because the measured width
        // is only known at this point.
        if(maxValue>3600000)
            paint.getTextBounds("00:00:00", 0, "00:00:00".length(), textBounds);
        else
            paint.getTextBounds("00:00", 0, "00:00".length(), textBounds);
        trackEndX = getMeasuredWidth() - getPaddingRight() - textBounds.width() - labelMargin;
        if (this.progress>3600000)
            paint.getTextBounds("00:00:00", 0, "00:00:00".length(), textBounds);
        else
            paint.getTextBounds("00:00", 0, "00:00".length(), textBounds);
        trackStartX = getPaddingLeft() + textBounds.width() + labelMargin;

        // Guards the non-positive max case, then applies the same thumb position formula as
        // setProgressAndMax.
        thumbX = maxValue <= 0 ? trackStartX : trackStartX + ((trackEndX - trackStartX) / (maxValue - minValue)) * (progress - minValue);
        progressGradient = new LinearGradient(trackStartX, viewHeight / 2, trackEndX, viewHeight / 2, new int[]{progressColor, secondProgressColor}, null, Shader.TileMode.CLAMP);
    }

    public boolean reachedMax;
    public boolean dragging;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With no positive max there is no track to drag, so only the base view's touch handling
        // applies.
        if (maxValue <= 0) {
            if (dragging || super.onTouchEvent(event))
                return true;
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reachedMax = false;
                performClick();
                // Keeps a scrolling parent from taking over the gesture once it starts on this
                // view.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A drag only begins on the thumb; touchOffset keeps the thumb at the same
                // distance from the finger so it does not jump.
                dragging = isTouchOnThumb(event);
                touchOffset = thumbX - event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // If an external update reached max during the gesture, the drag ends without
                // applying the finger position.
                if (reachedMax)
                    dragging = false;
                else {
                    if (dragging) {
                        thumbX = event.getX() + touchOffset;
                        // 限制thumb移动的范围
                        if (thumbX < trackStartX)
                            thumbX = trackStartX;
                        if (thumbX > trackEndX)
                            thumbX = trackEndX;
                        // 获取当前进度
                        progress = (int) (minValue + (maxValue - minValue) * (thumbX - trackStartX) / (trackEndX - trackStartX));
                        // 绘制界面
                        invalidate();
                        if (progressListener != null)
                            progressListener.onProgressChanged(this, Math.round(progress), progress, true, false);
                    }
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After reachedMax or when the down missed the thumb, moves do not move the thumb.
                if (reachedMax || !dragging)
                    return dragging || super.onTouchEvent(event);

                thumbX = event.getX() + touchOffset;
                // 限制thumb移动的范围
                if (thumbX < trackStartX)
                    thumbX = trackStartX;
                if (thumbX > trackEndX)
                    thumbX = trackEndX;
                // 获取当前进度值
                int currentValue = progress;
                progress = (int) (minValue + (maxValue - minValue) * (thumbX - trackStartX) / (trackEndX - trackStartX));
                // 绘制界面
                invalidate();
                // An unchanged integer progress skips both vibration and the listener.
                if (currentValue == progress) {
                    return true;
                }

                // 当前进度为最大值或最小值时的反馈
                if (progress == minValue || progress == maxValue) {
                    if (vibrator == null)
                        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                }
                if (progressListener != null)
                    progressListener.onProgressChanged(this, Math.round(progress), progress, true, true);
                break;
            default:
                break;
        }

        // Claiming the event while dragging keeps the remaining events of the gesture coming to
        // this view.
        if (dragging)
            return true;
        else if (super.onTouchEvent(event))
            return true;
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // 判断当前触摸点是否在Thumb上
    public final boolean isTouchOnThumb(MotionEvent event) {
        // A disabled view never starts a drag.
        if (!isEnabled())
            return false;
        //半径设置为视图高度的一半
        float radius = viewHeight / 2f;
        // Hit test is a circle of radius half the view height around (thumbX, center); e.g. height
        // 40, touch at thumbX + 12, y 36 gives 144 + 256 = 400, which equals 20 squared and counts
        // as a hit.
        if (((event.getX() - thumbX) * (event.getX() - thumbX) + (event.getY() - radius) * (event.getY() - radius)) <= (radius * radius)) {
            return true;
        }
        return false;
    }

    // 初始化画笔
    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(textSize);
        // Clears no flags and sets anti-aliasing and bitmap filtering.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        textBounds = new Rect();
        // Track ends are still zero at this point, so onMeasure and applyConfig build the gradient
        // again with real ends.
        progressGradient = new LinearGradient(trackStartX, viewHeight / 2, trackEndX, viewHeight / 2, new int[]{progressColor, secondProgressColor}, null, Shader.TileMode.CLAMP);

        // 设置默认值
        labelSpacing = getResources().getDimensionPixelOffset(DimenIds.seek_bar_offset);
        labelMargin = getResources().getDimensionPixelOffset(DimenIds.seek_bar_offset);
        defaultHeight = getResources().getDimensionPixelOffset(DimenIds.seek_bar_offset);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is bottom minus top plus leading from the current text size.
        textLineHeight = (int) (fm.bottom - fm.top + fm.leading);

        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
        // Half the bitmap width is used for both the horizontal and vertical offset of the thumb
        // and, doubled, in the default measured height.
        thumbHalfWidth = thumbBitmap.getWidth() / 2;
    }


    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        /**
         * progress and realProgress carry the same value, as int and float; fromUser is true only
         * for touch, and dragging is true only for changes during a move.
         */
        void onProgressChanged(BaseSeekBar1 seekBar, int progress, float realProgress, boolean fromUser, boolean dragging);
    }


    public void setProgressSecondColor(int secondProgressColor){
        // Rebuilds the gradient right away so the next draw uses the new end color.
        this.secondProgressColor = secondProgressColor;
        progressGradient = new LinearGradient(trackStartX, viewHeight / 2, trackEndX, viewHeight / 2, new int[]{progressColor, secondProgressColor}, null, Shader.TileMode.CLAMP);
        invalidate();
    }
    /**
     * Mutable snapshot of range, progress and colors; getConfig fills it from the view and apply
     * writes it back through applyConfig.
     */
    public class SeekConfig {
        public int max;
        public int secondColor;
        public int firstColor;
        public int progress;
        public int secondProgress;
        public int min;

        public BaseSeekBar1 owner;

        public SeekConfig(BaseSeekBar1 owner) {
            this.owner = owner;
        }

        /**
         * Setters return this so calls can be chained before apply.
         */
        public SeekConfig setMax(int max) {
            this.max = max;
            return this;
        }

        public SeekConfig setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public void apply() {
            applyConfigTo(owner, this);
        }
    }
}
