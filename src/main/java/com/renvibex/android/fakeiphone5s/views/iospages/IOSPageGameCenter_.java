/*
 * Inflates the game center layout into itself and binds each of ten app tiles to the show method
 * of the same name, so a tap launches one fixed sponsored package. onFinishInflate inflates at
 * most once per instance, guarded by mAlreadyInflated_, and always ends with the superclass call.
 * The static build methods trigger that call for pages created in code. The order of binding has
 * no effect, because each handler only calls its own method.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renvibex.android.fakeiphone5s.R;

public final class IOSPageGameCenter_ extends IOSPageGameCenter {

	private Context context_;

	/**
	 * Starts false, and the first onFinishInflate sets it before inflating, so any later call
	 * skips straight to the superclass.
	 */
	private boolean mAlreadyInflated_ = false;

	public IOSPageGameCenter_(Context context) {
		super(context);
		init_();
	}

	public IOSPageGameCenter_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public IOSPageGameCenter_(Context context, AttributeSet attrs, int defStyle) {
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
			// Inflating with this view as root adds the layout's children to it, which
			// afterSetContentView_ needs before its findViewById lookups.
			inflate(getContext(), R.layout.app_gamecenter, this);
			afterSetContentView_();
		}
		super.onFinishInflate();
	}

	private void afterSetContentView_() {
		{
			View view = findViewById(R.id.appMusicalInstruments);
			// Each id has its own null check, so if a layout drops a tile, the other tiles stay
			// bound and nothing throws.
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showMusicalInstruments();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appAnimalCartoonSounds);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showAnimalCartoonSounds();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appMathForKids);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showMathForKids();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appSpaceCorsair);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showSpaceCorsair();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appAnimalSounds);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showAnimalSounds();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appCrocodileRoulette);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showCrocodileRoulette();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appPuzzleForKids);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showPuzzleForKids();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appPuzzleForToddlers);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showPuzzleForToddlers();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appAnimalPuzzle);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showAnimalPuzzle();
					}
				});
			}
		}
		{
			View view = findViewById(R.id.appAnimalFamilySounds);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						IOSPageGameCenter_.this.showAnimalFamilySounds();
					}
				});
			}
		}
		// initViews is called only after every handler is set, and it is the place for setup that
		// needs the inflated children; in this page it does nothing.
		initViews();
	}

	public static IOSPageGameCenter build(Context context) {
		// Creates the page without XML inflation, so the explicit onFinishInflate call is what
		// loads the layout; the return type is the base class.
		IOSPageGameCenter_ instance = new IOSPageGameCenter_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static IOSPageGameCenter build(Context context, AttributeSet attrs, int defStyle) {
		IOSPageGameCenter_ instance = new IOSPageGameCenter_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public static IOSPageGameCenter build(Context context, AttributeSet attrs) {
		IOSPageGameCenter_ instance = new IOSPageGameCenter_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
}
