/*
 * Lists monthly statements, one row per Transaction2 whose paid-on label names a month, with icons
 * to download and open, or to share, the PDF. The row listeners write fileName and statementFile
 * on this adapter and then start a DownloadTask. That task POSTs the month and an encoded user id,
 * saves the response into statementDir, and then opens the file for mode "1" or shares it for mode
 * "2". These fields are shared by all rows, so a running task reads whichever file the most recent
 * click chose. statementDir is only set once getView has run.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.model.Transaction2;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class StatementAdapter extends ArrayAdapter {

	/** List to hold the Rows */
	List<Transaction2> items = null;

	/** The resource. */
	int resource;

	/**
	 * Set by the row listeners from the paid-on label with spaces turned into hyphens, so "Sep
	 * 2015" becomes "Sep-2015"; downloadStatement sends it as the fifth parameter.
	 */
	String fileName = "";

	/** Context */
	Context context;

	/** The progress dialog */
	ProgressDialog progressDialog;

	/**
	 * Folder for saved statements, rebuilt on every getView call. statementFile is fileName plus
	 * ".pdf" inside it; DownloadTask writes it, and opening or sharing reads it.
	 */
	File statementDir;
	File statementFile;

	/**
	 * Statement Adapter Constructor
	 * 
	 * @param context
	 * @param resource
	 * @param objects
	 */
	public StatementAdapter(Context context, int resource, List objects) {

		super(context, R.layout.statement_listrow, objects);
		this.context = context;
		this.resource = resource;
		this.items = objects;
	}

	public Transaction2 getEntry(int Position) {
		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/** The Class StatementHolder. */
	static class StatementHolder {

		/** The date view. */
		TextView dateView;

		/** The download view. */
		ImageView downloadView;

		/** The share view. */
		ImageView shareView;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		StatementHolder holder;

		// The repeated separators give double slashes, which File collapses, so this names a
		// Dortalio folder under external storage; the folder is only created when a download needs
		// it.
		statementDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/Dortalio/" + File.separator);

		if (view == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = inflater.inflate(R.layout.statement_listrow, parent, false);
			holder = new StatementHolder();
			holder.downloadView = (ImageView) view.findViewById(R.id.ivDownload);
			holder.shareView = (ImageView) view.findViewById(R.id.ivShare);
			holder.dateView = (TextView) view.findViewById(R.id.tvDate);
			view.setTag(holder);

		} else {

			holder = (StatementHolder) view.getTag();
		}

		Transaction2 statement = items.get(position);

		holder.dateView.setText(statement.getPaidOn());

		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
		holder.dateView.setTypeface(typeface);

		// New listeners are bound on every call, so a recycled row acts on the statement now at
		// its position rather than the one it showed before.
		DownloadClickListener2 downloadClickListener = new DownloadClickListener2(this, statement, position);

		holder.downloadView.setOnClickListener(downloadClickListener);

		ShareClickListener2 shareClickListener = new ShareClickListener2(this, statement, position);

		holder.shareView.setOnClickListener(shareClickListener);

		return view;
	}

	/**
	 * Downloads the statement and shares it.
	 * 
	 * @param position
	 *            the position
	 */
	final void downloadStatement(int position) {
		// The share listener calls this when the PDF is not on disk, and it relies on that caller
		// having already set fileName and statementFile. The month is sent as the first day of the
		// labelled month: "Sep 2015" parses with the English "MMM yyyy" pattern to 1 September
		// 2015 and is formatted as "01/09/2015".
		DownloadTask downloadTask = new DownloadTask(context);
		String[] parms = new String[5];
		parms[0] = AppUtils.monthlyStatementUrl;
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar = new GregorianCalendar();
		// the month comes from the row's "Mon yyyy" label, as the list leaves out months without reports
		parms[1] = df.format(new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).parse(items.get(position).getPaidOn(), new ParsePosition(0)));
		parms[2] = AppUtils.getUserId(context);
		// Mode "2" makes the task share the file once it is saved; the download listener passes
		// "1" to open it instead.
		parms[3] = "2";
		parms[4] = fileName;

		downloadTask.execute(parms);
	}

	/**
	 * The Class DownloadTask.
	 */
	class DownloadTask extends AsyncTask {

		/** The context */
		private Context context;

		/**
		 * Constructor.
		 * 
		 * @param context
		 *            the context
		 */
		public DownloadTask(Context context) {
			this.context = context;
		}

		/**
		 * Doinbackground.
		 * 
		 * @param parms
		 *            the args
		 * @return the string
		 */
		protected String downloadFile(String... parms) {
			InputStream inputStream = null;
			OutputStream outputStream = null;
			HttpURLConnection httpURLConnection = null;

			try {

				// Parameters are positional: URL, month, plain user id, mode and file name. The
				// file name is not read here, because the target is the shared statementFile.
				URL url = new URL(parms[0]);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setReadTimeout(10000 /* milliseconds */);
				httpURLConnection.setConnectTimeout(15000 /* milliseconds */);
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				String mUserId = parms[2];
				String userId = AppUtils.encrypt3DES(mUserId);
				// The user id is sent encrypted, followed by the separator "<@|>" and the MD5 hex
				// of the encrypted text.
				userId = userId + "<@|>" + AppUtils.md5Hex(userId);

				String urlParameters = "ForMonth=" + URLEncoder.encode(parms[1], "UTF-8") + "&UserId=" + URLEncoder.encode(userId);

				String isSDCardFile = parms[3];

				// The form body is written and closed before the response code is requested,
				// because reading the response sends the request.
				DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
				dataOutputStream.writeBytes(urlParameters);
				dataOutputStream.flush();
				dataOutputStream.close();

				httpURLConnection.connect();

				// expect HTTP 200 OK, so we don't mistakenly save error report
				// instead of the file
				if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "0";
				}

				else {

					// this will be useful to display download percentage might
					// be -1: server did not report the length
					int fileLength = httpURLConnection.getContentLength();

					// A reported length under 500 bytes is treated as no statement, and this
					// includes -1 when the server sends no length; "0" is returned and nothing is
					// written.
					if (fileLength < 500) {

						return "0";

					} else {
						// download the file
						inputStream = httpURLConnection.getInputStream();
						// Creates the folder on first use and deletes an earlier copy, so a new
						// download replaces any earlier file for that month.
						if (!statementDir.exists()) {
							statementDir.mkdirs();
							outputStream = new FileOutputStream(statementFile);
						} else {
							if (statementFile.exists()) {

								statementFile.delete();

								outputStream = new FileOutputStream(statementFile);
							} else {
								outputStream = new FileOutputStream(statementFile);
							}
						}

						byte[] data = new byte[4096];
						long total = 0;
						int count;
						while ((count = inputStream.read(data)) != -1) {
							// allow canceling
							if (isCancelled()) {
								inputStream.close();
								return null;
							}
							// The percentage is computed in long so total * 100 cannot overflow;
							// for example, 2048 of 8192 bytes publishes 25.
							total += count;
							// publishing the progress....
							if (fileLength > 0) // only if total length is known
							{
								publishProgress((int) (total * 100 / fileLength));
							}
							outputStream.write(data, 0, count);
						}

						// tells the caller whether to open ("1") or share ("2")
						return isSDCardFile;
					}

				}
			} catch (Exception e) {
				// A partly written file is removed only when an output stream was opened. The
				// exception text is returned, and openOrShare treats it like "0".
				if (outputStream != null)
					statementFile.delete();
				return e.toString();
			} finally {
				// Streams and connection are released on every exit, including the early returns.
				try {
					if (outputStream != null)
						outputStream.close();
					if (inputStream != null)
						inputStream.close();
				} catch (IOException ignored) {
				}

				if (httpURLConnection != null)
					httpURLConnection.disconnect();
			}
		}

		/**
		 * Onpostexecute.
		 * 
		 * @param result
		 *            the result
		 */
		protected void openOrShare(String result) {

			// Result "1" opens the PDF through a chooser and "2" shares it; "0", an exception text
			// or anything else shows the same toast. A cancelled task goes to onCancelled instead,
			// so the null returned on cancel never reaches here.
			if (result.equals("1")) {

				if (statementFile.exists()) {

					Intent downloadIntent = new Intent(Intent.ACTION_VIEW);

					downloadIntent.setDataAndType(Uri.fromFile(statementFile), "application/pdf");

					downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

					Intent intent = Intent.createChooser(downloadIntent, "Open File");

					try {
						context.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(context, "Sorry! Statement is not available", Toast.LENGTH_SHORT).show();
					}
				}

			} else {
				if (result.equals("2")) {

					if (statementFile.exists()) {

						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						shareIntent.setType("application/pdf");
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(statementFile));
						context.startActivity(shareIntent);

					} else {
						Toast.makeText(context, "Sorry! Statement is not available", Toast.LENGTH_SHORT).show();
					}

				} else {

					Toast.makeText(context, "Sorry! Statement is not available", Toast.LENGTH_SHORT).show();

				}

			}

			// The dialog is the adapter field set by the latest onPreExecute, and it is dismissed
			// whatever the result.
			progressDialog.dismiss();
			super.onPostExecute(result);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
		 */
		@Override
		protected Object doInBackground(Object[] args) {
			// The cast holds because callers pass a String[] to execute, and varargs hands that
			// array over as it is.
			return downloadFile((String[]) args);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Object result) {
			openOrShare((String) result);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the download and shows an indeterminate dialog that the
			// user cannot dismiss; openOrShare closes it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}

	}
}
