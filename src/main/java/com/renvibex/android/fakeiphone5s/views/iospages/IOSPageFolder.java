/*
 * A page of three buttons, each of which first tries to open a social app directly. If starting
 * that activity throws, the button opens the service's website in a browser through
 * AppUtils.launchIntent instead. initViews does nothing here, so the page keeps no state.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;

public class IOSPageFolder extends RelativeLayout {

	public IOSPageFolder(Context context) {
		super(context);
	}

	public IOSPageFolder(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
	}

	public IOSPageFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initViews() {

	}

	public void showFacebook() {
		
		// The custom-scheme view intent is started directly, and any exception, such as no
		// activity handling the scheme, falls through to the web address.
		try {
			Uri uri = Uri.parse("facebook://newsfeed");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		} catch (Exception e) {
			Uri uri = Uri.parse("http://www.facebook.com/");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			AppUtils.launchIntent(getContext(), intent);
		}
	}
	
	public void showMessages() {
		
		try {
		    // Targets an explicit activity by package and class name, so if that app is missing or
		    // the class is not found the start throws and the web fallback runs.
		    Intent intent = new Intent().setClassName("com.twitter.android", "com.twitter.android.HomeTabActivity");
		    getContext().startActivity(intent);
		} catch (Exception e) {
			Uri uri = Uri.parse("https://twitter.com/");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			AppUtils.launchIntent(getContext(), intent);
		}
	}
	
	public void showGooglePlus() {
		
		try {
		    Intent intent = new Intent().setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.HomeActivity");
		    getContext().startActivity(intent);
		} catch (Exception e) {
			Uri uri = Uri.parse("https://plus.google.com/");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			AppUtils.launchIntent(getContext(), intent);
		}
	}
}
