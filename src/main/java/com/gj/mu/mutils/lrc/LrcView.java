package com.gj.mu.mutils.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.gj.music.LrcLine;
import com.gj.music.LrcParser;
import com.gj.music.LrcUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Timed lyrics: the line at the current time is drawn highlighted in the middle, the others above
 * and below it. A tap on a line hands that line's time to OnPlayClickListener.onPlayClick (the
 * player seeks there); a tap while no lines are loaded calls onLrcClick. With setCanSeek(true) the
 * lines can also be dragged and the line left in the middle is played on release.
 */
public class LrcView extends View {
    public List<LrcLine> lines = new ArrayList<>();
    public int currentLine = -1;
    public boolean canSeek;
    public OnPlayClickListener onPlayClickListener;
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float lineHeight;
    public final int touchSlop;
    public float downY;
    public float dragOffset;
    public boolean dragging;

    public interface OnPlayClickListener {
        /**
         * Returns true when the player moved to time, so the view follows at once.
         */
        boolean onPlayClick(long time);

        void onLrcClick();
    }

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize * 1.1f);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setFakeBoldText(true);
        lineHeight = textSize * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.onPlayClickListener = listener;
    }

    /**
     * Replaces the lines with those parsed from lrc ("" clears them) and moves to time.
     */
    public void loadLrc(String lrc, long time) {
        lines = LrcParser.parse(lrc);
        currentLine = -1;
        updateTime(time);
        invalidate();
    }

    /**
     * Highlights the line showing at time (ms).
     */
    public void updateTime(long time) {
        int index = LrcUtils.indexAt(lines, time);
        if (index != currentLine) {
            currentLine = index;
            invalidate();
        }
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    public int getCurrentLine() {
        return currentLine;
    }

    public String getCurrentLineText() {
        return currentLine < 0 ? "" : lines.get(currentLine).text;
    }

    /**
     * The line drawn at height y, given the current line in the middle.
     */
    public int lineAt(float y) {
        int center = Math.max(currentLine, 0);
        int index = center + Math.round((y - getHeight() / 2f - dragOffset) / lineHeight);
        return Math.max(0, Math.min(lines.size() - 1, index));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lines.isEmpty()) {
            return;
        }
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f + dragOffset;
        int center = Math.max(currentLine, 0);
        for (int i = 0; i < lines.size(); i++) {
            float y = centerY + (i - center) * lineHeight;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(lines.get(i).text, x, y, i == currentLine ? currentPaint : normalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canSeek && !lines.isEmpty() && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    dragOffset = event.getY() - downY;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int index;
                if (dragging) {
                    // The line left in the middle of the view is played.
                    index = lineAt(getHeight() / 2f);
                    dragOffset = 0;
                    dragging = false;
                } else if (!lines.isEmpty()) {
                    index = lineAt(event.getY());
                } else {
                    if (onPlayClickListener != null) {
                        onPlayClickListener.onLrcClick();
                    }
                    performClick();
                    return true;
                }
                long time = lines.get(index).time;
                if (onPlayClickListener != null && onPlayClickListener.onPlayClick(time)) {
                    updateTime(time);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                dragging = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
