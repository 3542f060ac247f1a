package com.dortalio.bills;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.R;
import com.dortalio.android.ServiceInt;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Customer;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the Pay Bills screen as Home's bill tiles open it. */
class BillTabs {

	/** Starts the backend and loads its catalogue into the app's database the way the app does. */
	static void loadCatalogue() {
		TestBackend.start();
		Robolectric.buildIntentService(ServiceInt.class, new Intent()).create().handleIntent();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Intent of a Home tile: Pay Bills (intabno 2) on tab outTab (1-based). */
	static Intent tile(int outTab) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TabActivity.class);
		i.putExtra("intabno", 2);
		i.putExtra("outtabno", outTab);
		return i;
	}

	static TabActivity open(Intent intent) {
		TabActivity a = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
		idle();
		return a;
	}

	static Fragment page(TabActivity a) {
		int pos = ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos);
	}

	static <T extends View> T view(TabActivity a, int id) {
		return (T) page(a).getView().findViewById(id);
	}

	/** Taps the row titled name in the operator menu (menu_frame). */
	static void pick(TabActivity a, String name) {
		ListView list = ((ListFragment) a.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.row_title)).getText().toString())) {
				list.performItemClick(row, i, adapter.getItemId(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no menu row " + name);
	}

	/** The dynamic input fields built for the picked biller, in order. */
	static List<EditText> fields(TabActivity a) {
		List<EditText> out = new ArrayList<EditText>();
		collect((ViewGroup) view(a, R.id.mDynamicLayout), out);
		return out;
	}

	private static void collect(ViewGroup g, List<EditText> out) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View c = g.getChildAt(i);
			if (c instanceof EditText) out.add((EditText) c);
			else if (c instanceof ViewGroup) collect((ViewGroup) c, out);
		}
	}

	/** Types into a field: like a key edit, it also clears the field's error. */
	static void type(EditText e, String text) {
		e.setText(text);
		e.setError(null);
	}

	/** Fills the dynamic fields, amount and e-mail, then taps Pay Now. */
	static void fillAndPay(TabActivity a, String amount, String email, String... values) {
		List<EditText> f = fields(a);
		for (int i = 0; i < values.length; i++) type(f.get(i), values[i]);
		type((EditText) view(a, R.id.etAmount), amount);
		type((EditText) view(a, R.id.etEmailId), email);
		payNow(a);
	}

	/** Types number into the first field and waits until the fetched bill fills the amount field. */
	static EditText fetchBill(TabActivity a, String number) {
		EditText amount = view(a, R.id.etAmount);
		type(fields(a).get(0), number);
		if (!TestBackend.waitFor(() -> amount.getText().length() > 0)) throw new AssertionError("no bill fetched");
		return amount;
	}

	/** Puts one item in the cart. */
	static void fillCart(TabActivity a) {
		Customer item = new Customer();
		item.setRef1("9000000001");
		item.setServiceProviderId("41");
		item.setAmount("10");
		new DatabaseHelper(a).saveCart(item);
	}

	static void payNow(TabActivity a) {
		a.findViewById(R.id.btnPayNowLayout).performClick();
		idle();
	}
}
