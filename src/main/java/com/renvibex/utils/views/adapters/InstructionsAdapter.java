/*
 * Supplies the pages of a ViewPager from a list of Instruction items, building one inflated page
 * per item that shows its title, description and image. Each page view is itself the key object
 * returned from instantiateItem; destroyItem removes that object and isViewFromObject compares
 * against it by identity. The title color and an optional typeface are kept in fields and applied
 * as each page is built, so changing them affects only pages created afterwards.
 */
package com.renvibex.utils.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.utils.AndroidFonts;
import com.renvibex.utils.R;
import com.renvibex.utils.model.Instruction;

import java.util.List;

public class InstructionsAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<Instruction> instructions;
	/**
	 * Holds a color resource id, not a packed color value, because instantiateItem resolves it
	 * through getResources().getColor; setTextColor must therefore be given a resource id too.
	 */
	protected int textColor = R.color.common_green_dark;
	protected String font = null;
	public InstructionsAdapter(Context context, List<Instruction> instructions) {
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.instructions = instructions;
	}

	@Override
	public int getCount() {
		return this.instructions.size();
	}

	/**
	 * Returning POSITION_NONE makes the pager discard and rebuild every page on
	 * notifyDataSetChanged, so edits to the list, font or color show up then.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = null;
		// Any Exception or Error is printed and swallowed, and the method then returns whatever
		// pageView holds at that point, which is null if inflation itself failed.
		try {
			pageView = this.mInflater.inflate(R.layout.common_instructions_page, null);


			final Instruction data = instructions.get(position);

			TextView title = (TextView) pageView.findViewById(R.id.txtInstructions);
			title.setText(data.getTitle());
			title.setTextColor(context.getResources().getColor(textColor));

			TextView description = (TextView) pageView.findViewById(R.id.txtDescription);
			description.setText(data.getDescription());

			ImageView pattern = (ImageView) pageView.findViewById(R.id.imgGesture);
			pattern.setImageDrawable(context.getResources().getDrawable(data.getResource()));

			if(this.font != null) {
				title.setTypeface(AndroidFonts.getFont(context.getAssets(), this.font));
				description.setTypeface(AndroidFonts.getFont(context.getAssets(), this.font));
			}

			((ViewPager) container).addView(pageView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}


		return pageView;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}
}
