/*
 * Lists Transaction2 receipts and lets the user open or share each one as a PDF. Each row's
 * download and share buttons get listeners that carry the transaction id, and these start a
 * ReceiptDownloadTask. That inner AsyncTask POSTs the id, saves the response to one fixed file on
 * external storage, and then either opens the file through a chooser or sends it, depending on an
 * action code passed in its parameters. The task writes the adapter's receiptDir, receiptFile and
 * progressDialog fields, so these hold the state of the latest download.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.android.R;
import com.dortalio.android.AppUtils;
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
import java.util.List;

public class ReceiptAdapter extends ArrayAdapter{
	Activity activity;
	int resource;
	List<Transaction2> items = null;
	/**
	 * Shown in onPreExecute and dismissed in showResult, so it spans one download; a second task
	 * started meanwhile replaces the reference.
	 */
	ProgressDialog progressDialog;

	File receiptFile;
	File receiptDir;


	public ReceiptAdapter(Activity activity, int resource, List<Transaction2> items) {
		super(activity, R.layout.receipt_listrow, items);
		this.activity = activity;
		this.resource = resource;
		this.items = items;

	}
	
	/**
	 * Used by the share listener; action "2" makes the finished task send the file instead of
	 * opening it.
	 */
	void startDownload(String txId) {
		ReceiptDownloadTask task = new ReceiptDownloadTask(activity);
		String[] params = new String[3];
		params[0] = AppUtils.receiptUrl;
		params[1] = txId;
		params[2] = "2";

		task.execute(params);
	}

	
	public Transaction2 getReceipt(int position) {
	{
	return null;
	}
}


@Override
public int getCount() {
return items.size();
}

@Override
public Object getItem(int position) {

return getReceipt(position);
}

@Override
public long getItemId(int position) {                                                                                                                                                                                   
return 0;
}

@Override

public View getView(int position, View convertView, ViewGroup parent) {
	ReceiptViewHolder holder = null;

	if (convertView == null) {
		convertView = activity.getLayoutInflater().inflate(R.layout.receipt_listrow, parent, false);

		holder = new ReceiptViewHolder();

		holder.downloadButton         = (ImageView) convertView.findViewById(R.id.ivDownload);
		holder.shareButton         = (ImageView) convertView.findViewById(R.id.ivShare);

		holder.billerName               = (TextView) convertView.findViewById(R.id.tvBillerName);
		holder.transactionId         = (TextView) convertView.findViewById(R.id.tvTxnID);
		holder.transactionDate = (TextView) convertView.findViewById(R.id.tvTxnDate);
		holder.amount         = (TextView) convertView.findViewById(R.id.tvAmount);
		holder.firstLabel         = (TextView) convertView.findViewById(R.id.tv1);
		holder.secondLabel         = (TextView) convertView.findViewById(R.id.tv2);
		holder.paidBy  = (TextView) convertView.findViewById(R.id.tv3);

		convertView.setTag(holder);


	} else {
		holder = (ReceiptViewHolder)convertView.getTag();
	}

	Transaction2 txObj = items.get(position);
	holder.billerName.setText(txObj.getServiceProviderName());
	holder.transactionId.setText(txObj.getTransactionId());
	try
	{
		// Dates containing a dash are converted with AppUtils.toDisplayDate and written back into
		// the item. Later binds of the same row therefore skip the conversion when the result has
		// no dash.
		if(null != txObj.getPaidOn() && txObj.getPaidOn().contains("-"))
			txObj.setPaidOn( AppUtils.toDisplayDate(txObj.getPaidOn()));
		// Shows the text before the last slash, so "12/05/2017" becomes "12/05". A date with no
		// slash passes -1 to substring, which throws, and the catch turns that into an empty date.
		holder.transactionDate.setText((txObj.getPaidOn()==null || txObj.getPaidOn().equals("")) ? "" : txObj.getPaidOn().substring(0, txObj.getPaidOn().lastIndexOf("/")));
	}
	catch(Exception e)
	{
		holder.transactionDate.setText("");
	}

	holder.amount.setText("\u20B9"+"  "+txObj.getAmount());
	holder.paidBy.setText("Paid by"+"  "+txObj.getPaymentMode());

	Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Light.ttf");
	holder.billerName.setTypeface(typeface);
	holder.transactionId.setTypeface(typeface);
	holder.transactionDate.setTypeface(typeface);
	holder.amount.setTypeface(typeface);
	holder.firstLabel.setTypeface(typeface);
	holder.secondLabel.setTypeface(typeface);
	holder.paidBy.setTypeface(typeface);
	
	// The id handed to both listeners is read back from the text view just set, so it is the
	// displayed String form of the transaction id.
	String transactionId = holder.transactionId.getText().toString();
	
	// New listeners are created on each bind, so a recycled row always acts on the receipt it
	// currently shows.
	holder.downloadButton.setOnClickListener( new DownloadClickListener(this,transactionId));
	
	holder.shareButton.setOnClickListener( new ShareClickListener(this,transactionId));
	
	return convertView;
}

static class ReceiptViewHolder {
    ImageView downloadButton, shareButton;
    TextView billerName,amount;
    TextView transactionId,transactionDate,paidBy;
    TextView firstLabel,secondLabel;
}

/**
 * A non-static inner task, so it can set the enclosing adapter's file and dialog fields. Its
 * parameters are the URL, the transaction id and the action code, in that order.
 */
class ReceiptDownloadTask extends  AsyncTask 
{
	private Context context;

	public ReceiptDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(Object[] arrayOfObject){
              
		return this.downloadFile((String[])arrayOfObject);
	}

	// Returns the requested action ("1" open, "2" share) on success, "0" on a non-OK response
	protected String downloadFile(String[] params) {
		
		InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        // This sets a JVM-wide system property, so it affects every HTTP connection in the
        // process, not only this one; together with the close header, it asks that connections not
        // be reused.
        System.setProperty("http.keepAlive", "false");
        String result = "";
       
        try {
        	URL url = new URL(params[0]);
        	Log.d("AcmePay","url to dwnld "+url);
        	connection = (HttpURLConnection) url.openConnection();
        	connection.setRequestProperty("connection", "close");
        	connection.setUseCaches(false);
        	 // Reads time out after 10 seconds and connecting after 15 seconds, and either timeout
        	 // lands in the catch below.
        	 connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
    connection.setDoOutput(true);

    
    // add post data
    String postData = "transactionId=" + URLEncoder.encode(params[1], "UTF-8");
    // The action code is stored before sending, so it is returned only when the response is OK and
    // no exception replaces it.
    result = params[2];
    
    // Getting the output stream opens the connection, so the form body is sent before connect is
    // called.
    DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
       dataOutputStream.writeBytes(postData);
       dataOutputStream.flush();
       dataOutputStream.close();

    // connect
    connection.connect();
    // execute HTTP post request


    
    Log.d("AcmePay","Connection code "+connection.getResponseCode());
    
    // check status code
    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        // A non-200 status returns "0" before any file is touched, which makes showResult show the
        // not-available toast.
        return "0";
    }
 
      int fileLength = connection.getContentLength();

       // download the file
       input = connection.getInputStream();

       // All downloads share one directory and the single file Receipt.pdf, so each download
       // overwrites the previous receipt.
       receiptDir = new File(Environment.getExternalStorageDirectory() + File.separator
               + "/AcmePay/" + File.separator);

       receiptDir.mkdirs();
       
       
       
       receiptFile = new File(receiptDir, "Receipt.pdf");
       
       //Blank the file
       FileOutputStream fou = new FileOutputStream(receiptFile);
       fou.close();
       
       if(receiptFile.exists())
           receiptFile.delete();

       output = new FileOutputStream(receiptFile);

       byte data[] = new byte[4096];
       long total = 0;
       int count;
       while ((count = input.read(data)) != -1) {
           // allow canceling
           if (isCancelled()) {
               // On cancel the task returns null at once; the output stream is still closed in the
               // finally block.
               input.close();
               return null;
           }
           total += count;
           // publishing the progress....
           if (fileLength > 0) // only if total length is known
               publishProgress((int) (total * 100 / fileLength));
           output.write(data, 0, count);
       }

       
   } catch (Exception e) {
    	 Log.d("AcmePay","ErrorDo "+e.getMessage());
    	 // Any failure returns the exception's text, which matches neither action code and so
    	 // leads to the toast.
    	 result = e.toString();
   } finally {
       try {
           if (output != null)
               output.close();
           if (input != null)
               input.close();
       } catch (IOException ignored) {
       }

       if (connection != null)
           connection.disconnect();
   }

   return result;   

 }

	protected void showResult(String result) {

Log.d("AcmePay", "result receipt " + result);
   // "1" opens the file through a chooser of PDF viewers; if the file does not exist, nothing is
   // shown for this case.
   if (result.equals("1")) {

       if (receiptFile.exists()) {
           Intent intent = new Intent(Intent.ACTION_VIEW);
           intent.setDataAndType(Uri.fromFile(receiptFile), "application/pdf");

           intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
           Intent chooserIntent = Intent.createChooser(intent, "Open File");
           try {
               context.startActivity(chooserIntent);
           } catch (Exception e) {
               Log.d("AcmePay", "ErrorOpen " + e.getMessage());
               Toast.makeText(context, "Sorry! Receipt is not available", Toast.LENGTH_SHORT).show();
           }
       }

   } 
   else if (result.equals("2")) {

       if (receiptFile.exists()) {
	       Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	       sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	       sharingIntent.setType("application/pdf");
	       Uri uri = Uri.fromFile(receiptFile);
	       sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

	       context.startActivity(sharingIntent);
		   
       } 
       else {
           Toast.makeText(context, "Sorry! Receipt is not available", Toast.LENGTH_SHORT).show();
       }

   } 
   else {
	   Toast.makeText(context, "Sorry! Receipt is not available", Toast.LENGTH_SHORT).show();
   }

   progressDialog.dismiss();
   super.onPostExecute(result);
 }

 @Override
 protected void onPostExecute(Object result) {
   	 showResult((String)result);
 }

 @Override
 protected void onPreExecute() {
   // An indeterminate, non-cancelable dialog, so the user cannot dismiss it while the download
   // runs.
   progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
   progressDialog.setCancelable(false);
   super.onPreExecute();
 }
}

}
