/*
 * Lists credits from a static ResourceLibrary, one row per entry. Each row shows the entry's name
 * rendered as HTML, with its drawable to the left, scaled to the flag icon dimensions. Like the
 * instructions screen, it does everything in onResume. It rebuilds the rows, adds the banner once,
 * applies theme overrides and wires the back button. It needs a content view holding these ids
 * already set.
 */
package com.renvibex.utils.views;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.renvibex.utils.R;
import com.renvibex.utils.preferences.SharedPrefs;
import com.renvibex.utils.resource.Resource;
import com.renvibex.utils.resource.ResourceLibrary;

public class CommonSettingsThanks extends CommonActivity
{
	/**
	 * Shared by every instance and filled by the host app; rows follow its insertion order.
	 */
	protected static ResourceLibrary thanks = new ResourceLibrary();

	/**
	 * A colour resource id resolved for each row. textColor is different: it is passed to
	 * setTextColor for the whole layout when not -1.
	 */
	protected static int thanksTextColor = R.color.common_green_dark;

	protected static int textColor = -1;

	protected static int background = -1;
	
	protected static String font = null;
	
	protected static String adsPrefs = null;
	protected static int adsId = -1;

	protected AdView adView;

	protected ViewGroup laySettings;

	protected LinearLayout	layBottom;

	@Override
	protected void onResume()
	{
		super.onResume();
		showThanks();
		
		layBottom = (LinearLayout) findViewById(R.id.layBottom);

		laySettings = (ViewGroup) findViewById(R.id.laySettings);
		
		if(adsId != -1)
		{
			// One banner per screen, however often it resumes.
			if (adView == null && !SharedPrefs.getBoolean(context, adsPrefs))
			{
				adView = new AdView(context, AdSize.b, getString(adsId));
				adView.loadAd(new AdRequest());
				layBottom.addView(adView);
			}
		}

		
		// Runs after showThanks so the font and colour overrides also reach the newly added rows.
		thematize();

		((Button) findViewById(R.id.btnBack)).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				CommonSettingsThanks.this.onBackPressed();
			}
		});

	}

	private void thematize()
	{
		if (background != -1)
		{
			laySettings.setBackgroundResource(background);
		}

		if (font != null)
		{
			setFont(font, laySettings);
		}

		if (textColor != -1)
		{
			setTextColor(textColor, laySettings);
		}
	}

	protected void showThanks()
	{
		try
		{
			LinearLayout layThanks = (LinearLayout) findViewById(R.id.layThanks);
			// Cleared first so repeated resumes don't duplicate the rows.
			layThanks.removeAllViews();

			for (int i = 0; i < thanks.size(); i++)
			{
				CheckBox btnThank = new CheckBox(context);
				
				Resource res = thanks.getResource(i);
				// The name is parsed as HTML, so markup such as bold tags is rendered rather than
				// shown literally.
				btnThank.setText(Html.fromHtml(res.getName()));
				btnThank.setTextColor(getResources().getColor(thanksTextColor));
				// With the one-argument setTextSize, 25 is in scaled pixels (sp).
				btnThank.setTextSize(25);
				btnThank.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				btnThank.setCompoundDrawablePadding(20);
				btnThank.setGravity(Gravity.CENTER_VERTICAL);
				// A transparent drawable replaces the check mark, so each row shows only its image
				// and text.
				btnThank.setButtonDrawable(getResources().getDrawable(R.drawable.common_transparent));
				
				Drawable img = getResources().getDrawable(res.getRessource());
				// setCompoundDrawables uses the bounds exactly as set, so they must be set first;
				// every image is drawn at the flag icon width and height.
				img.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.flag_icon_width),
						context.getResources().getDimensionPixelSize(R.dimen.flag_icon_height));
				btnThank.setCompoundDrawables(img, null, null, null);
				
				layThanks.addView(btnThank);
			}

		}
		catch (Exception e)
		{
			// A failure, such as an unknown drawable id, keeps the rows already added, skips the
			// rest and shows the error toast.
			showError(e);
		}
	}

	@Override
	public void onBackPressed()
	{
		this.context.finish();
		// Called after finish so the alpha animations apply to this exit.
		this.overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}
}
