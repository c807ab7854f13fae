/*
 * Checks under Robolectric that a tab activity rebuilt by recreation still routes page switches to
 * the fragment hook. Switching to the second tab must call onFragmentOnResume exactly once, on a
 * page that is attached. Page records each call in a static list that all instances share, so the
 * test clears it after recreation and counts only the switch. Tabs builds its pager in code with
 * the viewPager id, then calls initTab, adds two tabs and registers the pager listener, in that
 * order.
 */
package com.cyvavia.stylepanda.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.widget.BaseViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTabActivityTest {

    /** A tab page that notes each resume hook it gets. */
    public static class Page extends BaseFragment {
        /**
         * Static, so it spans every Page instance and outlives the recreation; a test must clear
         * it before counting.
         */
        static final List<Page> resumed = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Stores the view in the base class's rootView field as well as returning it.
            return rootView = new FrameLayout(inflater.getContext());
        }

        @Override
        public void onFragmentOnResume() {
            resumed.add(this);
        }
    }

    public static class Tabs extends BaseTabActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            BaseViewPager pager = new BaseViewPager(this);
            pager.setId(R.id.viewPager);
            setContentView(pager);
            initTab();
            makeMenuTab(Page.class, null, null);
            makeMenuTab(Page.class, null, null);
            regPagerEvent();
        }
    }

    @Test
    public void afterRecreationSwitchingPagesResumesTheShownPage() {
        // setup() runs the activity up to resumed, then recreate() destroys it and builds a new
        // one from saved state, which is the case under test.
        Tabs tabs = Robolectric.buildActivity(Tabs.class).setup().recreate().get();
        // Drops the calls made while creating and recreating, so only the page switch is counted.
        Page.resumed.clear();
        // Moves to index 1, the second tab, without smooth scrolling.
        tabs.viewPager.setCurrentItem(1, false);
        assertEquals(1, Page.resumed.size());
        // A page belonging to the destroyed activity would no longer be added, so this catches the
        // hook landing on a stale instance.
        assertTrue(Page.resumed.get(0).isAdded());
    }
}
