/*
 * Presents a swipeable three-page tutorial and keeps its start button disabled until the last page
 * is reached. The image ids in imgArr drive both ViewAdapter, which inflates one page per image,
 * and the page listener, which compares the scrolled position with the last index. Pressing the
 * button records the isGuide preference and opens WebviewActivity on the home URL. Leaving by back
 * needs two presses within two seconds.
 */
package com.cyvavia.stylepanda;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.cyvavia.stylepanda.base.BaseActivity;
import com.cyvavia.stylepanda.util.NaraePreference;
import com.cyvavia.stylepanda.widget.GImageView;
import com.cyvavia.stylepanda.widget.ViewPagerIndicator;

import java.util.ArrayList;

import ra.genius.query.finder.annotation.Click;
import ra.genius.query.finder.annotation.FindId;

public class GuideActivity extends BaseActivity{

	@FindId(R.id.event_vipg)
	private ViewPager viewFound;
	@FindId(R.id.event_indi)
	private ViewPagerIndicator event_indi;
	@FindId(R.id.btnPass)
	private Button btnPass;
	
	/**
	 * Drawable ids for the pages, in display order; its size is the page count used by getCount
	 * and by the last-page check.
	 */
	private ArrayList<Integer> imgArr;	
	private ViewAdapter viewAdapter;

	private boolean doubleBackToExitPressedOnce = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		// Starts greyed out and disabled; only the scroll listener below enables it.
		btnPass.setEnabled(false);
		btnPass.setBackgroundColor(Color.parseColor("#494949"));
		btnPass.setText("시작하기");
		
		
		imgArr = new ArrayList<Integer>();
		imgArr.add(R.drawable.bg_tutorial1);
		imgArr.add(R.drawable.bg_tutorial2);
		imgArr.add(R.drawable.bg_tutorial3);
		
		viewAdapter = new ViewAdapter(this);
		viewFound.setAdapter(viewAdapter);
		viewFound.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				
			}						
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {				
				
				// position is the page at the left edge of the scroll, so with three images this
				// is true only at position 2, while the last page is shown or being dragged away
				// from; nothing disables the button again afterwards.
				if(position==(imgArr.size()-1))
				{
					btnPass.setEnabled(true);
					btnPass.setBackgroundColor(Color.parseColor("#2075c8"));
					btnPass.setText("시작하기");
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {	
			}
		});
		event_indi.setViewPager(viewFound, 10);
		event_indi.notifyDataSetChanged(R.drawable.custom_ind_guide);
		viewAdapter.notifyDataSetChanged();
	}
	
	@Click(R.id.btnPass)
	private void btnPass(View view)
	{		
		// IntroActivity reads this flag through checkGuide to skip the tutorial on later launches.
		NaraePreference.getInstance(this).put("isGuide", true);
	    
		Bundle bundle = new Bundle();
		bundle.putString("webUrl", "http://www.shop.example/");
		goActivity(this, WebviewActivity.class, bundle);
		popActivity();
	}
	
	@Override
	public void onBackPressed() {
		// The first press arms the flag and shows a toast; a press while the flag is still set
		// closes the activity normally.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}
	    
		doubleBackToExitPressedOnce = true;
		Toast.makeText(this, R.string.main_should_exit_toast, Toast.LENGTH_SHORT).show();
	    
		// After 2000 ms the flag clears, so a second press later than that starts the cycle over.
		new Handler().postDelayed(() -> doubleBackToExitPressedOnce=false, 2000);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();				
	}
	
	private class ViewAdapter extends PagerAdapter {
		Context context;

		public ViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return imgArr.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = getView(position);
			// The inflated page itself is returned as the key object, which is why
			// isViewFromObject compares by identity and destroyItem can cast the key back to a
			// View.
			container.addView(view);
			return view;
		}

		private View getView(int position) {
			
			View view = LayoutInflater.from(context).inflate(R.layout.viewpager_guide, null);
			GImageView imgBanner = (GImageView) view.findViewById(R.id.imgBanner);
			imgBanner.setImageResource(imgArr.get(position));						
			
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}	
}
