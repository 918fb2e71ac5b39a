/*
 * Static helpers that build and show Android dialogs: plain messages, OK/Cancel questions, dialogs
 * wrapping a caller-supplied input widget, a date/time picker, and single-choice lists with or
 * without icons. Each method builds, shows and forgets its dialog and returns nothing, so callers
 * learn the outcome only through the listeners they pass in. Most variants put the message in a
 * vertical LinearLayout as 20sp text and append the caller's widget below it. The caller keeps a
 * reference to that widget and reads its value inside the positive-button listener.
 */
package com.renvibex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvibex.utils.widgets.DateTimePicker;

public class AndroidDialog
{
	/**
	 * Callback for createDateTimePicker; it receives the value read from the picker when the user
	 * presses its set button, and is not called on cancel.
	 */
	public interface DateTimePickerListener
	{
		public void dateTimePickerUpdated(long millis);
	}

	/*
	 * Class attributes
	 */
	AlertDialog androidDialogue;

	/*
	 * Simple Dialogue Box
	 */
	public static void create(Activity activity, String title, String content)
	{
		// A button with a null listener still closes the dialog, because AlertDialog dismisses
		// itself after any button click. The Activity and Context overloads behave the same.
		new AlertDialog.Builder(activity).setPositiveButton("Ok", null).setTitle(title).setMessage(content).create().show();
	}

	public static void create(Context context, String title, String content)
	{
		new AlertDialog.Builder(context).setPositiveButton("Ok", null).setTitle(title).setMessage(content).create().show();
	}

	/*
	 * Ok/Cancel Dialogue Box
	 */
	public static void create(Activity activity, String title, String content, String okText, String cancelText, DialogInterface.OnClickListener onClickListener)
	{
		// The positive button runs the caller's listener and the dialog then closes by itself. The
		// negative button only cancels, so the caller hears nothing on cancel.
		new AlertDialog.Builder(activity).setPositiveButton(okText, onClickListener).setNegativeButton(cancelText, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		}).setTitle(title).setMessage(content).create().show();
	}

	/*
	 * Ok/Cancel Dialogue Box (Asker widget)
	 */
	public static void createAsker(Context activity, String title, String okText, String cancelText, DialogInterface.OnClickListener onClickListener)
	{
		// The prompt is drawn as a 20sp TextView inside a custom view rather than set as the
		// dialog title.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView text = new TextView(activity);
		text.setText(title);
		text.setTextSize(20);
		layout.addView(text);

		builder.setView(layout);
		builder.setPositiveButton(okText, onClickListener);
		builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		builder.show();
	}

	/*
	 * Ok/Cancel Dialogue Box
	 */
	public static void createAsker(Context activity, String title, String okText, String cancelText, DialogInterface.OnClickListener onPositiveButtonClickListener, DialogInterface.OnClickListener onNegativeButtonClickListener)
	{
		// Both listeners come from the caller, and either one may be null; the dialog closes after
		// either button.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView text = new TextView(activity);
		text.setText(title);
		text.setTextSize(20);
		layout.addView(text);

		builder.setView(layout);
		builder.setPositiveButton(okText, onPositiveButtonClickListener);
		builder.setNegativeButton(cancelText, onNegativeButtonClickListener);

		builder.show();
	}

	/*
	 * Input box
	 */
	public static void createInput(final Context activity, final EditText input, String message, String okText, String cancelText, final DialogInterface.OnClickListener onClickListener)
	{
		// The caller's EditText is added to the layout, so it must not already have a parent view,
		// or addView throws.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView text = new TextView(activity);
		text.setText(message);
		text.setTextSize(20);
		layout.addView(text);

		layout.addView(input);

		builder.setView(layout);
		builder.setPositiveButton(okText, onClickListener);
		// This second call replaces the listener set just above. It hides the soft keyboard first,
		// then forwards the click to the caller's listener.
		builder.setPositiveButton(okText, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(input.getApplicationWindowToken(), 0);
				onClickListener.onClick(dialog, id);
			}
		});
		// Cancel also hides the keyboard before closing, so it does not stay up over the screen
		// behind.
		builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(input.getApplicationWindowToken(), 0);
				dialog.cancel();
			}
		});

		builder.show();

		// The keyboard is forced open once the dialog is showing, so the user can type into the
		// input straight away.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Same layout as createInput without keyboard handling. The caller reads the SeekBar's
	 * progress in onClickListener.
	 */
	public static void createSeekBar(Context activity, SeekBar seekbar, String message, String okText, String cancelText, DialogInterface.OnClickListener onClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView text = new TextView(activity);
		text.setText(message);
		text.setTextSize(20);
		layout.addView(text);

		layout.addView(seekbar);

		builder.setView(layout);
		builder.setPositiveButton(okText, onClickListener);
		builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		builder.show();
	}

	/**
	 * The Spinner needs its adapter set by the caller; the selection is read from it in
	 * onClickListener.
	 */
	public static void createSpinner(Context activity, Spinner spinner, String message, String okText, String cancelText, DialogInterface.OnClickListener onClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView text = new TextView(activity);
		text.setText(message);
		text.setTextSize(20);
		layout.addView(text);

		layout.addView(spinner);

		builder.setView(layout);
		builder.setPositiveButton(okText, onClickListener);
		builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		builder.show();
	}

	/**
	 * Same pattern with the caller's AndroidNumberPicker added under the message.
	 */
	public static void createNumberPicker(Context activity, AndroidNumberPicker mNumberPicker, String message, String okText, String cancelText, DialogInterface.OnClickListener onClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView text = new TextView(activity);
		text.setText(message);
		text.setTextSize(20);
		layout.addView(text);

		layout.addView(mNumberPicker);

		builder.setView(layout);
		builder.setPositiveButton(okText, onClickListener);
		builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		builder.show();
	}

	/**
	 * Uses a plain Dialog with an inflated layout rather than AlertDialog, so its set and cancel
	 * buttons are wired here by hand. millis is the starting value passed to the picker.
	 */
	public static void createDateTimePicker(Context activity, final long millis, String message, String okText, String cancelText, final DateTimePickerListener listener)
	{
		// Create the dialogue
		final Dialog mDateTimeDialog = new Dialog(activity);

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout mDateTimeDialogView = (RelativeLayout) inflater.inflate(R.layout.date_time_dialog, null);

		final DateTimePicker mDateTimePicker = (DateTimePicker) mDateTimeDialogView.findViewById(R.id.DateTimePicker);

		// Checking system settings
		String timeS = Settings.System.getString(activity.getContentResolver(), Settings.System.TIME_12_24);
		// A missing setting or "12" gives a 12-hour picker; any other value, such as "24", gives
		// 24-hour.
		boolean is24h = !(timeS == null || timeS.equals("12"));

		// Send the picked date to the listener when the "OK" button is clicked
		((Button) mDateTimeDialogView.findViewById(R.id.SetDateTime)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mDateTimePicker.clearFocus();
				// This local shadows the millis parameter: it holds the value picked, not the
				// starting one.
				Long millis = mDateTimePicker.getDateTimeMillis();

				listener.dateTimePickerUpdated(millis);
				// dismiss closes without firing cancel listeners, whereas the cancel button calls
				// cancel.
				mDateTimeDialog.dismiss();
			}
		});

		((Button) mDateTimeDialogView.findViewById(R.id.CancelDialog)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mDateTimeDialog.cancel();
			}
		});
		// Setting up the date picker
		mDateTimePicker.setIs24HourView(is24h);
		mDateTimePicker.setDateTimeMillis(millis);

		// Customize the dialogue
		mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The height of 600 is in raw pixels, not dp. The window layout is set again after show().
		mDateTimeDialog.setContentView(mDateTimeDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 600));
		mDateTimeDialog.show();
		mDateTimeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, 600);
	}

	/**
	 * A checked item of -1 starts with nothing selected. Selecting an item does not close a
	 * single-choice dialog, so onClickListener must dismiss it if needed.
	 */
	public static void createChooser(Context activity, String[] items, String message, DialogInterface.OnClickListener onClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(message);
		builder.setSingleChoiceItems(items, -1, onClickListener);

		builder.show();
	}

	/**
	 * currentItem is the index shown as checked when the dialog opens.
	 */
	public static void createChooser(Context activity, String[] items, int currentItem, String message, DialogInterface.OnClickListener onClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(message);
		builder.setSingleChoiceItems(items, currentItem, onClickListener);

		builder.show();
	}

	/**
	 * Each item click goes to onClickListener and the dialog stays open; the single button only
	 * closes it.
	 */
	public static void createChooserWithButtons(Context activity, String[] items, int currentItem, String message,

	String okText, DialogInterface.OnClickListener onClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(message);
		builder.setSingleChoiceItems(items, currentItem, onClickListener);

		builder.setPositiveButton(okText, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		builder.show();
	}

	/**
	 * icons must be at least as long as items, since getView indexes both arrays with the same
	 * position.
	 */
	public static void createChooser(final Context activity, final String[] items, final int[] icons, int currentItem, String message, DialogInterface.OnClickListener onClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(message);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, android.R.id.text1, items)
		{
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View view = super.getView(position, convertView, parent);

				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				textView.setText(items[position]);

				Drawable img = activity.getResources().getDrawable(icons[position]);
				// Icons are bounded to a fixed 82×82 pixel square whatever their intrinsic size.
				img.setBounds(new Rect(0, 0, 82, 82));
				textView.setCompoundDrawables(img, null, null, null);
				// 5dp of padding converted to pixels and rounded: at density 2.0, 5 × 2 + 0.5 =
				// 10.5 truncates to 10.
				textView.setCompoundDrawablePadding((int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f));

				return view;
			}
		};

		// Lists set through setAdapter close the dialog after an item is clicked; the listener
		// gets the item index.
		builder.setAdapter(adapter, onClickListener).show();
	}
}
