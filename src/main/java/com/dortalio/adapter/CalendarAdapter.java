/*
 * Lays out one month as a grid of day-number strings, with blank cells before the first weekday,
 * and marks due bills on their days. The constructor clones the given Calendar as today and then
 * moves it to day 1. buildDays fills the days array from it; getCount returns that array's length.
 * setEvents stores the DueBill list, which getView scans in full for every cell, matching each
 * bill's day/month/year due date against the cell and showing up to two logos.
 */
package com.dortalio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.model.DueBill;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {
	private Context context;
	private Calendar month;
	private Calendar baseDate;
	public String[] days;
	ImageView firstLogoView;
	ImageView secondLogoView;

	boolean hasEvents = false;
	private Calendar today;
	ArrayList<DueBill> events = null;

	int eventToggle = 0;

	/**
	 * The passed Calendar is kept by reference as both month and baseDate and set to the first of
	 * its month here, so the caller's object changes too; today is cloned before that and keeps
	 * the original day.
	 */
	public CalendarAdapter(Context context, Calendar monthCalendar) {

		CalendarAdapter.this.month = monthCalendar;
		baseDate = monthCalendar;

		today = (Calendar) monthCalendar.clone();

		this.context = context;
		CalendarAdapter.this.month.set(Calendar.DAY_OF_MONTH, 1);

		buildDays();
	}

	/**
	 * preDays counts blanks from Sunday, as DAY_OF_WEEK runs from 1 (Sunday) to 7. For example, a
	 * 30-day month starting on Wednesday (4) gets 3 blanks and a 33-cell array, with days[3] = "1"
	 * and days[32] = "30"; a month starting on Sunday gets exactly maxDay cells.
	 */
	public void buildDays() {
		int currentDay = 0;

		// numbers of days in current month
		int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);

		// weekday of the first day of the month
		int weekDay = month.get(Calendar.DAY_OF_WEEK),
		preDays = weekDay - 1;

		// blank cells before the first day plus the days of the month
		if (weekDay == 1) {
			days = new String[maxDay];
		} else {
			days = new String[maxDay + preDays];
		}

		currentDay = 1;

		// Data for pre days

		if (weekDay > 1) {
			for (int i = 0; i < (preDays + 0); i++) {
				days[i] = "";
			}
		} else {
			weekDay = 1;
		}

		for (int i = weekDay - 1; i < days.length; i++) {
			days[i] = "" + currentDay;
			currentDay++;
		}
	}

	public void setEvents(ArrayList<DueBill> events) {

		this.events = events;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.calendar_item, null);
		}
		// The logo views of the cell being drawn, kept in fields shared by the whole adapter. They
		// show only on a due date, also when the cell is a recycled one.
		firstLogoView = (ImageView) view.findViewById(R.id.ivBillerLogo2);
		secondLogoView = (ImageView) view.findViewById(R.id.ivBillerLogo3);
		firstLogoView.setVisibility(View.INVISIBLE);
		secondLogoView.setVisibility(View.INVISIBLE);
		eventToggle = 0;

		TextView dayCell = (TextView) view.findViewById(R.id.date);
		if (days[position].equals("")) {
			dayCell.setClickable(false);

			dayCell.setFocusable(false);
		} else {

			// A cell is highlighted only when the shown month and year match the saved today and
			// its text equals today's day of month, e.g. "7" for the 7th.
			if (month.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& days[position].equals("" + today.get(Calendar.DAY_OF_MONTH))) {

				view.setBackgroundResource(R.drawable.calendar_cel_selectl);

			} else {

				view.setBackgroundResource(R.drawable.cal_list_item_bg);
			}

		}
		dayCell.setText(days[position]);

		String eventDay = "";
		String myDay = days[position];
		String currentMonth = "" + (month.get(Calendar.MONTH) + 1);
		String currentYear = "" + month.get(Calendar.YEAR);

		// The zero padding does not affect matching, since both month strings are parsed to ints
		// below.
		if (currentMonth.length() == 1) {
			currentMonth = "0" + currentMonth;
		}
		if (currentYear.length() == 1) {
			currentYear = "0" + currentYear;
		}

		if (events != null) {
			if (events.size() > 0) {

				for (int j = 0; j < events.size(); j++) {

					eventDay = events.get(j).getDueDate();
					String[] dateBreaks = eventDay.split("/");

					String day = "";
					// Inside this loop the local month string hides the Calendar field of the same
					// name.
					String month = "";
					String year = "";

					if (dateBreaks != null && dateBreaks.length >= 3) {
						day = dateBreaks[0];
						month = dateBreaks[1];
						year = dateBreaks[2];
					}

					int eventDayInt = 0;
					int myDayInt = 0;
					int monthInt = 0;
					int myMonthInt = 0;
					int yearInt = 0;
					int myYearInt = 0;

					SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
					String monthStr = monthFormat.format(baseDate.getTime());

					try {

						// A blank cell's "" fails to parse first, leaving every value 0, so the
						// check below skips it; a due date whose day does not parse is skipped the
						// same way.
						myDayInt = Integer.parseInt(myDay);
						eventDayInt = Integer.parseInt(day);
						myMonthInt = Integer.parseInt(currentMonth);
						monthInt = Integer.parseInt(month);
						myYearInt = Integer.parseInt(currentYear);
						yearInt = Integer.parseInt(year);

					} catch (Exception exp) {
						Log.e("PayHub",
								"error occured in converting string date int value "
										+ exp.getMessage());
					}

					if (eventDay != null && myDayInt != 0 && eventDayInt != 0) {

						if (myDayInt == eventDayInt && myMonthInt == monthInt
								&& myYearInt == yearInt) {

							String biller = events.get(j).getBillerName();

                            String logo = biller;

							firstLogoView.setVisibility(View.VISIBLE);

							String imageName = "";

							// alternate the logo slot for each matching bill
							if (eventToggle == 0) {
								imageName = "" + logo.replace(" ", "_");

								imageName = imageName.toLowerCase();

								// getIdentifier returns 0 when no drawable has that name.
								int resId = context.getResources()
										.getIdentifier(imageName, "drawable",
												context.getPackageName());

								firstLogoView.setImageResource(resId);
								eventToggle += 1;
							} else {

								imageName = "" + logo.replace(" ", "_");

								imageName = imageName.toLowerCase();

								int resId = context.getResources()
										.getIdentifier(imageName, "drawable",
												context.getPackageName());

								secondLogoView.setVisibility(View.VISIBLE);
								secondLogoView.setImageResource(resId);
								eventToggle = 0;
							}

						}
					}
				}
			}

		}

		return view;
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
