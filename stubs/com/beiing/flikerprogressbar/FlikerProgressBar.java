// Stand-in for the FlikerProgressBar library (com.beiing.flikerprogressbar), which no registry
// here serves: a rounded bar filled to the progress (0..100) with the percent written on it.
package com.beiing.flikerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FlikerProgressBar extends View {
    private static final int COLOR = 0xFF40A9FF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    /**
     * Only View sees attrs; the library also reads its own attributes from them, such as colours
     * and text size, which this stub never looks at.
     */
    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        float stroke = getResources().getDisplayMetrics().density;
        // 边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(COLOR);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawRoundRect(rect, r, r, paint);
        // 已完成部分
        paint.setStyle(Paint.Style.FILL);
        rect.right = stroke + (getWidth() - 2 * stroke) * progress / 100;
        canvas.drawRoundRect(rect, r, r, paint);
        // 百分比
        paint.setColor(progress >= 50 ? Color.WHITE : COLOR);
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, paint);
    }
}
