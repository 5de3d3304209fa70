package kr.zenrevio.moneySave.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view representing a simple color wheel.
 * The center circle shows the currently selected color.
 */

final class ColorWheelView extends View {

    private final Paint ringPaint;
    private final Paint centerPaint;
    private final int[] colors;
    private final ColorSelectListener listener;
    private boolean touchingCenter;
    private boolean inside;

    /**
     * Interpolate between two values.
     *
     * @param a     first value
     * @param b     second value
     * @param ratio  ratio between a and b (between 0.0 and 1.0)
     * @return the interpolated value
     */
    private static int interpolate(int a, int b, float ratio) {
        // The difference is rounded before a is added, so ratio 0 gives exactly a and ratio 1
        // gives exactly b. For example, a=255, b=0 and ratio 0.5 give 128.
        return Math.round((b - a) * ratio) + a;
    }

    /**
     * Construct a color wheel.
     *
     * @param context the context in which to operate
     * @param listener for call-back notification
     * @param initialColor the color to use for the center initially
     */
    ColorWheelView(Context context, ColorSelectListener listener, int initialColor) {
        super(context);
        this.listener = listener;

        // Paint for the rainbow
        this.colors = new int[] {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
        // The gradient is centred on the origin, which is why onDraw translates the canvas before
        // drawing. The first and last colors match, so the ring has no seam at angle 0.
        SweepGradient sweepGradient = new SweepGradient(0, 0, this.colors, null);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint.setShader(sweepGradient);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(50);

        // Paint for the center circle
        this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.centerPaint.setColor(initialColor);
        this.centerPaint.setStrokeWidth(5);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This must stay half of the 240 set in onMeasure and equal to the 120 offset used in
        // onTouchEvent.
        int r = 120;

        // A stroke straddles its path, so the radius is pulled in by half the stroke width: 120 -
        // 25 = 95. This keeps the 50-pixel ring inside the view.
        float circleRadius = r - this.ringPaint.getStrokeWidth() * 0.5f;
        canvas.translate(r, r);
        canvas.drawOval(new RectF(-circleRadius, -circleRadius, circleRadius, circleRadius), this.ringPaint);
        canvas.drawCircle(0, 0, 32, this.centerPaint);
        // While the center is held, an outline is drawn around it. The outline is opaque while the
        // finger stays on the center and half transparent once it slides off.
        if (this.touchingCenter) {
        	// setAlpha alters the paint color, so the color is saved here and restored below. The
        	// style goes back to FILL for the next center fill.
        	int color = this.centerPaint.getColor();
        	this.centerPaint.setStyle(Paint.Style.STROKE);
            if (this.inside) {
                this.centerPaint.setAlpha(0xFF);
            } else {
            	this.centerPaint.setAlpha(0x80);
            }
            // The outline sits at radius 32 + 5 = 37, just outside the filled center.
            canvas.drawCircle(0, 0, 32 + this.centerPaint.getStrokeWidth(), this.centerPaint);
        	this.centerPaint.setStyle(Paint.Style.FILL);
        	this.centerPaint.setColor(color);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is always 240x240, whatever the specs say. Every other dimension in the class
        // assumes this.
        setMeasuredDimension(240, 240);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - 120;
        float y = event.getY() - 120;
        // The position is taken relative to the wheel centre. The radius 32 matches the drawn
        // center circle.
        boolean isInCenter = Math.sqrt(x * x + y * y) <= 32;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchingCenter = isInCenter;
                if (this.touchingCenter) {
                    this.inside = true;
                    invalidate();
                    break;
                }
                // a touch on the ring picks a color right away, as a move does
            case MotionEvent.ACTION_MOVE:
                if (this.touchingCenter) {
                    if (this.inside != isInCenter) {
                        inside = !inside;
                        invalidate();
                    }
                } else {
                    // atan2 gives -π..π. Dividing by 2π and wrapping negatives gives 0..1 around
                    // the ring; straight down on screen gives 0.25.
                    float position = (float) Math.atan2(y, x) / 6.283185F;
                    if (position < 0) {
                        position += 1;
                    }
                    this.centerPaint.setColor(interpolateColor(colors, position));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.touchingCenter) {
                    if (isInCenter) {
                    	// The color is reported only when the touch both started and ended on the
                    	// center.
                    	this.listener.onColorPicked(this.centerPaint.getColor());
                    }
                    this.touchingCenter = false;
                    invalidate();
                }
                break;
        }
        // Returning true keeps MOVE and UP events coming for this gesture.
        return true;
    }

    /**
     * unit spans the colors.length-1 segments. With 7 colors, 0.5 gives p = 3.0, so i = 3 and the
     * result is colors[3]. The clamps above keep i+1 in bounds.
     */
    private int interpolateColor(int[] colors, float unit) {
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;

        // now p is just the fractional part [0...1) and i is the index
        int c0 = colors[i];
        int c1 = colors[i+1];
        int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
        int r = interpolate(Color.red(c0), Color.red(c1), p);
        int g = interpolate(Color.green(c0), Color.green(c1), p);
        int b = interpolate(Color.blue(c0), Color.blue(c1), p);
        return Color.argb(a, r, g, b);
    }
}
