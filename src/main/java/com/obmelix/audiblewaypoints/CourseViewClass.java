/*
 * Draws a single green arc, 10 px wide and centred in the view, with its start and sweep set
 * through setAngles. Unlike the compass view it draws no full ring under the arc, and its radius
 * is a larger share of the width. The constructors build the paints. setAngles stores the angles
 * and invalidates the view, and onDraw rebuilds the arc's square bounds from the measured size on
 * each draw.
 */
package com.obmelix.audiblewaypoints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CourseViewClass extends View {

    Paint guidePaint;
    Paint arcPaint;
    RectF arcBounds;

    public CourseViewClass(Context context) {
        super(context);

        initPaints();
    }

    /**
     * onDraw relies on the paints and bounds from initPaints, which each constructor calls.
     */
    public CourseViewClass(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }


    public CourseViewClass(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints(){

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle (Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10);
        arcPaint.setColor(getResources().getColor(R.color.kitkat_green));

        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle (Paint.Style.STROKE);
        guidePaint.setStrokeWidth(5);
        guidePaint.setColor(Color.DKGRAY);

        arcBounds = new RectF();

    }

    /**
     * Angles are in degrees as Canvas.drawArc reads them: 0 points to three o'clock and a positive
     * sweep runs clockwise. Both start at 0, so nothing is drawn before setAngles.
     */
    int startAngle;
    int sweepAngle;

    /**
     * Call this on the UI thread, since invalidate is a UI-thread call.
     */
    public void setAngles(int startAngle, int sweepAngle){

        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The radius is 40% of the width; e.g. width 400 gives 160, so the
        // arc box spans 320 px centred in the view.
        int radius = (int) (width*0.40);
        // The bounds are square, so the arc stays circular; height only sets the vertical centre,
        // e.g. height 600 puts it at 300.
        arcBounds.set(width/2 - radius, height/2 - radius,
                width/2 + radius, height/2 + radius);

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size is taken from the spec whatever its mode, so the view takes all the space the
        // parent allows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }
}
