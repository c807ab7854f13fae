/*
 * A ViewPager whose swiping can be switched off. When setFlingAble has set the flag to false, both
 * touch interception and touch handling return false before ViewPager sees the event, so the user
 * cannot drag between pages. When the flag is true, events reach ViewPager unchanged.
 */
package com.cyvavia.stylepanda.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseViewPager extends ViewPager {
	/**
	 * Starts true, so paging works until it is explicitly disabled.
	 */
	private boolean flingAble = true;
	
	public BaseViewPager(Context context) {
		super(context);
	}
	
	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any exception thrown during ViewPager's interception is swallowed and treated as not
        // intercepting.
        try {
        	if (!flingAble)
        		return false;
        	
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if (!flingAble)
    		return false;
    	
        return super.onTouchEvent(event);
    }
	
	public void setFlingAble(boolean flingAble) {
		this.flingAble = flingAble;
	}


	private int measureHeight(int measureSpec, View view) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// set the height from the base view if available
			if (view != null) {
				result = view.getMeasuredHeight();
			}
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}
}
