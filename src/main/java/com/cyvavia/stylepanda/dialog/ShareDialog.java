/*
 * Share dialog on the dialog_sns layout with the same show variants as the confirmation dialog,
 * plus a share subject and text that setUrl overrides. The use button sends a plain-text
 * ACTION_SEND intent bound to one fixed package, then calls onSelectUsing and dismisses. The close
 * button first runs shareFilter, which opens a chooser for the first installed share activity
 * matching a keyword, then calls onDismiss and dismisses; the background button only dismisses. As
 * in the other dialog, every show variant calls super.show() before touching views, because that
 * call binds the FindId fields.
 */
package com.cyvavia.stylepanda.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;

import java.util.ArrayList;
import java.util.List;

import ra.genius.query.finder.annotation.Click;
import ra.genius.query.finder.annotation.FindId;

public class ShareDialog extends BaseDialog {

	@FindId(R.id.txtTitle)
	private TextView txtTitle;

	@FindId(R.id.txtContent)
	private TextView txtContent;

	@FindId(R.id.txtSubContent)
	private TextView txtSubContent;

	@FindId(R.id.btnClose)
	private Button btnClose;
	@FindId(R.id.btnUse)
	private Button btnUse;

	private OnSelectUsingListener listener;

	public ShareDialog(Context context) {
		super(context);
	}

	
	/**
	 * Only stores the values; call it before a button is pressed, since both share paths read the
	 * fields at click time.
	 */
	public void setUrl(String shareSubject,String shareText){
		this.shareSubject = shareSubject;
		this.shareText = shareText;
		
	}
	
	/**
	 * Subject and text sent when setUrl was never called.
	 */
	private String title, content,shareSubject="메시지 제목", shareText="http://sharehost.example";
	private boolean leakMode;
	private int flower;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sns);
	}

	public void show(String title, String content, OnSelectUsingListener listener) {
		super.show();
		this.listener = listener;
		this.title = title;
		this.content = content;
		txtTitle.setText(title);
		txtContent.setText(content);
		init();
	}

	public void showValidaiton(String title, String content) {
		super.show();
		this.title = title;
		this.content = content;
		txtTitle.setText(title);
		// Only this variant renders content as HTML.
		txtContent.setText(Html.fromHtml(content));
		btnClose.setVisibility(View.GONE);
		init();
	}


	public void showValidaiton(String title, String content,OnSelectUsingListener listener) {
		super.show();
		this.title = title;
		this.content = content;
		txtTitle.setText(title);
		txtContent.setText(content);
		this.listener = listener;
		btnClose.setVisibility(View.GONE);
		init();
	}

	/**
	 * Hides the title when isShowTitle is false and always hides the close button.
	 */
	public void show(String title, String content,boolean isShowTitle, OnSelectUsingListener listener) {
		super.show();
		this.listener = listener;
		this.title = title;
		this.content = content;
		txtTitle.setText(title);
		txtContent.setText(content);
		if (!isShowTitle) txtTitle.setVisibility(View.GONE);
		btnClose.setVisibility(View.GONE);
		init();
	}

	public void show(String title, String content, String strRight, boolean isShowTitle, OnSelectUsingListener listener) {
		super.show();
		this.listener = listener;
		this.title = title;
		this.content = content;
		txtTitle.setText(title);
		txtContent.setText(content);
		if (!isShowTitle) txtTitle.setVisibility(View.GONE);
		btnUse.setText(strRight);
		btnClose.setVisibility(View.GONE);
		init();
	}

	public void showSubContent(String title, String content, String strRight, String subContent, boolean isShowTitle, OnSelectUsingListener listener) {
		super.show();
		this.listener = listener;
		this.title = title;
		this.content = content;
		txtTitle.setText(title);
		txtContent.setText(content);
		txtSubContent.setVisibility(View.VISIBLE);
		txtSubContent.setText(subContent);
		// With isShowTitle false, the title and close button are both hidden; otherwise the close
		// button is made visible again.
		if (!isShowTitle) {
			txtTitle.setVisibility(View.GONE);
			btnClose.setVisibility(View.GONE);
		} else {
			btnClose.setVisibility(View.VISIBLE);
		}
		btnUse.setText(strRight);

		init();
	}

	public void showNotitle(String content, String strRight, OnSelectUsingListener listener) {
		super.show();
		this.listener = listener;
		this.content = content;
		txtTitle.setVisibility(View.GONE);
		txtContent.setText(content);
		btnUse.setText(strRight);
		init();
	}
	public void showNotitle(String content, String strRight ,String strClose, OnSelectUsingListener listener) {
		super.show();
		this.listener = listener;
		this.content = content;
		txtTitle.setVisibility(View.GONE);
		txtContent.setText(content);
		btnUse.setText(strRight);
		btnClose.setText(strClose);
		init();
	}
	public void showNotitle(String content, String strRight, boolean isClose, OnSelectUsingListener listener) {
		super.show();
		this.listener = listener;
		this.content = content;
		txtTitle.setVisibility(View.GONE);
		txtContent.setText(content);
		btnUse.setText(strRight);
		// isClose true leaves the close button as an earlier call left it.
		if (!isClose) {
			btnClose.setVisibility(View.GONE);
		}
		init();
	}
	public void showNotitleSubContent(String content, String subContent, String strRight ,String strClose, OnSelectUsingListener listener) {
		super.show();
		this.listener = listener;
		this.content = content;
		txtTitle.setVisibility(View.GONE);
		txtContent.setText(content);
		txtSubContent.setVisibility(View.VISIBLE);
		txtSubContent.setText(subContent);
		btnUse.setText(strRight);
		btnClose.setText(strClose);
		init();
	}

	private void init() {
	}

	public void popDismiss() {
		dismiss();
	}
	
	/**
	 * Dismisses without calling the listener or starting any share.
	 */
	@Click(R.id.btnBackground)
	private void btnBackground(View v) {
		dismiss();
	}

	@Click(R.id.btnClose)
	private void btnClose(View v) {
		// The chooser is started first. When no matching activity exists, shareFilter returns
		// without starting anything and the dialog still closes.
		shareFilter();
		if (listener != null) {
			listener.onDismiss();
		}

		dismiss();
	}

	@Click(R.id.btnUse)
	private void btnUse(View v) {
		// Both extras come from the fields setUrl sets; setPackage restricts the intent to one
		// fixed app.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.setPackage("com.kakao.talk");
		// Uses the Context passed to the constructor, not the dialog's own themed context.
		context.startActivity(intent);
		if (listener != null) {
			listener.onSelectUsing();
		}

		dismiss();
	}

	private void shareFilter() {
		// Only one keyword is tried, so the list holds at most one intent.
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		Intent facebookShareIntent = null;
		facebookShareIntent = getShareIntent("facebook", shareSubject, shareText);
		if (facebookShareIntent != null)
			targetedShareIntents.add(facebookShareIntent);
		if (targetedShareIntents.isEmpty())
			return;

		// The first intent becomes the chooser's target and the rest become initial intents; with
		// one match the extra array is empty.
		Intent chooserIntent = Intent.createChooser(
				targetedShareIntents.remove(0), "타이틀");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents
				.toArray(new Parcelable[] {}));

		context.startActivity(chooserIntent);
	}

	/**
	 * Queries every activity that accepts a plain-text ACTION_SEND and binds the intent to the
	 * first whose lowercased package or activity name contains type, so type must be lowercase to
	 * match. Returns null when no activity resolves or none matches.
	 */
	private Intent getShareIntent(String type, String subject, String text) {
		boolean found = false;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");

		// gets the list of intents that can be loaded.
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(
				share, 0);

		if (resInfo != null && !resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().contains(type)
						|| info.activityInfo.name.toLowerCase().contains(type)) {
					share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
					share.putExtra(android.content.Intent.EXTRA_TEXT, text);
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (!found)
				return null;

			return share;
		}

		return null;
	}

	/**
	 * Callbacks for the two buttons: onDismiss after the close button's share chooser,
	 * onSelectUsing after the fixed-package share.
	 */
	public static interface OnSelectUsingListener {
		void onDismiss();

		void onSelectUsing();
	}

	public static interface OnSelectUsingDonListener {
		void closeDismiss();

		void onSelectUsing();
	}
}
