/*
 * A LinearLayout that inflates menu_view into itself and passes the context and itself to
 * GQuery.apply. It then keeps the application object cast to BaseApplication and refreshes. The
 * one- and two-argument constructors both chain to the three-argument one, so init runs once per
 * instance.
 */
package com.cyvavia.stylepanda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseApplication;

import ra.genius.query.finder.GQuery;

public class MenuView extends LinearLayout {
	
	private Context context;
	private GQuery GQ = new GQuery(); 
	
	private BaseApplication app;	
	private OnCloseListener closeListener;
	private OnChangeListener onChangeListener;
	
	private boolean isMain = false;
	
    public MenuView(Context context){
        this(context, null);
    }
    
    public MenuView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }
    
    private void init(){
    	inflate(context, R.layout.menu_view, this);
    	GQ.apply(context, this, this);
    	
    	// The application class must be a BaseApplication, or this cast throws ClassCastException.
    	app = ((BaseApplication)context.getApplicationContext());
    	refresh();
	}
    
    public void refresh(){
    	getData();
    }
    
    /**
     * Each call replaces the stored change listener before reloading.
     */
    public void refresh(OnChangeListener onChangeListener){
    	this.onChangeListener = onChangeListener;
    	getData();
    }
    
    public void setOnCloseListener(OnCloseListener closeListener){
    	this.closeListener = closeListener;
    }
    
    public interface OnCloseListener{
		public void close();
	}
    
    public interface OnChangeListener{
		public void open();
	}
    
    private void getData() {

    }
}
