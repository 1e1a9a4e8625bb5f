/*
 * A FrameLayout that hands its corner drawing to a RoundedCornerDelegate. The delegate is called
 * before and after both draw and dispatchDraw, so it wraps the view's own drawing and its
 * children's. The delegate is built from the XML attributes in the constructor. Size changes and
 * radius updates are passed on to it.
 */
package com.hj.huijing.view;

import shape.RoundedCornerDelegate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public class TestKSFrameLayout extends FrameLayout {

    public RoundedCornerDelegate cornerDelegate;

    public final AtomicBoolean clipEnabled = new AtomicBoolean(true);


    public TestKSFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }




    public void initDelegate(Context context, AttributeSet attrs){
        cornerDelegate = new RoundedCornerDelegate();
        cornerDelegate.init(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Needs cornerDelegate to exist; the only constructor creates it through initDelegate
        // before any draw can happen.
        cornerDelegate.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        cornerDelegate.afterDispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        cornerDelegate.beforeDraw(canvas);
        super.draw(canvas);
        cornerDelegate.afterDraw(canvas);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The delegate gets the new size after the superclass has handled it.
        cornerDelegate.onSizeChanged(w, h);
    }

    public void setRadius(final float radius) {
        cornerDelegate.setRadius(radius);
        // postInvalidate schedules a redraw so the new radius shows up, and it can be called from
        // a non-UI thread.
        postInvalidate();
    }


}
