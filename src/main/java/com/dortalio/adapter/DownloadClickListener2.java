package com.dortalio.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Transaction2;

import java.io.File;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Click listener that downloads the statement of a row and opens it.
 */
class DownloadClickListener2 implements OnClickListener {

	/** The adapter */
	final StatementAdapter adapter;

	/** The entry */
	final Transaction2 entry;

	/** The position */
	final int position;

	/**
	 * Constructor.
	 * 
	 * @param adapter
	 *            the adapter
	 * @param entry
	 *            the entry
	 * @param position
	 *            the position
	 */
	DownloadClickListener2(StatementAdapter adapter, Transaction2 entry, int position) {

		this.adapter = adapter;
		this.entry = entry;
		this.position = position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		AsyncTask asyncTask = adapter.new DownloadTask(adapter.context);

		String[] args = new String[5];

		args[0] = AppUtils.monthlyStatementUrl;

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		Calendar calendar = new GregorianCalendar();

		adapter.fileName = entry.getPaidOn().replace(" ", "-");

		adapter.statementFile = new File(adapter.statementDir, adapter.fileName + ".pdf");

		// the month comes from the row's "Mon yyyy" label, as the list leaves out months without reports
		args[1] = df.format(new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).parse(entry.getPaidOn(), new ParsePosition(0)));
		args[2] = AppUtils.getUserId(adapter.context);
		args[3] = "1";
		args[4] = adapter.fileName;

		asyncTask.execute(args);
	}

}
