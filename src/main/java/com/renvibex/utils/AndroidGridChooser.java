/*
 * Shows a dialog with a four-column grid of drawable resources and a cancel button. Tapping an
 * image forwards the tap to the caller's listener with the item's position, then closes the
 * dialog. The window height is computed from the item count so all rows fit.
 */
package com.renvibex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

public class AndroidGridChooser
{
	/**
	 * The dialog is built and shown from the constructor, so creating the object is enough; items
	 * holds drawable resource ids.
	 */
	public AndroidGridChooser(Activity activity, String title, String content, int[] items, final AdapterView.OnItemClickListener listener)
	{
		final Dialog dialog = new Dialog(activity);

		dialog.setTitle(title);

		LayoutInflater controlInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewControl = controlInflater.inflate(R.layout.grid_chooser_dialog, null);

		GridView grid = (GridView) viewControl.findViewById(R.id.grdChooser);
		grid.setAdapter(new GridChooserAdapter(activity, items));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
			{
				// The listener runs before dismiss, so it can still use itemView.
				listener.onItemClick(parent, itemView, position, id);

				dialog.dismiss();
			}
		});

		Button btnCancel = (Button) viewControl.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialog.setContentView(viewControl);
		// Width fills the screen; height comes from getHeight in pixels.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getHeight(activity, items));

		dialog.show();
	}

	private int getHeight(Activity activity, int[] items)
	{
		final int colCount = 4;
		int rowHeight = 90;
		// Space taken by everything around the grid
		int extraHeight = 130;

		int nbImages = items.length;
		// Rows round up: 10 items give 10 / 4 = 2 with a remainder of 2, so 3 rows. At density 2.0
		// that is 3 × 180 + 260 = 800 px.
		int rowCount = nbImages / colCount;

		if (nbImages % colCount > 0)
		{
			rowCount = rowCount + 1;
		}

		return rowCount * pxFromDp(activity, rowHeight) + pxFromDp(activity, extraHeight);
	}

	private static int pxFromDp(final Context context, final int dp)
	{
		// Truncates toward zero: 75dp at density 1.5 gives 112 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Maps each position to an ImageView showing options[position]. getItem and getItemId carry no
	 * data, so the position passed to the click listener is the only way to identify a choice.
	 */
	private class GridChooserAdapter extends BaseAdapter
	{
		private Context context;
		private int[] options;

		public GridChooserAdapter(Context c, int[] options)
		{
			context = c;
			this.options = options;
		}

		public int getCount()
		{
			return options.length;
		}

		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		// create a new ImageView for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView imageView;
			// Recycled views keep the size and padding set when they were first created; only the
			// image is replaced.
			if (convertView == null)
			{
				// if it's not recycled, initialize some attributes
				imageView = new ImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(pxFromDp(context, 75), pxFromDp(context, 75)));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// This padding is in raw pixels, unlike the dp-based size.
				imageView.setPadding(8, 8, 8, 8);
			}
			else
			{
				imageView = (ImageView) convertView;
			}

			imageView.setImageResource(options[position]);
			return imageView;
		}
	}
}
