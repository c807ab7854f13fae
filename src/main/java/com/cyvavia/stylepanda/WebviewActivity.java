/*
 * Hosts the shop's web pages in a GWebView driven by WebViewWrapper, which loads pages, manages
 * timers and handles file, GPS and scan requests. onCreate opens the webUrl extra or WEB_HOME, and
 * a url extra from the launching or any later intent is held in linkUrl until the first
 * page-finished callback, after which links load at once. Drawer and toolbar clicks each load a
 * fixed page and close the drawer; several handlers are bound to two ids so both copies of a
 * button share them. Back walks web history until a home page is reached, then needs a second
 * press within DELAY to end the app.
 */
package com.cyvavia.stylepanda;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvavia.stylepanda.base.BaseSlideActivity;
import com.cyvavia.stylepanda.common.api.GHClient;
import com.cyvavia.stylepanda.common.api.GHHandler;
import com.cyvavia.stylepanda.setting.SettingActivity;
import com.cyvavia.stylepanda.webview.GWebView;
import com.cyvavia.stylepanda.webview.WebViewWrapper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ra.genius.net.GBean;
import ra.genius.net.GExecutor;
import ra.genius.query.finder.annotation.Click;
import ra.genius.query.finder.annotation.Clicks;
import ra.genius.query.finder.annotation.FindId;

public class WebviewActivity extends BaseSlideActivity{

	/**
	 * Window in milliseconds during which a second back press ends the app.
	 */
	private static final int DELAY = 3000;
	private String WEB_HOME = "http://www.shop.example/";
	private GWebView webView;
	private WebViewWrapper wrapper;

	private static final int MSG_FINISH = 1;	
	private boolean isFinishFlag = false;
	/**
	 * Runs on the main thread; MSG_FINISH, posted DELAY ms after the first back press, closes the
	 * exit window.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_FINISH){
				isFinishFlag = false;
			}
		}
	};
	/**
	 * isLoaded turns true at the first page-finished callback; isLinkFlag marks that linkUrl is
	 * waiting for it.
	 */
	private boolean isLoaded = false;
	private boolean isLinkFlag = false;
	private String linkUrl ="";

	@FindId(R.id.btnMypage) private LinearLayout btnMypage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_webview);
		String url = WEB_HOME;
		try{
			// Any exception while reading the extra is swallowed and WEB_HOME is kept.
			if (getIntent().getStringExtra("webUrl") != null) url = getIntent().getStringExtra("webUrl");
		}catch(Exception e){}

		// initView must run first because it creates the wrapper that regEvent and onNewIntent
		// use. Calling onNewIntent by hand routes the launching intent's url extra through the
		// same path as later intents; isLoaded is still false here, so that link waits for
		// finished().
		initView(url);
		regEvent();
		onNewIntent(getIntent());

		// The My page shortcut stays hidden unless a user ID is stored.
		if(!TextUtils.isEmpty(app.getUserManager().getUserID())){
			btnMypage.setVisibility(View.VISIBLE);
		}

		// One handler serves both requests below; it only logs the response and ignores failures,
		// so their results do not affect the screen.
		GHHandler inviteHandler = new GHHandler<JSONArray>(2) {
			@Override
			public GBean result(GBean bean, JSONArray array, int success, String msg, JSONObject responseData) {
				Log.d("inviteAPI", "responseData:" + responseData);

				return null;
			}

			@Override
			public GBean fail(GBean bean, String msg) {
				return null;
			}
		};
		GExecutor.getInstance().execute(app.getApi().sendTodayConnect(inviteHandler));
		GHClient client = app.getApi().registerToken(inviteHandler);
		GExecutor.getInstance().execute(client);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		linkUrl = intent.getStringExtra("url");
		// Before the first page finishes, the link is only stored; afterwards it is loaded
		// straight away and the pending state cleared.
		if(linkUrl!=null){
			isLinkFlag = true;
			if(isLoaded){
				webView.loadUrl(linkUrl);
				linkUrl = null;
				isLinkFlag = false;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps into web history unless the page is WEB_HOME or a URL containing /?com=index.
		// Example: on the home page the first press shows a toast and posts MSG_FINISH; a second
		// press within 3000 ms calls endApp, while one after that just shows the toast again.
		if (webView.canGoBack()
			&& !webView.getUrl().equals(WEB_HOME)
			&& !webView.getUrl().contains("/?com=index")) {
			webView.goBack();
		} else {
			if (!isFinishFlag) {
				isFinishFlag = true;
				Toast.makeText(this, R.string.main_finish_msg, Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(MSG_FINISH, DELAY);
			} else {
				endApp();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Below API 21 cookies must be synced through CookieSyncManager; newer versions persist
		// them through CookieManager without it.
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.getInstance().startSync();
		}
		// Popup manager and web timers are resumed here and paused in onPause, keeping both in
		// step with the activity lifecycle.
		app.getWindowPopupManager().onResume();
		wrapper.resumeTimers();
	}

	@Override
	protected void onPause() {
		super.onPause();

		app.getWindowPopupManager().onPause();

		wrapper.pauseTimers();
	}

	/**
	 * 초기세팅
	 */
	private void initView(String url){
		webView = (GWebView)findViewById(R.id.webview);
		wrapper = new WebViewWrapper(this, webView);

		loadUrl(url);
	}

	/**
	 * 이벤트 등록
	 */
	private void regEvent(){
		// finished() runs each time the wrapper reports a completed load; clearing linkUrl and
		// isLinkFlag makes the pending link load only once, and isLoaded lets onNewIntent load
		// later links directly.
		wrapper.setOnWebViewLodingEndListener(new WebViewWrapper.OnWebViewPageFinishedListener() {
			@Override
			public void finished() {
				if(isLinkFlag){
					webView.loadUrl(linkUrl);
					linkUrl = null;
					isLinkFlag = false;
				}
				isLoaded = true;
			}
		});
	}
	
	/**
	 * 웹뷰 request
	 * @param url
	 */
	private void loadUrl(String url){
		Log.d("WebviewActivity", "loadUrl->"+url);
		wrapper.loadUrl(url);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case WebViewWrapper.REQ_PERMISSION_CAMERA: { // scan permission
				// Scanning continues only when exactly one result came back and it was granted; a
				// denial does nothing.
				if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					wrapper.checkScan();
				}
				break;
			}
			case WebViewWrapper.REQ_PERMISSION_GPS: { // location permission
				// A denial is passed to the wrapper as empty coordinates with GPS_OFF; a grant
				// needs no action here.
				if (!(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					wrapper.sendLocation("", "", WebViewWrapper.GPS_OFF);
				}
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("onActivityResult", requestCode+"/"+resultCode);
		// File chooser and GPS settings results are handled entirely by the wrapper.
		if(requestCode==WebViewWrapper.FILECHOOSER_RESULTCODE
				|| requestCode==WebViewWrapper.REQ_GPS){
			wrapper.onActivityResult(requestCode, resultCode, data);
		}else if(requestCode == WebViewWrapper.REQ_SETTING){ // returned from SettingActivity
			// SettingActivity asks for a page by returning RESULT_FIRST_USER with a url extra;
			// missing data or a null or empty url is logged and ignored.
			if(resultCode==RESULT_FIRST_USER){
				if(data==null){
					Log.d("onActive", "data is null");
					return;
				}
				String url = data.getStringExtra("url");
				if(url==null){
					Log.d("onActive", "url is null");
					return;
				}else if(url.isEmpty()){
					Log.d("onActive", "empty url");
					return;
				}
				wrapper.loadURL(url);
			}else{
				Log.d("onActive", "no action");
			}
		}
	}

	/**
	 * Drawer and toolbar links: each handler loads one fixed page and then closes the drawer.
	 */
	@Clicks(R.id.btnSlideLogin) private void btnSlideLogin(View view){
		wrapper.loadUrl("http://m.store.example/member/login.html");
		closeDrawer();
	}

    @Clicks(R.id.btnSlideRegister) private void btnSlideRegister(View view){
        wrapper.loadUrl("http://m.store.example/member/login.html");
        closeDrawer();
    }

    @Clicks({R.id.btnSlideMyshop, R.id.btnMypage}) private void viewMyPage(View view){
        wrapper.loadUrl("http://m.store.example/myshop/index.html");
        closeDrawer();
    }

	@Clicks({R.id.btnSlideFacebook, R.id.btnFaceBook}) private void viewSlideFacebook(View view){
		wrapper.loadUrl("https://www.facebook.com/sampleshop/");
		closeDrawer();
	}

	@Clicks({R.id.btnSlideInstargram, R.id.btnInstagram}) private void viewSlideInstargram(View view){
		wrapper.loadUrl("http://instagram.com/sampleshop");
		closeDrawer();
	}

	@Clicks({R.id.btnSlideBlog, R.id.btnBlog}) private void viewSlideBlog(View view){
		wrapper.loadUrl("https://blog.naver.com/sampleblog");
		closeDrawer();
	}

	@Clicks({R.id.btnSlideOfflineShop, R.id.btnSlideOfflineShop2}) private void viewSlideOffline(View view){
		wrapper.loadUrl("http://offline.example/default/index.php");
		closeDrawer();
	}

	@Clicks({R.id.btnSlideEvent, R.id.btnSlideEvent2}) private void viewSlideEvent(View view){
		wrapper.loadUrl("http://store.example/board/gallery/list.html?board_no=8");
		closeDrawer();
	}

	@Clicks({R.id.btnSlideCustomer, R.id.btnCustomer}) private void viewSlideCustomer(View view){
		wrapper.loadUrl("http://store.example/board/product/list.html?board_no=6");
		closeDrawer();
	}

	@Clicks(R.id.btnIphone) private void viewIphone(View view){
		wrapper.loadUrl("http://m.store.example/product/list.html?cate_no=328");
		closeDrawer();
	}

	@Clicks(R.id.btnGalaxy) private void viewGalaxy(View view){
		wrapper.loadUrl("http://m.store.example/product/list.html?cate_no=315");
		closeDrawer();
	}

	@Clicks(R.id.btnLg) private void viewLg(View view){
		wrapper.loadUrl("http://m.store.example/product/list.html?cate_no=329");
		closeDrawer();
	}

	@Clicks(R.id.btnSlideFacebook2) private void btnFaceBook(View view){
		wrapper.loadUrl("https://www.facebook.com/sampleshop/");
		closeDrawer();
	}

	@Clicks(R.id.btnSlideInstargram2) private void btnInstagram(View view){
		wrapper.loadUrl("http://instagram.com/sampleshop");
		closeDrawer();
	}

	@Clicks(R.id.btnSlideBlog2) private void btnBlog(View view){
		wrapper.loadUrl("https://blog.naver.com/sampleblog");
		closeDrawer();
	}

	@Clicks(R.id.btnSlideYoutube) private void btnYoutube(View view){
		wrapper.loadUrl("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID");
		closeDrawer();
	}

    @Clicks(R.id.txtNews) private void txtNews(View view){
        wrapper.loadUrl("http://store.example/product/list.html?cate_no=499");
        closeDrawer();
    }

    @Clicks(R.id.txtGitf) private void txtGitf(View view){
        wrapper.loadUrl("http://store.example/product/list.html?cate_no=499");
        closeDrawer();
    }

    @Clicks(R.id.txtReview) private void txtReview(View view){
        wrapper.loadUrl("http://store.example/board/product/list.html?board_no=4");
        closeDrawer();
    }

    @Clicks(R.id.txtQNA) private void txtQNA(View view){
        wrapper.loadUrl("http://store.example/board/product/list.html?board_no=6");
        closeDrawer();
    }

    /**
     * Refresh, back, forward, home and search act through the wrapper and leave the drawer open or
     * closed as it was.
     */
    @Clicks({R.id.btnRefresh, R.id.btnSlideRefresh}) private void btnRefresh(View view){
		wrapper.refresh();
	}
	
	@Clicks({R.id.btnBack, R.id.btnSlide4}) private void btnBack(View view){
		wrapper.goBack();
	}
	
	@Clicks({R.id.btnFront, R.id.btnSlide5}) private void btnFront(View view){
		wrapper.goFront();
	}
	
	@Clicks({R.id.btnHome, R.id.btnSlide6}) private void btnHome(View view){		
		wrapper.goHome();
	}
	
	@Clicks({R.id.btnSearch, R.id.btnSearch2, R.id.btnSlide3}) private void Search(View view){

		wrapper.goSearch();
	}

	/**
	 * Shares the address of the page currently shown, as plain text, through the system chooser.
	 */
	@Clicks({R.id.btnShare, R.id.btnSlide} ) private void btnShare(View view){
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, webView.getUrl());
		startActivity(Intent.createChooser(intent, "공유하기"));
	}

	/**
	 * Started for REQ_SETTING so the chosen url comes back through onActivityResult.
	 */
	@Clicks({R.id.imgMenu, R.id.images}) private void imgMenu(View view){
		Intent i = new Intent(WebviewActivity.this, SettingActivity.class);
        startActivityForResult(i, WebViewWrapper.REQ_SETTING);
    }
	
	@Click(R.id.btnSlide2) private void btnSlide2(View view){
		openDrawer();
	}
	
	private void shareFilter(){
		// The first collected intent becomes the chooser's main target and the rest are offered as
		// extra initial intents. Example: when no share target's name contains facebook, targets
		// holds only the package-pinned intent, which remove(0) takes, leaving an empty extra
		// array.
		List<Intent> targets = new ArrayList<Intent>();
		Intent pIntent = getShareIntent("facebook", "메시지 제목", "메시지 내용은\n다음줄에서..");
		if(pIntent != null) targets.add(pIntent); // 페이스북 공유

		Intent kakaoIntent = new Intent(android.content.Intent.ACTION_SEND);
		kakaoIntent.setType("text/plain");
		kakaoIntent.putExtra(Intent.EXTRA_SUBJECT, "[메세지]\n");
		kakaoIntent.putExtra(Intent.EXTRA_TEXT, "메시지 내용은\n다음줄에서..");
		// 카카오톡 패키지
		kakaoIntent.setPackage("com.kakao.talk");
		targets.add(kakaoIntent);

		Intent chooser = Intent.createChooser(targets.remove(0), "타이틀");
		Serializable intentArray =  targets.toArray(new Parcelable[]{});
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
		startActivity(chooser);
	}
	
	/**
	 * Finds the first ACTION_SEND text/plain handler whose package or activity name, lowercased,
	 * contains type, and returns a send intent pinned to that package with the subject and text;
	 * returns null when there are no handlers or none match. type itself is not lowercased, so it
	 * must be passed in lower case to match.
	 */
	private Intent getShareIntent(String type, String subject, String text) {

	    boolean found = false;
	    Intent share = new Intent(android.content.Intent.ACTION_SEND);
	    share.setType("text/plain");	

	    // gets the list of intents that can be loaded.
	    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);

	    if (resInfo == null || resInfo.isEmpty()){
	        return null;
	    }

	    for (ResolveInfo info : resInfo) {
	        if (info.activityInfo.packageName.toLowerCase().contains(type) || 
	                info.activityInfo.name.toLowerCase().contains(type) ) {
	            share.putExtra(Intent.EXTRA_SUBJECT,  subject);
	            share.putExtra(Intent.EXTRA_TEXT,   text);
	            share.setPackage(info.activityInfo.packageName);
	            found = true;
	            break;
	        }
	    }
	    if (!found){
	        return null;
	    }	    

	    return share;
	}
	
	//웹화면의 텍스트와 url을 공유하는 기능을 구현
	 private void shareTextUrl() {
	  Intent share = new Intent(android.content.Intent.ACTION_SEND);
	  share.setType("text/plain");
	  share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT); //롤리팝 이상 버전 

	  // Add data to the intent, the receiving app will decide what to do with it.
	  share.putExtra(Intent.EXTRA_SUBJECT, "공유하기");
	  // The shared text is the app name, a colon and the wrapper's current URL.
	  share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" : "+wrapper.getCurrentUrl());  //URL 전달

	 startActivity(Intent.createChooser(share, "공유하기"));
	}
	 
	//이미지를 공유하는 기능을 구현
	 
	private void shareImage() {
	 Intent share = new Intent(android.content.Intent.ACTION_SEND);
	 share.setType("image/*");
	 // Shares a fixed file at the root of external storage through a file URI; nothing here
	 // creates that file.
	 String imagePath = Environment.getExternalStorageDirectory() + "/myImage.png"; 
	 share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
	 startActivity(Intent.createChooser(share, "Share Image!"));
	}
}
