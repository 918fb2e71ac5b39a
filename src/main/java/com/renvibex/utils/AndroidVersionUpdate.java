package com.renvibex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvibex.utils.preferences.SharedPrefs;

/**
 * Permet de gérer les mise à joru de version & les tutoriaux sur les nouvelles versions d'applications
 *
 */
public class AndroidVersionUpdate {

	/**
	 * The per-version flag key is this prefix plus the version string, e.g.
	 * "show_version_update_2.1".
	 */
	public static final String SHOW_VERSION_PREFIX = "show_version_update_";
	public static final String APPLICATION_FIRST_INSTALL = "application_first_install";

	/**
	 * Variante utilisant la version comme titre de la boite de dialogue
	 */
	public static void showVersionUpdate(
			final Context c, 
			final String version_release, 
			final String error_message
			) {
		// The version string doubles as the dialog title.
		showVersionUpdate(c, version_release, error_message, version_release);
	}

	/**
	 * Vérifie si c'est la première installation de l'application
	 * @param c
	 * @return true si c'est la première instation, ou sinon false
	 */
	public static boolean isFirstInstall(final Context c) {
		// c must be an Activity, or the cast throws; a false flag is read as first install.
		final boolean isNotFirstInstall = SharedPrefs.getBoolean((Activity) c, APPLICATION_FIRST_INSTALL);		
		if (isNotFirstInstall) {
			return false;
		}
		return true;
	}

	/**
	 * Permet de savoir si il faut afficher les modifications de la mise à jour ou non, en vérifiant si elles ont déjà été affichées pour cette version
	 * @param c
	 * @param version_release la version de la dernière mise à jour
	 * @return true si les informations de cette version n'ont pas encore été affichées (hors première installation), sinon false
	 */
	public static boolean shouldShowVersionUpdate(final Context c, final String version_release) {
		// Side effect: on first install this marks the app installed, so isFirstInstall turns
		// false afterwards. Call showFirstInstalTutorial before this, or the tutorial never shows.
		final boolean firstInstall = isFirstInstall(c);		

		if (!firstInstall) {
			final boolean alreadyShown = SharedPrefs.getBoolean((Activity) c, SHOW_VERSION_PREFIX + version_release);
			return !alreadyShown;
		} else {
			// A fresh install also marks the current version as seen, so new users never get its
			// update notes.
			SharedPrefs.editBoolean((Activity) c, APPLICATION_FIRST_INSTALL, true);
			SharedPrefs.editBoolean((Activity) c, SHOW_VERSION_PREFIX + version_release, true);
			return false;
		}		
	}

	/**
	 * Affiche le tutoriel lors de la première installation de l'application
	 * @param c
	 */
	public static void showFirstInstalTutorial(
			final Context c,
			final String version_release,
			final String error_message,
			final String message_title
			) {
		if (isFirstInstall(c)) {
			final AlertDialog update = new AlertDialog.Builder(c).create();			
			update.setTitle(message_title);
			update.setMessage(error_message);
			// The button only dismisses the dialog.
			update.setButton("OK",new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(final DialogInterface arg0, final int arg1) {}
			});	
			// With an empty message nothing is shown, but the flag below is still set.
			if (error_message.compareToIgnoreCase("") != 0) {
				update.show();	
			}			
			SharedPrefs.editBoolean((Activity) c, APPLICATION_FIRST_INSTALL, true);		
		}
	}	

	/**
	 * Lance l'affichage de la boite de dialogue affichant les informations de mise à jour si besoin
	 * @param c
	 * @param version_release
	 * @param error_message
	 */
	public static void showVersionUpdate(
			final Context c, 
			final String version_release, 
			final String error_message,
			final String message_title
			) {
		if (shouldShowVersionUpdate(c, version_release)) {
			final AlertDialog update = new AlertDialog.Builder(c).create();			
			update.setTitle(message_title);
			update.setMessage(error_message);
			update.setButton("OK",new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(final DialogInterface arg0, final int arg1) {}
			});	
			// Even when the message is empty, the version is marked shown below, so its notes
			// never appear later.
			if (error_message.compareToIgnoreCase("") != 0) {
				update.show();	
			}			
			SharedPrefs.editBoolean((Activity) c, SHOW_VERSION_PREFIX + version_release, true);
		}
	}
}
