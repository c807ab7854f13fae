/*
 * Drives a ViewPager of fragment pages and an optional set of indicator views that act as tabs. A
 * subclass calls initTab first to install a fresh adapter. It then calls makeMenuTab once per
 * page, optionally with that page's indicator view. Last it calls regPagerEvent, which wires the
 * page listener and the indicator clicks. When a page is selected, the matching indicator is
 * marked, the keyboard is hidden, and that page's BaseFragment gets onFragmentOnResume. The
 * adapter builds each page from a class and an argument bundle, and caches one fragment per
 * class-and-position key.
 */
package com.cyvavia.stylepanda.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.widget.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ra.genius.query.finder.annotation.FindId;

public class BaseTabActivity extends BaseActivity {

    @FindId(R.id.viewPager)
    protected BaseViewPager viewPager;
    /**
     * Null until initTab runs, so makeMenuTab, refresh and pageChanged fail before it.
     */
    protected ViewPagerFragmentAdapter pagerAdapter;

    /**
     * Indicator i switches to page i, so indicators line up with pages only if every page was
     * added with a menu view. Example: page 0 added without one and page 1 with view M puts M at
     * index 0, so M selects page 0.
     */
    private List<View> indicatorList = new ArrayList<>();

    // 이벤트등록
    protected void regPagerEvent() {

        // pageListener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Hidden on a posted runnable during drags and scroll-state changes; selection
                // hides it at once.
                hideKeyBoard(true);
            }

            @Override
            public void onPageSelected(int position) {
                selectMenu(position);
                hideKeyBoard(false);

                pageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                hideKeyBoard(true);
            }

        });


        // Only indicators already added get click listeners; indicators added after this call stay
        // unwired.
        if (indicatorList != null && indicatorList.size() > 0) {
            int menuSize = indicatorList.size();
            // menu OnClickListener
            for (int i = 0; i < menuSize; i++) {
                // Copied to a final local so each listener keeps its own index.
                final int index = i;
                indicatorList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // false jumps straight to the page without a smooth scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void refresh() {
        // FragmentStatePagerAdapter keeps its default item position, so existing pages stay in
        // place and only the page count is refreshed.
        pagerAdapter.notifyDataSetChanged();
    }

    protected void pageChanged(int position) {
        // instantiateItem returns the fragment already held for this position, or builds one
        // through getItem. A page class that is not a BaseFragment throws here.
        BaseFragment pageBaseFragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, position);
        pageBaseFragment.onFragmentOnResume();
    }

    private void hideKeyBoard(boolean defer) {
        if (defer) {
            // Posting defers the hide to a later pass of the pager's message queue, which then
            // calls back with false.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    hideKeyBoard(false);
                }
            });
        } else {
            // 키보드 숨기기
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(
                    viewPager.getWindowToken(), 0);
        }
    }

    /**
     * 탭 메뉴 선택 이벤트
     *
     * @param index 메뉴 리스트 index
     */
    protected void selectMenu(int index) {
        // An index outside the list deselects every indicator; with three indicators and index 5,
        // all three end up unselected.
        int menuSize = indicatorList.size();
        for (int i = 0; i < menuSize; i++) {
            if (i == index) {
                indicatorList.get(i).setSelected(true);
            } else {
                indicatorList.get(i).setSelected(false);
            }
        }
    }

    protected void initTab() {
        // A new adapter replaces any earlier one, dropping its page list and cache.
        pagerAdapter = new ViewPagerFragmentAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    //add Page
    protected void makeMenuTab(Class aClass, Bundle bundle, OnActivityCallbackListener activityCallbackListener) {
        pagerAdapter.addPage(aClass, bundle, activityCallbackListener);
    }

    //add Page + Menu
    protected void makeMenuTab(View menuView, Class aClass, Bundle bundle, OnActivityCallbackListener activityCallbackListener) {
        makeMenuTab(aClass, bundle, activityCallbackListener);
        // The page is added before the indicator, so both lists grow together when only this
        // overload is used.
        indicatorList.add(menuView);
    }

    /**
     * ViewPager Adapter
     */
    public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

        private Context context = null;
        /**
         * Keyed by page class name plus a two-digit position; see getItem.
         */
        private HashMap<String, Fragment> fragmentMap = new HashMap<String, Fragment>();
        private ArrayList<PageInfo> pageInfoList = new ArrayList<PageInfo>();

        /**
         * Holds the fragment the pager currently has for each position; entries are removed in
         * destroyItem.
         */
        private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public ViewPagerFragmentAdapter(FragmentActivity fa) {
            // Pages are owned by the activity's support fragment manager.
            super(getSupportFragmentManager());
            this.context = fa;
        }

        //ViewPagerFragment 초기화
        public void clearMap() {
            // Clears the page list and the cache, but registeredFragments keeps its entries until
            // the pager destroys those items.
            fragmentMap.clear();
            pageInfoList.clear();
            // Notifies the adapter held in the outer pagerAdapter field, which is this one only
            // when it was installed by initTab.
            pagerAdapter.notifyDataSetChanged();
        }

        // ViewPagerFragment 추가
        public void addPage(Class aClass, Bundle bundle, OnActivityCallbackListener activityCallbackListener) {
            PageInfo info = new PageInfo(aClass, bundle, activityCallbackListener);
            pageInfoList.add(info);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int pos) {
            PageInfo info = pageInfoList.get(pos);
            // Example: HomeFragment at position 3 gives "…HomeFragment03", and at 123 it gives
            // "…HomeFragment123". The same class at two positions gets two fragments.
            String key = info.clss.getName()+String.format("%02d", pos);

            // One instance is cached per key, so getItem always returns the same fragment for a
            // position until clearMap.
            if (fragmentMap.get(key) == null) {
                // The fragment is built from the class name, with the page's bundle as its
                // arguments. It must be a BaseFragment, or the cast throws.
                BaseFragment newFragment = (BaseFragment) Fragment.instantiate(context, info.clss.getName(), info.args);

                // The callback is attached only once, when the fragment is first created and
                // cached.
                if (info.activityCallbackListener != null) {
                    newFragment.setOnCallbackListener(info.activityCallbackListener);
                }

                fragmentMap.put(key, newFragment);
            }

            return fragmentMap.get(key);
        }

        @Override
        public int getCount() {
            return pageInfoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records whichever fragment the pager creates or reattaches so getRegisteredFragment
            // can reach it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for positions the pager has not instantiated or has already destroyed.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);

        }

        @Override
        public Parcelable saveState() {
            Parcelable p = null;

            // Any exception from the superclass is dropped and null is returned, so no page state
            // is saved that time.
            try {
                p = super.saveState();
            } catch (Exception e) {
            }

            return p;
        }

        /**
         * Holds what getItem needs to build one page: its class, its arguments and an optional
         * activity callback.
         */
        class PageInfo {
            private Class<?> clss;
            private Bundle args;
            private OnActivityCallbackListener activityCallbackListener;

            PageInfo(Class<?> clazz, Bundle bundle, OnActivityCallbackListener activityListener) {
                clss = clazz;
                args = bundle;
                activityCallbackListener = activityListener;
            }
        }
    }


    public interface OnActivityCallbackListener {
        void callback();
    }
}
