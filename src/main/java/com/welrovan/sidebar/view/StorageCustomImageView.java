package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.plauncher.R;

/**
 * The storage ring: draws an arc of the set angle clockwise from the top, over its background track.
 */
public class StorageCustomImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int angle;

    public StorageCustomImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(context.getResources().getColor(R.color.storage_ring_color));
    }

    /** Sets the arc in degrees, 0..360, and redraws. */
    public void setAngle(int degrees) {
        // Out-of-range degrees are clamped: 400 draws a full ring and -5 draws none.
        this.angle = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke is a tenth of the shorter side, e.g. 20 px on a 200 x 300 view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        this.paint.setStrokeWidth(stroke);
        // Inset by half the stroke so the thick line stays inside the view's bounds.
        this.oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(this.oval, -90f, this.angle, false, this.paint);
    }
}
