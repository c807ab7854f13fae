/*
 * A row of ImageView dots, one per ViewPager page, that mirrors and drives the pager. setViewPager
 * stores the pager and registers a page-change listener that selects the dot at the new position,
 * and notifyDataSetChanged rebuilds the dots from the adapter's count. Clicking a dot moves the
 * pager to that page. setViewPager must be called before notifyDataSetChanged, because the rebuild
 * reads the pager's adapter.
 */
package com.cyvavia.stylepanda.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ViewPagerIndicator extends LinearLayout {
	private ViewPager viewPager;
	private Context context;
	/**
	 * The gap in pixels after each dot except the last; setViewPager replaces it.
	 */
	private int margin = 10;
	/**
	 * -1 means the dots get no image resource.
	 */
	int resId = -1;
	public ViewPagerIndicator(Context context) {
		super(context);
		this.context = context;
		
	}
	
	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	
	public void setViewPager(ViewPager viewPager, int margin){
		this.viewPager = viewPager;
		this.margin = margin;
		// Each call registers one more listener on the given pager.
		regEvent();
	}
	
	private void regEvent(){
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				selectIndicator(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {

				
			}
		});
	}

	private void selectIndicator(int index){
		// Each dot is set either selected or not, so only the dot at index stays selected.
		for(int i = 0, ix = getChildCount(); i < ix; i++){
			View child = getChildAt(i);
			if(i == index){
				child.setSelected(true);
			}else{
				child.setSelected(false);
			}
		}
	}
	
	private LayoutParams getLayoutParams(View view, int width){
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.width = width;
		return params;
	}
	
	public void notifyDataSetChanged(){
		notifyDataSetChanged(-1);
	}
	
	public void notifyDataSetChanged(int resId){
		// Old dots are removed first, so repeated calls never stack duplicates.
		removeAllViews();
		this.resId = resId;
		// With fewer than two pages the indicator is hidden and no dots are added. For example, a
		// count of 1 gives GONE.
		if(viewPager.getAdapter().getCount() < 2){
			setVisibility(GONE);
		}else{
			setVisibility(VISIBLE);
			addIndicator();
		}
	}
	
	private void addIndicatorEvent(){
		for(int i = 0, ix = viewPager.getAdapter().getCount(); i < ix; i++){
			final int position = i;
			getChildAt(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
		}
	}
	
	private void addIndicator(){
		int selectIndex = viewPager.getCurrentItem();
		int size = viewPager.getAdapter().getCount();
		for(int i = 0; i < size; i++){
			final int position = i;
			ImageView iv = new ImageView(context);
			if(resId != -1) iv.setImageResource(resId);
			// The initial selection matches the pager's current page, because no page-change event
			// fires during a rebuild.
			if(selectIndex == i) iv.setSelected(true);
			
			// The last dot gets no right margin, so margins fall only between dots. For example,
			// three dots with margin 10 give two 10-pixel gaps.
			if(i != size - 1){
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.rightMargin = margin;
				iv.setLayoutParams(params);
			}
			
			iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			addView(iv);
		}
	}
}
