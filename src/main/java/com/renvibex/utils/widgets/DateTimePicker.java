/*
 * Inflates datetimepicker into itself and drives the date and time pickers inside it.
 * setDateTimeMillis splits a moment into year, month, day, hour and minute in the default time
 * zone. getDateTimeMillis rebuilds a moment from the pickers with seconds and milliseconds set to
 * zero.
 */
package com.renvibex.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.renvibex.utils.R;

import java.util.Calendar;

/**
 * A date picker and a time picker in one view; setDateTimeMillis shows a moment and
 * getDateTimeMillis gives the date and time picked, to the minute.
 */
public class DateTimePicker extends RelativeLayout
{
	private DatePicker datePicker;
	private TimePicker timePicker;

	public DateTimePicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Attached to this layout, so the pickers are found among its own children.
		LayoutInflater.from(context).inflate(R.layout.datetimepicker, this, true);
		datePicker = (DatePicker) findViewById(R.id.DatePicker);
		timePicker = (TimePicker) findViewById(R.id.TimePicker);
	}

	public void setIs24HourView(boolean is24HourView)
	{
		timePicker.setIs24HourView(is24HourView);
	}

	public void setDateTimeMillis(long millis)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		// Calendar and DatePicker both count months from 0, so the month passes through unchanged.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
	}

	public long getDateTimeMillis()
	{
		Calendar calendar = Calendar.getInstance();
		// Clearing first zeroes the seconds and milliseconds, so a picked 14:30 gives exactly
		// 14:30:00.000 local time.
		calendar.clear();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getHour(), timePicker.getMinute());
		return calendar.getTimeInMillis();
	}
}
