/*
 * Shows one of three lists in a ListView, chosen by the "position" argument. Position 0 shows
 * local receipts, or fetches from the server when the user is logged in and nothing is cached.
 * Position 1 always fetches from the server. Any other value shows up to three monthly statement
 * rows. onCreateView and loadTab pick the source. ReceiptLoadTask posts the request off the UI
 * thread, then rewrites the local report table and rebinds the list from the database. The fields
 * transactions, progressDialog and activity are shared between the fragment and the task. The
 * static storage-permission helpers keep their answer in permissionGranted.
 */
package com.dortalio.android.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.dortalio.adapter.ReceiptAdapter;
import com.dortalio.adapter.StatementAdapter;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.ReceiptActivity;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptFragment extends Fragment {

    /**
     * These statics are shared by every instance, so each newInstance call overwrites the values
     * set by the one before.
     */
    static String userId = "";
    static int serviceId, serviceProviderId;
    /**
     * Set by requestStoragePermission and onRequestPermissionsResult; it stays false until a grant
     * is seen.
     */
    public static boolean permissionGranted = false;

    private ListView listView;
    ProgressDialog progressDialog;
    View emptyView;
    /**
     * transactions is replaced by loadTab, onCreateView and the task. The task appends parsed rows
     * to whichever list is current when its response arrives.
     */
    List<Transaction2> transactions = null, statements = null;
    private ReceiptAdapter listAdapter;

    private StatementAdapter statementAdapter;
    /**
     * Assigned only in the ReceiptLoadTask constructor; onRequestPermissionsResult reads it.
     */
    Activity activity;

    /**
     * The position parameter is not stored. The "position" key receives serviceProviderId, so
     * serviceProviderId 0 opens local receipts, 1 opens server receipts and anything else opens
     * statements.
     */
    public static ReceiptFragment newInstance(int position,int serviceProviderId, int serviceId, String userId) {
        ReceiptFragment fragment = new ReceiptFragment();

        Bundle b = new Bundle();
        ReceiptFragment.userId = userId;
        ReceiptFragment.serviceId = serviceId;
        ReceiptFragment.serviceProviderId = serviceProviderId;
        b.putString("TAG", "recieptfrag");
        b.putInt("position", serviceProviderId);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Acts only when hosted by ReceiptActivity, asking it to show its empty state; any other host
     * is left unchanged.
     */
    private void refreshReceiptActivity() {

        Activity activity = getActivity();
        if (activity instanceof ReceiptActivity) {
            ((ReceiptActivity) activity).showEmptyState();
        }

    }


    /**
     * If the permission is already held, the flag becomes true at once. Otherwise it is cleared
     * and the system is asked, with request code 200; the answer arrives later through the
     * permission callback.
     */
    public static void requestStoragePermission(Activity activity) {

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            permissionGranted = false;

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            }
        } else {
            permissionGranted = true;
        }

    }

    /**
     * Pads single-digit values only: 3 becomes "03", while 11 stays "11".
     */
    private String padTwoDigits(int number) {
        String value = number + "";

        if (value.length() == 1)
            value = "0" + value;

        return value;
    }

    /**
     * Calendar.MONTH is zero-based, so month + 1 is the calendar month. In March (month 2) it
     * checks "03", "02" and "01" and labels them Mar, Feb and Jan, newest first; in January the
     * two earlier months are Dec and Nov of the year before. Months without reports are left out.
     */
    private void loadStatementList() {
        statements = new ArrayList<Transaction2>();

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        DatabaseHelper db = new DatabaseHelper(getActivity());

        String year = new SimpleDateFormat("yyyy").format(calendar.getTime());

        // month + 1 turns the zero-based Calendar month into the two-digit form the count is
        // queried with; for March, month 2 gives "03".
        if (db.countReportsByMonth(padTwoDigits(month + 1)) > 0) {
            Transaction2 statement = new Transaction2();
            statement.setPaidOn(monthName(month) + " " + year);
            statements.add(statement);
        }
        calendar.add(Calendar.MONTH, -1);
        month = calendar.get(Calendar.MONTH);
        year = new SimpleDateFormat("yyyy").format(calendar.getTime());
        if (db.countReportsByMonth(padTwoDigits(month + 1)) > 0) {
            Transaction2 statement = new Transaction2();
            statement.setPaidOn(monthName(month) + " " + year);
            statements.add(statement);
        }

        calendar.add(Calendar.MONTH, -1);
        month = calendar.get(Calendar.MONTH);
        year = new SimpleDateFormat("yyyy").format(calendar.getTime());
        if (db.countReportsByMonth(padTwoDigits(month + 1)) > 0) {
            Transaction2 statement = new Transaction2();
            statement.setPaidOn(monthName(month) + " " + year);
            statements.add(statement);
        }


        // An adapter is set even when no month had reports, so the list is then shown empty.
        statementAdapter = new StatementAdapter(getActivity(), R.layout.statement_listrow, statements);
        listView.setAdapter(statementAdapter);
    }

    /**
     * Maps zero-based Calendar months 0 to 11 to three-letter names; any other value returns the
     * initial value.
     */
    private String monthName(int month) {

        String str = "May";

        switch (month) {
            case 0:
                str = "Jan";
                break;

            case 1:
                str = "Feb";
                break;

            case 2:
                str = "Mar";
                break;

            case 3:
                str = "Apr";
                break;

            case 4:
                str = "May";
                break;

            case 5:
                str = "Jun";
                break;

            case 6:
                str = "Jul";
                break;

            case 7:
                str = "Aug";
                break;

            case 8:
                str = "Sep";
                break;

            case 9:
                str = "Oct";
                break;

            case 10:
                str = "Nov";
                break;

            case 11:
                str = "Dec";
                break;
        }

        return str;
    }

    /**
     * Reloads the list for a tab using the same sources as onCreateView. Unlike onCreateView, the
     * logged-in path enables the filter whatever the cache holds, and the logged-out path does not
     * enable it.
     */
    public void loadTab(int position) {

        if (position == 0) {

            DatabaseHelper db = new DatabaseHelper(getActivity());
            transactions = new ArrayList<Transaction2>();

            // A logged-out user sees rows copied field by field from getTransactionResponses2 into
            // Transaction2, using the transactions_listrow layout.
            if (!AppUtils.isLoggedIn(getActivity())) {

                List<TransactionResponse> defaultTransactions = db.getTransactionResponses2(2);

                if (defaultTransactions.size() > 0) {
                    for (TransactionResponse transaction : defaultTransactions) {
                        Transaction2 rptTransaction = new Transaction2();

                        rptTransaction.setAccDetails(transaction.getRef1());
                        rptTransaction.setAmount(transaction.getAmount());
                        rptTransaction.setBillerId(transaction.getServiceProviderId());
                        rptTransaction.setPaidOn(transaction.getTransactionDate());
                        rptTransaction.setPaymentMode(transaction.getPaymentMode());

                        rptTransaction.setPaymentId(transaction.getPaymentId());
                        rptTransaction.setPaymentMode(transaction.getPaymentMode());
                        rptTransaction.setServiceProviderName(transaction.getServiceProviderName());
                        rptTransaction.setTransactionId(transaction.getTransactionId());
                        rptTransaction.setStatus(transaction.getStatus());

                        transactions.add(rptTransaction);
                    }

                    listAdapter = new ReceiptAdapter(getActivity(), R.layout.transactions_listrow, transactions);
                    listView.setAdapter(listAdapter);

                } else {

                    refreshReceiptActivity();
                }

            } else {

                // A logged-in user sees cached reports first; the server is asked only when the
                // cache is empty.
                transactions = db.getTransactionReports(2);
                if (transactions.size() == 0) {
                    if (AppUtils.isNetworkAvailableWithToast(getActivity())) {
                        ReceiptLoadTask task = new ReceiptLoadTask(getActivity());
                        // The values are user id, three "0" filters and a 90-day date range.
                        // requestReceipts maps them in this order to UserId, ServiceId,
                        // ServiceProviderId, TransactionStatusId, FromMonth and ToMonth.
                        String[] params = {AppUtils.getUserId(getActivity()), "0", "0", "0", AppUtils.getDate90DaysAgo(), AppUtils.getCurrentDate()};
                        // This adapter is not attached here; after a successful response the task
                        // reloads from the database and attaches a new one.
                        listAdapter = new ReceiptAdapter(getActivity(), R.layout.receipt_listrow, transactions);
                        task.execute(params);
                    }
                } else {
                    listAdapter = new ReceiptAdapter(getActivity(), R.layout.receipt_listrow, transactions);
                    listView.setAdapter(listAdapter);
                }

                Activity activity = getActivity();
                if (activity instanceof ReceiptActivity) {
                    ((ReceiptActivity) activity).setFilterState("enable");
                }
            }
        } else if (position == 1) { //load server data
            // Unlike tab 0, the cache is ignored and the server is always asked when the network
            // check passes.
            if (AppUtils.isNetworkAvailableWithToast(getActivity())) {
                ReceiptLoadTask task = new ReceiptLoadTask(getActivity());
                String[] params = {AppUtils.getUserId(getActivity()), "0", "0", "0", AppUtils.getDate90DaysAgo(), AppUtils.getCurrentDate()};
                // An empty list is set first, so parsed rows are appended into it, not onto older
                // data.
                transactions = new ArrayList<Transaction2>();
                listAdapter = new ReceiptAdapter(getActivity(), R.layout.receipt_listrow, transactions);
                task.execute(params);
            }
        } else { //load statement list

            loadStatementList();

        }

    }

    /**
     * The parameter shadows the transactions field, so the field is left unchanged and only the
     * adapter is replaced.
     */
    public void showTransactions(List<Transaction2> transactions) {
        listAdapter = new ReceiptAdapter(getActivity(), R.layout.transactions_listrow, transactions);
        listView.setAdapter(listAdapter);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.receipt, null);


        // getArguments() must be non-null, so the fragment has to be created through newInstance
        // or given arguments some other way.
        int position = getArguments().getInt("position");

        listView = (ListView) view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.emptyView);

        // Same branches as loadTab, plus the filter is enabled for logged-out users with rows, and
        // offline users with an empty cache get the empty state.
        if (position == 0) {
            DatabaseHelper db = new DatabaseHelper(getActivity());
            transactions = new ArrayList<Transaction2>();

            if (!AppUtils.isLoggedIn(getActivity())) {

                List<TransactionResponse> defaultTransactions = db.getTransactionResponses2(2);

                if (defaultTransactions.size() > 0) {
                    for (TransactionResponse transaction : defaultTransactions) {
                        Transaction2 rptTransaction = new Transaction2();

                        rptTransaction.setAccDetails(transaction.getRef1());
                        rptTransaction.setAmount(transaction.getAmount());
                        rptTransaction.setBillerId(transaction.getServiceProviderId());
                        rptTransaction.setPaidOn(transaction.getTransactionDate());

                        rptTransaction.setPaymentId(transaction.getPaymentId());
                        rptTransaction.setServiceProviderName(transaction.getServiceProviderName());
                        rptTransaction.setTransactionId(transaction.getTransactionId());
                        rptTransaction.setPaymentMode(transaction.getPaymentMode());

                        rptTransaction.setStatus(transaction.getStatus());

                        transactions.add(rptTransaction);
                    }

                    listAdapter = new ReceiptAdapter(getActivity(), R.layout.transactions_listrow, transactions);
                    listView.setAdapter(listAdapter);


                    // The filter is enabled only when rows exist, so an empty logged-out list
                    // leaves it unchanged.
                    Activity activity = getActivity();
                    if (activity instanceof ReceiptActivity) {
                        ((ReceiptActivity) activity).setFilterState("enable");
                    }
                } else {

                    refreshReceiptActivity();
                }

            } else {

                transactions = db.getTransactionReports(2);

                if (transactions.size() == 0) {
                    if (AppUtils.isNetworkAvailableWithToast(getActivity())) {
                        ReceiptLoadTask task = new ReceiptLoadTask(getActivity());
                        String[] params = {AppUtils.getUserId(getActivity()), "0", "0", "0", AppUtils.getDate90DaysAgo(), AppUtils.getCurrentDate()};
                        listAdapter = new ReceiptAdapter(getActivity(), R.layout.receipt_listrow, transactions);
                        task.execute(params);
                    } else {
                        // With an empty cache and no network, the empty state is shown so the
                        // screen is not left blank.
                        refreshReceiptActivity();
                    }
                } else {
                    listAdapter = new ReceiptAdapter(getActivity(), R.layout.receipt_listrow, transactions);
                    listView.setAdapter(listAdapter);

                    Activity activity = getActivity();
                    if (activity instanceof ReceiptActivity) {
                        ((ReceiptActivity) activity).setFilterState("enable");
                    }
                }
            }
        } else {
            loadStatementList();
        }


        return view;
    }

    /**
     * Only request code 200, the code requestStoragePermission uses, is handled; other codes are
     * ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 200: {

                // An empty grantResults array, which a cancelled request produces, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    permissionGranted = true;

                } else {


                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionGranted = false;
                    } else {
                        permissionGranted = false;
                    }


                }

            }
        }
    }

    /**
     * Raw AsyncTask: execute must be given a String[] because doInBackground casts its Object[] to
     * String[]. A String[] passed as the varargs array works; loose strings would fail the cast.
     */
    private class ReceiptLoadTask extends AsyncTask {

        private Activity activity;

        public ReceiptLoadTask(Activity activity) {
            this.activity = activity;
            // Also sets the fragment's activity field, which the permission callback reads.
            ReceiptFragment.this.activity = activity;
        }

        /**
         * Builds {"RequestHeader":{"Code"},"RequestBody":{...}} from the six params and posts it.
         * Any exception leaves the result as "0".
         */
        protected String requestReceipts(String... params) {

            // "0" is not a JSON object, so parseReceiptResponse's constructor throws on it, and
            // the catch shows the fetch-failure toast.
            String response = "0";

            try {

                JSONObject jRequest = new JSONObject();

                JSONObject requestHead = new JSONObject();
                requestHead.put("Code", "1135");

                JSONObject requestBody = new JSONObject();
                requestBody.put("UserId", params[0]);
                requestBody.put("ServiceId", params[1]);
                requestBody.put("ServiceProviderId", params[2]);
                requestBody.put("TransactionStatusId", params[3]);
                requestBody.put("FromMonth", params[4]);
                requestBody.put("ToMonth", params[5]);

                // Both branches add the same two keys with the same values; only the insertion
                // order differs.
                if (Build.VERSION.SDK_INT < 20) {
                    jRequest.put("RequestBody", requestBody);
                    jRequest.put("RequestHeader", requestHead);
                } else {
                    jRequest.put("RequestHeader", requestHead);
                    jRequest.put("RequestBody", requestBody);
                }

                response = ServerClient.postString(jRequest.toString());

            } catch (Exception e) {
                Log.e("ReceiptFragment", "Receipt request failed", e);
            }

            return response;

        }

        /**
         * Runs on the UI thread from onPostExecute. A null or blank response shows a toast. A
         * response with no ResponseHeader, or with a Code other than "0", leaves the list as it
         * was. Every path that reaches the end dismisses the progress dialog.
         */
        protected void parseReceiptResponse(String response) {


            try {


                if (response == null || response.trim().equals("")) {
                    Toast.makeText(activity, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
                } else {
                    JSONObject responseJson = new JSONObject(response);

                    if (responseJson == null || !responseJson.has("ResponseHeader")) {

                    } else {

                        JSONObject responseHeader = (JSONObject) responseJson.get("ResponseHeader");

                        // equals("0") needs Code to be the string "0"; a numeric 0 in the JSON
                        // arrives as an Integer and is not equal to it.
                        if (!responseHeader.get("Code").equals("0")) {

                        } else {

                            DatabaseHelper db = new DatabaseHelper(activity);

                            // Cached reports are cleared before the body is read. A success with
                            // an empty body therefore ends with an empty list, and a failure later
                            // in parsing leaves the cache empty.
                            db.clearReports();

                            JSONArray responseBody = responseJson.getJSONArray("ResponseBody");

                            if (responseBody.length() == 0) {
                                refreshReceiptActivity();
                            } else {

                                for (int responseIndex = 0; responseIndex < responseBody.length(); responseIndex++) {

                                    JSONObject serviceProvider = responseBody.getJSONObject(responseIndex);

                                    Transaction2 transaction = new Transaction2();

                                    // getString throws on a missing key, so one incomplete row
                                    // aborts the whole parse into the catch.
                                    transaction.setAccDetails(serviceProvider.getString("AccDetails"));


                                    Double amount = serviceProvider.getDouble("Amount");
                                    String amt = "";
                                    if (amount != null) {

                                        // Whole amounts are shortened by scale: 2500000 gives
                                        // 2500000/1e6 = 2.5 > 1, so "2.5 M". 2500 gives "2500.00".
                                        // Exactly 1000000 is not > 1 million-fold, so it falls to
                                        // "1000000.00". A fractional 12.5 gives "12.50".
                                        // String.format uses the default locale, so the decimal
                                        // separator may be a comma.
                                        if (amount.doubleValue() == Math.round(amount)) {

                                            if ((amount / 1000000000) > 1) {

                                                amt = String.format("%.1f", amount / 1000000000);
                                                amt += " G";
                                            } else if ((amount / 1000000) > 1) {

                                                amt = String.format("%.1f", amount / 1000000);
                                                amt += " M";

                                            } else if ((amount / 1000) > 1) {

                                                amt = String.format("%.2f", amount);
                                            } else {

                                                amt = String.format("%.2f", amount);
                                            }
                                        } else {

                                            amt = String.format("%.2f", amount);
                                        }
                                    }
                                    transaction.setAmount(amt);

                                    transaction.setBillerId(serviceProvider.getString("Biller"));

                                    transaction.setPaidOn(AppUtils.toDatabaseDate(serviceProvider.getString("PaidOn")));
                                    transaction.setPaymentId(serviceProvider.getString("PaymentId"));
                                    transaction.setServiceProviderName(serviceProvider.getString("Serviceprovidername"));

                                    transaction.setTransactionId(serviceProvider.getString("TransactionId"));
                                    transaction.setStatus(serviceProvider.getString("Transactionstatus"));
                                    transaction.setPaymentMode(serviceProvider.getString("PaymentMode"));
                                    transaction.setProduct(serviceProvider.getString("Product"));

                                    transaction.setUserId(AppUtils.getUserId(activity));
                                    transaction.setAuth1(serviceProvider.getString("Auth1"));
                                    transaction.setAuth2(serviceProvider.getString("Auth2"));
                                    transaction.setAuth3(serviceProvider.getString("Auth3"));

                                    transaction.setAuth4(serviceProvider.getString("Auth4"));
                                    transaction.setAuth5(serviceProvider.getString("Auth5"));

                                    transaction.setSpShortName(serviceProvider.getString("SPShortName"));

                                    // Rows are appended to the fragment's current transactions
                                    // list, which the caller set before starting the task.
                                    transactions.add(transaction);

                                }


                                db.insertReports(transactions);

                                Activity activity = getActivity();

                                if (activity instanceof ReceiptActivity) {
                                    ((ReceiptActivity) activity).setFilterState("enable");
                                }

                            }

                            // The shown list is reread from the database with
                            // getTransactionReports(2), not taken from the parsed rows, so it
                            // matches what the other tabs read from the cache.
                            transactions = new ArrayList<Transaction2>();
                            transactions = db.getTransactionReports(2);
                            listAdapter = new ReceiptAdapter(getActivity(), R.layout.receipt_listrow, transactions);
                            listView.setAdapter(listAdapter);

                        }
                    }
                }

            } catch (Exception x) {
                Log.e("ReceiptFragment", "Receipt response could not be parsed", x);
                Toast.makeText(activity, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
            }

            // Placed after the try/catch so the non-cancelable dialog closes after both success
            // and parse failure.
            progressDialog.dismiss();
            super.onPostExecute(response);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestReceipts((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            parseReceiptResponse((String) result);
        }

        @Override
        protected void onPreExecute() {
            // The non-cancelable dialog blocks the screen until parseReceiptResponse dismisses it.
            progressDialog = ProgressDialog.show(activity, "", "Please wait...", true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

    }
}
