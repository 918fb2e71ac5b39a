/*
 * Inflates the community layout into itself, assigns the parent's view fields, attaches click
 * handlers and then runs initViews so the ad can load. Inflation happens inside onFinishInflate,
 * and a flag lets it run only once per instance. The static build methods call onFinishInflate
 * themselves, so a page made in code gets the same setup as one inflated from XML. The website,
 * feedback, share and changelog views map to their matching actions, and both the text and the
 * image of the ads and rate rows map to removeAllAds and showRate.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.R;

public final class IOSPageCommunity_ extends IOSPageCommunity {

	private Context context_;

	/**
	 * Set by the first onFinishInflate, so any later call skips inflating the layout again and
	 * only reaches the superclass.
	 */
	private boolean mAlreadyInflated_ = false;

	public IOSPageCommunity_(Context context) {
		super(context);
		init_();
	}

	public IOSPageCommunity_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public IOSPageCommunity_(Context context, AttributeSet attrs, int defStyle) {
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
			// Inflating with this view as root adds the layout's children directly to the page,
			// and afterSetContentView_ needs them in place before its findViewById lookups.
			inflate(getContext(), R.layout.ios_page_community, this);
			afterSetContentView_();
		}
		super.onFinishInflate();
	}

	private void afterSetContentView_() {
		// These fields must be assigned before initViews and removeAds, which use them without
		// null checks.
		this.tbrAds = ((TableRow) findViewById(R.id.tbrAds));
		this.adView = ((AdView) findViewById(R.id.adView));
		this.tbrRate = ((TableRow) findViewById(R.id.tbrRate));
		{
			View view = findViewById(R.id.appWebsite);
			// Each lookup is null-checked, so a layout that lacks one of these ids just leaves
			// that action without a handler.
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageCommunity_.this.showWebsite();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.txtAds);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageCommunity_.this.removeAllAds();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.imgAds);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageCommunity_.this.removeAllAds();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appFeedback);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageCommunity_.this.showFeedback();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.txtRate);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageCommunity_.this.showRate();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.imgRate);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageCommunity_.this.showRate();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appShare);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageCommunity_.this.showMessages();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appChangelog);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageCommunity_.this.showChangelog();
					}
				});
			}
		}
		// initViews comes last because it may load an ad into adView, which is only assigned
		// above.
		initViews();
	}

	public static IOSPageCommunity build(Context context) {
		// Builds the page in code, where no XML inflation triggers onFinishInflate, so the
		// explicit call here is what inflates the layout.
		IOSPageCommunity_ instance = new IOSPageCommunity_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static IOSPageCommunity build(Context context, AttributeSet attrs, int defStyle) {
		IOSPageCommunity_ instance = new IOSPageCommunity_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public static IOSPageCommunity build(Context context, AttributeSet attrs) {
		IOSPageCommunity_ instance = new IOSPageCommunity_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
}
