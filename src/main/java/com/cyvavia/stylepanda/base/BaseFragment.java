/*
 * Binds views through GQuery against its rootView once the view is created, and offers the same
 * find, view and click helpers as BaseActivity. Subclasses need to set rootView before
 * onViewCreated runs, because GQuery is applied to that field rather than to the view argument.
 * onDestroyView detaches rootView from its parent, so a kept rootView can be added to a container
 * again. Each resume calls the onFragmentResume hook, and two listeners let a tab activity and the
 * fragment call each other.
 */
package com.cyvavia.stylepanda.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvavia.stylepanda.R;

import ra.genius.query.finder.GQuery;
import ra.genius.query.finder.annotation.FindId;

public class BaseFragment extends Fragment {

    @FindId(R.id.menuView) protected MenuView menuView;

    protected GQuery GQ = new GQuery();

    protected BaseApplication app;

    protected View rootView;

    protected OnTabFragmentCallbackListener tabFragmentCallbackListener;



    @Override
    public void onResume() {
        super.onResume();

        // Subclasses override onFragmentResume to act on every resume without overriding onResume.
        onFragmentResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GQ.apply(getActivity(), this, rootView);

    }


    @Override
    public void onDestroyView() {
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // app is set here, so it is null before onAttach and usable from onCreate on.
        app = (BaseApplication) context.getApplicationContext();
    }

    /**
     * Set by the owning tab activity through setOnCallbackListener; it stays null until then.
     */
    protected BaseTabActivity.OnActivityCallbackListener callbackListener;

    public void setOnCallbackListener(BaseTabActivity.OnActivityCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    protected <T> T find(int resId) {
        return GQ.find(resId);

    }

    protected <T> T find(int resId, View rootView) {
        return GQ.find(resId, rootView);

    }

    protected View view(int resid) {
        return GQ.view(resid);
    }

    protected View view(int resid, View rootView) {
        return GQ.view(resid, rootView);
    }

    protected void click(int... ids) {
        GQ.click(ids);
    }

    protected void click(int id, String methodName) {
        GQ.click(id, methodName);
    }


    public void setOnTabFragmentCallbackListener(OnTabFragmentCallbackListener tabFragmentCallbackListener){
        this.tabFragmentCallbackListener = tabFragmentCallbackListener;
    }

    public void onFragmentOnResume(){}

    public void onFragmentResume() {
    }

    /**
     * A host sets it with setOnTabFragmentCallbackListener; the field is null until then.
     */
    public interface OnTabFragmentCallbackListener {

        void call();
    }

}
