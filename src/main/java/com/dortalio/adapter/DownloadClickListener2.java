package com.dortalio.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Transaction2;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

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

		switch (position) {

		case 0:
			args[1] = df.format(calendar.getTime());
			break;
		case 1:
			calendar.add(Calendar.MONTH, -1);
			args[1] = df.format(calendar.getTime());
			break;
		case 2:

			calendar.add(Calendar.MONTH, -2);
			args[1] = df.format(calendar.getTime());
			break;

		default:

			args[1] = df.format(calendar.getTime());
			break;
		}
		args[2] = AppUtils.getUserId(adapter.context);
		args[3] = "1";
		args[4] = adapter.fileName;

		asyncTask.execute(args);
	}

}
