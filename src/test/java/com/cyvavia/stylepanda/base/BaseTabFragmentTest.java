/*
 * Makes the same check as the activity test for tabs hosted in a fragment. Host places a Tabs
 * fragment in a frame, and after the host activity is recreated, switching to the second page must
 * call onFragmentOnResume once, on an attached page. It reuses Page and its static record list
 * from BaseTabActivityTest. Tabs makes its pager the root view and then, in onViewCreated, calls
 * initTab, makes two tabs and registers the pager listener.
 */
package com.cyvavia.stylepanda.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseTabActivityTest.Page;
import com.cyvavia.stylepanda.widget.BaseViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseTabFragmentTest {

    public static class Tabs extends BaseTabFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // rootView is the base fragment's field; it is set before the id is given and the view
            // is returned.
            rootView = new BaseViewPager(inflater.getContext());
            rootView.setId(R.id.viewPager);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // The tab setup runs here rather than in onCreateView so that the pager view already
            // exists when it is wired.
            super.onViewCreated(view, savedInstanceState);
            initTab();
            makeMenuTab(Page.class, null, null, null);
            makeMenuTab(Page.class, null, null, null);
            regViewPagerEvent();
        }
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.content_frame);
            setContentView(frame);
            // Only on first creation: after recreation the fragment manager restores Tabs itself,
            // and adding another here would put a second Tabs in the frame.
            if (savedInstanceState == null) {
                // commitNow attaches the fragment synchronously, inside onCreate.
                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new Tabs()).commitNow();
            }
        }
    }

    @Test
    public void afterRecreationSwitchingPagesResumesTheShownPage() {
        Host host = Robolectric.buildActivity(Host.class).setup().recreate().get();
        // Fetches the restored Tabs, not the instance that existed before recreation.
        Tabs tabs = (Tabs) host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Clears the calls from creation and recreation so only the switch counts.
        Page.resumed.clear();
        tabs.viewPager.setCurrentItem(1, false);
        assertEquals(1, Page.resumed.size());
        assertTrue(Page.resumed.get(0).isAdded());
    }
}
