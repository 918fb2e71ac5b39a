/*
 * Builds a settings screen from static configuration the host app sets before launch. That covers
 * extra preference items, string resource ids for the package name, changelog and licence, the
 * activity classes to open, theming and banner ad settings. onCreate inflates the layout and binds
 * views. It checks the required values, inserts preference rows and wires click listeners. It then
 * may show the licence row, a banner and the theme. Click handlers open other screens, the store
 * page, dialogs or a feedback mail intent, and send failures to showError.
 */
package com.renvibex.utils.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.renvibex.utils.AndroidAppsDialog;
import com.renvibex.utils.AndroidDialog;
import com.renvibex.utils.R;
import com.renvibex.utils.preferences.PrefsItem;
import com.renvibex.utils.preferences.PrefsItemWithImage;
import com.renvibex.utils.preferences.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class CommonSettings extends CommonActivity
{
	public static final int		INTENT_BILLING		= 1212;
	/**
	 * Static and shared by every instance. addPreferences inserts each item at index 0, so rows
	 * appear in reverse list order, ahead of the layout's own rows.
	 */
	public static List<PrefsItem> prefsItems        = new ArrayList<PrefsItem>();
	/**
	 * A string resource id, not the name itself. checkStaticValues rejects the -1 default.
	 */
	public static int packageName = -1;
	/**
	 * String resource id of the changelog text; -1 is rejected by checkStaticValues.
	 */
	public static int changelog = -1;
	public static Class classInstructions = null;
	public static Class classThanks = null;
	
	/**
	 * String resource id of the licence text. At -1 the licence row keeps whatever visibility and
	 * listener the layout gives it.
	 */
	protected static int  licence = -1;
	
	protected static int background = -1;
	
	protected static int textColor = -1;

	protected static String font = null;
	
	/**
	 * Preference key whose true value suppresses the banner; it is read only when adsId is set.
	 */
	protected static String adsPrefs = null;
	protected static int adsId = -1;

	protected AdView 	  adView;

	protected PrefsItemWithImage btnCommunityWantMore;
	protected PrefsItemWithImage btnCommunityMoreApps;
	protected PrefsItemWithImage btnRemoveAds;
	protected PrefsItemWithImage btnCommunityThanks;
	protected PrefsItemWithImage btnCommunityRate;
	protected PrefsItemWithImage btnCommunityChangeLog;
	protected PrefsItemWithImage btnLicence;
	protected LinearLayout layPreferences;
	protected ViewGroup laySettings;
	protected Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Views must be bound before any later step uses them. The checks run before rows and
			// listeners are added, so a missing required value stops setup before anything is
			// wired.
			this.setContentView(R.layout.common_settings);
			bindViews();
			checkStaticValues();
			addPreferences();
			bindListeners();
			showLicence();
			showAds();
			thematize();
		}
		catch (Exception e)
		{
			// Exceptions are only printed, and the steps after the failing one are skipped. A
			// failed Assert throws an Error, which this catch doesn't handle.
			e.printStackTrace();
		}
	}
	

	private void thematize() 
	{
		// Each override applies only when moved off its -1 or null default. Font and colour go
		// through CommonActivity's UI-thread helpers.
		if(background!=-1)
		{
			laySettings.setBackgroundResource(background);
		}
		
		if(font!=null)
		{
			setFont(font, laySettings);
		}
		
		if(textColor != -1)
		{
			setTextColor(textColor, laySettings);
		}
	}


	private void bindViews() 
	{
		laySettings = (ViewGroup)        findViewById(R.id.laySettings);
		layPreferences = (LinearLayout)  findViewById(R.id.layPreferences);
		btnBack = (Button)      findViewById(R.id.btnBack);
		btnCommunityThanks = (PrefsItemWithImage)      findViewById(R.id.btnCommunityThanks);
		btnCommunityChangeLog = (PrefsItemWithImage)   findViewById(R.id.btnCommunityChangeLog);
		btnCommunityWantMore = (PrefsItemWithImage)    findViewById(R.id.btnCommunityWantMore);
		btnCommunityMoreApps = (PrefsItemWithImage)    findViewById(R.id.btnCommunityMoreApps);
		btnCommunityRate = (PrefsItemWithImage)        findViewById(R.id.btnCommunityRate);
		btnRemoveAds = (PrefsItemWithImage)            findViewById(R.id.btnRemoveAds);
		btnLicence = (PrefsItemWithImage)              findViewById(R.id.btnLicence);
	}


	private void checkStaticValues() 
	{
		// Throws junit's AssertionFailedError when classThanks is null or changelog or packageName
		// is -1. classInstructions and licence stay optional.
		Assert.assertNotNull("Don't forget intentThanks",classThanks);
		Assert.assertTrue("Don't forget changelog",changelog!=-1);
		Assert.assertTrue("Don't forget packageName",packageName!=-1);
	}


	private void bindListeners() 
	{
		// The licence and instructions rows get their listeners elsewhere, and only when
		// configured.
		btnCommunityThanks.setOnClickListener(thanksListener);
		btnCommunityRate.setOnClickListener(rateListener);
		btnCommunityChangeLog.setOnClickListener(changelogListener);
		btnCommunityWantMore.setOnClickListener(feedbackListener);
		btnCommunityMoreApps.setOnClickListener(moreAppsListener);
		btnBack.setOnClickListener(backListener);
	}


	private void showLicence()
	{
		if(licence!=-1)
		{
			btnLicence.setVisibility(View.VISIBLE);
			btnLicence.setOnClickListener(licenceListener);
		}
	}


	private void addPreferences() 
	{
		for(PrefsItem item : prefsItems)
		{
			View view = item.generateView(context);
			// An item that generates null adds no row.
			if(view != null)
				layPreferences.addView(view,0);
		}
		
		// Runs after the loop and also inserts at index 0, so the instructions row ends up first,
		// above every preference item.
		if(classInstructions != null)
		{
			PrefsItemWithImage btnInstructions = new PrefsItemWithImage(context);
			btnInstructions.initWithValues(R.string.common_settings_instructions, R.drawable.common_community_instructions);
			btnInstructions.setOnClickListener(instructionsListener);
			layPreferences.addView(btnInstructions,0);
		}
	}


	private void showAds() 
	{
		// The banner needs a configured ad unit string id and a false adsPrefs flag. It is
		// appended at the end of laySettings.
		if(adsId != -1)
		{
			if (!SharedPrefs.getBoolean(context, adsPrefs))
			{
				adView = new AdView(context,AdSize.b, getString(adsId));
				adView.loadAd(new AdRequest());
				laySettings.addView(adView);
			}
		}
	}
	
	/**
	 * The listeners are instance fields, set up during construction before onCreate. They read the
	 * static fields only when clicked, so later changes to those fields still take effect.
	 */
	OnClickListener instructionsListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			context.startActivity(new Intent(context,classInstructions));
			context.overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
		}
	};
	
	OnClickListener thanksListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			context.startActivity(new Intent(context,classThanks));
			context.overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
		}
	};

	OnClickListener rateListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			try
			{
				Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+context.getString(packageName)));
				context.startActivity(rateApp);
			}
			catch (Exception e)
			{
				showError(e);
			}
		}
	};

	OnClickListener moreAppsListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			try
			{
				// Any failure building or showing the dialog goes to showError.
				new AndroidAppsDialog(context, context.getResources().getString(R.string.common_cancel)).showShuffled();
			}
			catch (Exception e)
			{
				showError(e);
			}
		}
	};

	OnClickListener changelogListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				// The body comes from the changelog string id configured in the static field.
				AndroidDialog.create(context, context.getString(R.string.common_settings_community_change_log) , context.getString(changelog));
			}
			catch (Exception e)
			{
				showError(e);
			}

		}
	};

	
	OnClickListener licenceListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			// This listener is attached only when licence is set, so getString always gets a
			// configured id here.
			AndroidDialog.create(context, getString(R.string.common_settings_community_licence) , getString(licence));
		}
	};

	OnClickListener feedbackListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				// The subject is a fixed tag followed by the package-name string, and the body is
				// empty.
				Intent feedBack = new Intent(Intent.ACTION_SEND).setType("plain/text").putExtra(Intent.EXTRA_SUBJECT, "[APPSTUDIO - SUGGESTION] - " + context.getString(packageName)).
				putExtra(Intent.EXTRA_TEXT, "");
				feedBack.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@studio.example" });
				startActivity(feedBack);
			}
			catch (Exception e)
			{
				showError(e);
			}
		}
	};

	OnClickListener backListener = new OnClickListener() 
	{
		@Override
		public void onClick(View view)
		{
			// Delegates so the on-screen button and the back key close the screen the same way.
			CommonSettings.this.onBackPressed();
		}
	};
	
	protected void launchLanguage()
	{
		try
		{
			Intent intentLang = new Intent(Intent.ACTION_VIEW, Uri.parse("https://translations.example/"));
			startActivity(intentLang);
		}
		catch(Exception e)
		{
			// A failure such as no app to open the link goes to showError.
			showError(e);
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		this.context.finish();
		// Must follow finish so the alpha in/out animations apply to this exit.
		this.overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}
}
