package com.dortalio.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortalio.model.Transaction2;

import java.io.File;

/**
 * Click listener that shares the statement of a row, downloading it first
 * when it is not on disk.
 */
class ShareClickListener2 implements OnClickListener {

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
	ShareClickListener2(StatementAdapter adapter, Transaction2 entry, int position) {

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
		adapter.fileName = entry.getPaidOn().replace(" ", "-");
		adapter.statementFile = new File(adapter.statementDir, adapter.fileName + ".pdf");

		if (adapter.statementFile != null) {
			if (adapter.statementFile.exists()) {

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				shareIntent.setType("application/pdf");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(adapter.statementFile));
				adapter.context.startActivity(shareIntent);

			} else {
				adapter.downloadStatement(position);
			}
		} else {
			adapter.downloadStatement(position);
		}

	}
}
