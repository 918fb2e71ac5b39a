/*
 * Helpers for starting activities that never let a failed start propagate. A failed start ends in
 * b_2.a().d(context). launchSponsoredApp first tries the package's launch intent and then falls
 * back to its market details page. checkExist lets callers test an intent before starting it.
 */
package com.renvibex.android.fakeiphone5s.views.iospages.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.appbrain.b_2;

import java.util.List;

public class AppUtils
{
  /**
   * Any exception from startActivity, not only a missing target, leads to the b_2 call.
   */
  public static void launchIntent(Context context, Intent intent)
  {
    try
    {
      context.startActivity(intent);
    }
    catch (Exception e)
    {
      b_2.a().d(context);
    }
  }
  
  // Tries the intents in order until one starts; falls back if none does
  public static void launchIntents(Context context, List<Intent> intents)
  {
    // The list must hold at least one intent, because get(0) runs before any size check. For
    // example, with three intents where the first throws and the second starts, the loop ends with
    // i at 2 and no fallback.
    boolean launchFailed = true;
    int i = 0;
    do
    {
      Intent intent = intents.get(i);
      try
      {
        context.startActivity(intent);
        launchFailed = false;
      }
      catch (Exception e)
      {
        // launchFailed stays true, so the next intent is tried.
      }
      i++;
    } while (launchFailed && i < intents.size());
    if (launchFailed) {
      b_2.a().d(context);
    }
  }
  
  /**
   * If the package has no launch intent or starting it throws, the market URI goes through
   * launchIntent, so a failure there also ends in the b_2 call.
   */
  public static void launchSponsoredApp(Context context, String packageName)
  {
    try
    {
      context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }
    catch (Exception e)
    {
      launchIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
  }
  
  public static boolean checkExist(Context context, Intent intent)
  {
    // Matches only activities an implicit startActivity could pick.
    return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
  }
  
  public interface RemoveAdsListener
  {
    public void addRemoveAdsListener(RemoveAdsListener listener);
    
    public void removeAds();
  }
}
