package shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Clips a view's drawing to a rectangle of its size with rounded corners. The radius is 0, no
 * clipping, until setRadius.
 */
public class RoundedCornerDelegate {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;
    private int width;
    private int height;
    private int drawSave = -1;
    private int dispatchDrawSave = -1;

    /** The view's attributes hold no settings for it. */
    public void init(Context context, AttributeSet attrs) {
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void onSizeChanged(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public void beforeDraw(Canvas canvas) {
        drawSave = clip(canvas);
    }

    public void afterDraw(Canvas canvas) {
        restore(canvas, drawSave);
        drawSave = -1;
    }

    public void beforeDispatchDraw(Canvas canvas) {
        dispatchDrawSave = clip(canvas);
    }

    public void afterDispatchDraw(Canvas canvas) {
        restore(canvas, dispatchDrawSave);
        dispatchDrawSave = -1;
    }

    /** Saves the canvas and clips it when the radius is above 0; the save count, else -1. */
    private int clip(Canvas canvas) {
        if (radius <= 0) {
            return -1;
        }
        int save = canvas.save();
        rect.set(0, 0, width, height);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        return save;
    }

    private static void restore(Canvas canvas, int save) {
        if (save >= 0) {
            canvas.restoreToCount(save);
        }
    }
}
