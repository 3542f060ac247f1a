/*
 * Opens the calendar screen with due bills passed as a serializable extra, then inspects the month
 * grid cells by their day text. bill builds a due date in the current month in dd/MM/yyyy form.
 * open makes the screen visible and drains the looper, and grid forces a layout so the cells exist
 * as children. Logos are checked by their visibility and by the drawable resource they were
 * created from.
 */
package com.dortalio.billers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.android.CalendarView;
import com.dortalio.android.R;
import com.dortalio.model.DueBill;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bill calendar: biller logos on the due dates of the month, a tapped day comes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	/**
	 * Returns the first cell whose date text equals day, or null if none matches, so a missing day
	 * fails on the dereference that follows.
	 */
	static View cell(GridView grid, String day) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			View c = grid.getChildAt(i);
			if (((TextView) c.findViewById(R.id.date)).getText().toString().equals(day)) return c;
		}
		return null;
	}

	@Test
	public void logosOnDueDatesAndTappedDayComesBack() {
		ArrayList<DueBill> bills = new ArrayList<DueBill>();
		bills.add(bill("Airtel", 12));
		CalendarView calendar = open(bills);
		GridView grid = grid(calendar);
		// A month has at least 28 days, so at least that many cells must be laid out.
		assertTrue(grid.getChildCount() >= 28);
		View dueCell = cell(grid, "12");
		assertEquals(View.VISIBLE, dueCell.findViewById(R.id.ivBillerLogo2).getVisibility());
		for (String other : new String[] { "1", "11", "13", "28" })
			assertEquals(View.INVISIBLE, cell(grid, other).findViewById(R.id.ivBillerLogo2).getVisibility());

		View seventh = cell(grid, "7");
		int position = grid.getPositionForView(seventh);
		grid.performItemClick(seventh, position, position);
		// Tapping a day finishes with OK and a yyyy-MM-dd date in the current month with the day
		// zero-padded, so day 7 becomes the month followed by -07.
		assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
		assertEquals(new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime()) + "-07",
				shadowOf(calendar).getResultIntent().getStringExtra("date"));
	}

	static DueBill bill(String biller, int day) {
		// Uses today's month and year. A day past the end of the month would roll into the next
		// month, but days 12 and 20 exist in every month.
		Calendar due = Calendar.getInstance();
		due.set(Calendar.DAY_OF_MONTH, day);
		DueBill bill = new DueBill();
		bill.setBillerName(biller);
		bill.setDueDate(new SimpleDateFormat("dd/MM/yyyy").format(due.getTime()));
		return bill;
	}

	static CalendarView open(ArrayList<DueBill> bills) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarView.class).putExtra("dueBillLogoDetails", bills);
		CalendarView calendar = Robolectric.buildActivity(CalendarView.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return calendar;
	}

	/** The month grid, laid out on a 1080x1920 screen. */
	static GridView grid(CalendarView calendar) {
		GridView grid = (GridView) calendar.findViewById(R.id.gridview);
		// The raw values 1080 and 1920 are passed as measure specs, and with their mode bits zero
		// they are UNSPECIFIED specs of those sizes.
		grid.measure(1080, 1920);
		grid.layout(0, 0, 1080, 1920);
		return grid;
	}

	/** The drawable resource shown in a logo slot, 0 for none. */
	static int logo(View cell, int slot) {
		android.graphics.drawable.Drawable d = ((ImageView) cell.findViewById(slot)).getDrawable();
		// The resource id the drawable was created from, so slots can be compared against
		// R.drawable constants.
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void eachDueDayShowsItsOwnLogoInTheFirstSlotOnly() {
		ArrayList<DueBill> bills = new ArrayList<DueBill>();
		bills.add(bill("Airtel Postpaid", 12));
		bills.add(bill("Vodafone Postpaid", 20));
		GridView grid = grid(open(bills));
		// Each due day shows its own biller's logo in the first slot, and the second slot stays
		// invisible.
		for (Object[] due : new Object[][] { { "12", R.drawable.airtel_postpaid }, { "20", R.drawable.vodafone_postpaid } }) {
			View cell = cell(grid, (String) due[0]);
			assertEquals(View.VISIBLE, cell.findViewById(R.id.ivBillerLogo2).getVisibility());
			assertEquals(due[1], logo(cell, R.id.ivBillerLogo2));
			assertEquals(View.INVISIBLE, cell.findViewById(R.id.ivBillerLogo3).getVisibility());
		}
	}
}
