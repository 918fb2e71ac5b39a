/*
 * Shows a pager of instruction pages from a static list the host app fills. It adds a circle
 * indicator, an optional font, a bottom banner and a back button. All setup runs in onResume, so
 * views are looked up and a new adapter is built on every resume, while the banner is added only
 * once. No layout is set here, so a content view holding these ids must be in place before the
 * first resume.
 */
package com.renvibex.utils.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.renvibex.utils.R;
import com.renvibex.utils.model.Instruction;
import com.renvibex.utils.preferences.SharedPrefs;
import com.renvibex.utils.views.adapters.InstructionsAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CommonSettingsInstructions extends CommonActivity
{
	protected static List<Instruction> instructions = new ArrayList<Instruction>();

	/**
	 * Holds a colour resource id by default and is handed to the adapter unchanged.
	 */
	protected static int textColor = R.color.common_green_dark;
	
	/**
	 * Checked only for null. When it is set, the fixed file DroidStyleFont.ttf is used, not this
	 * value.
	 */
	protected static String font = null;
	
	protected static String adsPrefs = null;
	protected static int adsId = -1;

	protected AdView adView;
	
	protected ViewGroup laySettings;
	
	protected LinearLayout	layBottom;
	
	protected ViewPager vpgInstructions;
	protected CirclePageIndicator vpgInstructionsIndicator;
	private InstructionsAdapter instructionsAdapter;

	@Override
	public void onResume()
	{
		super.onResume();
		
		vpgInstructions = (ViewPager) findViewById(R.id.vpgInstructions);
		vpgInstructionsIndicator = (CirclePageIndicator) findViewById(R.id.vpgInstructionsIndicator);

		// A fresh adapter each resume picks up any change to the static list or colour since the
		// last one.
		instructionsAdapter = new InstructionsAdapter(context, instructions);
		instructionsAdapter.setTextColor(textColor);
		if (font != null) instructionsAdapter.setFont("DroidStyleFont.ttf");
		
		vpgInstructions.setAdapter(instructionsAdapter);
		
		// Must follow setAdapter, because the indicator reads its pages from the pager's adapter
		// and throws if there is none.
		vpgInstructionsIndicator.setViewPager(vpgInstructions);
		
		// On appelle les variables
		layBottom = (LinearLayout) findViewById(R.id.layBottom);
		laySettings = (ViewGroup) findViewById(R.id.laySettings);

		// The banner goes into layBottom, below the pager.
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
		
		if(font!=null)
		{
			setFont("DroidStyleFont.ttf", laySettings);
		}

		((Button) findViewById(R.id.btnBack)).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Registered again on each resume; setOnClickListener replaces the earlier
				// listener rather than adding another.
				CommonSettingsInstructions.this.onBackPressed();
			}
		});

	}
	
	@Override
	public void onBackPressed() 
	{
		// Called after finish so the alpha animations apply to this exit.
		this.context.finish();
		this.overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}
}
