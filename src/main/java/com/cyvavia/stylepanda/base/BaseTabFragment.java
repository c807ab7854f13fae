/*
 * Hosts a ViewPager of child fragments inside another fragment, in the same way the activity base
 * class does for a whole screen. Because the adapter uses the child fragment manager, the fragment
 * must be attached before initTab runs. A subclass calls initTab, then makeMenuTab once per page,
 * then regViewPagerEvent. Each page can carry a tab-fragment callback and an activity callback,
 * and both are handed to the page fragment when getItem first creates it. On page selection the
 * page's BaseFragment gets onFragmentOnResume before the indicators are updated.
 */
package com.cyvavia.stylepanda.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.widget.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ra.genius.query.finder.annotation.FindId;

public class BaseTabFragment extends BaseFragment {

    @FindId(R.id.viewPager)
    protected BaseViewPager viewPager;
    /**
     * Null until initTab runs.
     */
    protected ViewPagerFragmentAdapter pagerAdapter;

    private int tabIndex = 0;

    /**
     * Indicator i switches to page i, so indicators match pages only when every page was added
     * with a menu view.
     */
    private List<View> indicatorList = new ArrayList<>();

    // 이벤트등록
    protected void regViewPagerEvent() {
        viewPager.setFlingAble(false);

        // pageListener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The fragment is notified first, then the indicator highlight moves.
                onPageScrollChange(position);
                selectMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });


        // Only indicators already added get click listeners; indicators added later stay unwired.
        if (indicatorList != null && indicatorList.size() > 0) {
            int menuSize = indicatorList.size();
            // menu OnClickListener
            for (int i = 0; i < menuSize; i++) {
                final int index = i;
                indicatorList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // false jumps to the page without smooth scrolling.
                        viewPager.setCurrentItem(index, false);
                    }
                });
            }
        }
    }

    /**
     * 탭 메뉴 선택 이벤트
     *
     * @param index 메뉴 리스트 index
     */
    protected void selectMenu(int index) {
        // An index past the end leaves every indicator unselected.
        int menuSize = indicatorList.size();
        for (int i = 0; i < menuSize; i++) {
            if (i == index) {
                indicatorList.get(i).setSelected(true);
            } else {
                indicatorList.get(i).setSelected(false);
            }
        }

    }

    private void hideKeyBoard(boolean defer) {
        if (defer) {
            // Posting defers the hide to a later pass of the pager's queue.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    hideKeyBoard(false);
                }
            });
        } else {
            // 키보드 숨기기
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(
                    viewPager.getWindowToken(), 0);
        }
    }

    /*
    * VIEWPAGER SCROLL CHANGE
    * */
    protected void onPageScrollChange(int index) {
        // Returns the fragment already held for that position or builds it through getItem; the
        // cast throws if the page class is not a BaseFragment.
        BaseFragment pageBaseFragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, index);
        pageBaseFragment.onFragmentOnResume();
    }

    protected void initTab() {
        // Needs getActivity() to be non-null, so call it only once the fragment is attached.
        pagerAdapter = new ViewPagerFragmentAdapter(getActivity());
        viewPager.setAdapter(pagerAdapter);
    }

    //add Page
    protected void makeMenuTab(Class aClass, Bundle bundle, OnTabFragmentCallbackListener tabFragmentCallbackListener, BaseTabActivity.OnActivityCallbackListener activityCallbackListener) {
        pagerAdapter.addPage(aClass, bundle, tabFragmentCallbackListener, activityCallbackListener);
    }

    //add Page + Menu
    protected void makeMenuTab(View menuView, Class aClass, Bundle bundle, OnTabFragmentCallbackListener tabFragmentCallbackListener, BaseTabActivity.OnActivityCallbackListener activityCallbackListener) {
        makeMenuTab(aClass, bundle, tabFragmentCallbackListener, activityCallbackListener);
        // The page is added first, keeping pages and indicators in step when only this overload is
        // used.
        indicatorList.add(menuView);
    }

    /**
     * ViewPager Adapter
     */
    public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

        private Context context = null;
        /**
         * Keyed by class name plus a two-digit position, one fragment per key.
         */
        private HashMap<String, Fragment> fragmentMap = new HashMap<String, Fragment>();
        private ArrayList<PageInfo> pageInfoList = new ArrayList<PageInfo>();


        public ViewPagerFragmentAdapter(FragmentActivity fa) {
            // Page fragments belong to this fragment's child manager, so they are saved and
            // restored with this fragment, not with the activity.
            super(getChildFragmentManager());
            this.context = fa;
        }

        // ViewPagerFragment 추가
        public void addPage(Class aClass) {
            // Adds a page with no arguments and no callbacks.
            addPage(aClass, null, null, null);
        }

        // ViewPagerFragment 추가
        public void addPage(Class aClass, OnTabFragmentCallbackListener tabFragmentCallbackListener) {
            // Adds a page with only a tab-fragment callback.
            addPage(aClass, null, tabFragmentCallbackListener, null);
        }

        // ViewPagerFragment 추가
        public void addPage(Class aClass, Bundle bundle, OnTabFragmentCallbackListener tabFragmentCallbackListener, BaseTabActivity.OnActivityCallbackListener activityCallbackListener) {
            PageInfo info = new PageInfo(aClass, bundle, tabFragmentCallbackListener, activityCallbackListener);
            pageInfoList.add(info);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int pos) {
            PageInfo info = pageInfoList.get(pos);
            // Example: ListFragment at position 0 gives "…ListFragment00"; two pages of the same
            // class at different positions stay separate.
            String key = info.clss.getName()+String.format("%02d", pos);

            if (fragmentMap.get(key) == null) {
                BaseFragment newFragment = (BaseFragment) Fragment.instantiate(context, info.clss.getName(), info.args);

                // Each listener is attached only when non-null, and only on first creation.
                if (info.callbackListener != null) {
                    newFragment.setOnTabFragmentCallbackListener(info.callbackListener);
                }

                if (info.activityCallbackListener != null) {
                    newFragment.setOnCallbackListener(info.activityCallbackListener);
                }

                fragmentMap.put(key, newFragment);
            }

            // Prints the position and the cached fragment to standard output on every call.
            System.out.println("**************getItem*********************");
            System.out.println("position : " + pos);
            System.out.println("fragmentMap.get(key): " + fragmentMap.get(key));

            return fragmentMap.get(key);
        }

        @Override
        public int getCount() {
            return pageInfoList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Parcelable saveState() {
            Parcelable p = null;

            // Any exception from the superclass is dropped and null is returned, so that save
            // keeps no page state.
            try {
                p = super.saveState();
            } catch (Exception e) {
            }

            return p;
        }

        /**
         * Holds a page's class, its arguments and its two optional callbacks until getItem builds
         * the fragment.
         */
        class PageInfo {
            private Class<?> clss;
            private Bundle args;
            private OnTabFragmentCallbackListener callbackListener;
            private BaseTabActivity.OnActivityCallbackListener activityCallbackListener;

            PageInfo(Class<?> clazz, Bundle bundle, OnTabFragmentCallbackListener tabFragmentCallbackListener, BaseTabActivity.OnActivityCallbackListener activityListener) {
                clss = clazz;
                args = bundle;
                callbackListener = tabFragmentCallbackListener;
                activityCallbackListener = activityListener;
            }
        }
    }
}
