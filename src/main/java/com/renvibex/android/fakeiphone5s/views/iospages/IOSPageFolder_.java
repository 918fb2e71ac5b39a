/*
 * Inflates the folder layout into itself once and binds the three service buttons to their
 * actions, then calls initViews. The static build methods call onFinishInflate so that pages made
 * in code are inflated too. The flag makes any repeat call skip inflation and only reach the
 * superclass.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renvibex.android.fakeiphone5s.R;

public final class IOSPageFolder_ extends IOSPageFolder {

	private Context context_;

	private boolean mAlreadyInflated_ = false;

	public IOSPageFolder_(Context context) {
		super(context);
		init_();
	}

	public IOSPageFolder_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public IOSPageFolder_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	private void init_() {
		context_ = getContext();
	}

	@Override
	public void onFinishInflate() {
		if (!mAlreadyInflated_) {
			mAlreadyInflated_ = true;
			// The layout's children are attached with this view as root, and they must be in place
			// before afterSetContentView_ looks them up by id.
			inflate(getContext(), R.layout.app_folder, this);
			afterSetContentView_();
		}
		super.onFinishInflate();
	}

	private void afterSetContentView_() {
		{
			View view = findViewById(R.id.appFacebook);
			// A missing id is skipped by the null check, which leaves that button without a
			// handler.
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageFolder_.this.showFacebook();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appGooglePlus);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageFolder_.this.showGooglePlus();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appTwitter);
			// The appTwitter view is bound to showMessages, the method that starts the activity in
			// the com.twitter.android package.
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageFolder_.this.showMessages();
					}
				});
			}
		}
		initViews();
	}

	public static IOSPageFolder build(Context context) {
		IOSPageFolder_ instance = new IOSPageFolder_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static IOSPageFolder build(Context context, AttributeSet attrs, int defStyle) {
		IOSPageFolder_ instance = new IOSPageFolder_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public static IOSPageFolder build(Context context, AttributeSet attrs) {
		IOSPageFolder_ instance = new IOSPageFolder_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
}
