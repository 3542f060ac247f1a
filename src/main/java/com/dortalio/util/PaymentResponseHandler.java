/*
 * Turns an encrypted payment-status payload into local bookkeeping and a screen change.
 * processByPayUSdk takes a payload handed over directly, and redirect is called from page
 * JavaScript; both run the same steps. They split the payload into a ciphertext and an MD5 check
 * value, decrypt with AppUtils.decrypt3DES when the check matches, parse the JSON and branch on
 * ResponseHeader.Code. A single-entry result clears the cart and the matching due bill, may store
 * the transaction, and opens ThankyouActivity, TransactionDetaiFailActivity, RechActivity or
 * TransactionUnderProcessActivity with the fields as extras. Other codes lead to the cart, wallet
 * or home screen, and each branch ends by starting an activity and finishing the held context.
 */
package com.dortalio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dortalio.android.AppUtils;
import com.dortalio.android.CartActionEventActivity;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.RechActivity;
import com.dortalio.android.ThankyouActivity;
import com.dortalio.android.TransactionCartActivity;
import com.dortalio.android.TransactionDetaiFailActivity;
import com.dortalio.android.TransactionUnderProcessActivity;
import com.dortalio.android.WalletFundScreen;
import com.dortalio.model.DueBill;
import com.dortalio.model.TransactionResponse;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponseHandler {

    Context context;
    Bundle bundle = new Bundle();


    /**
     * ctx must be an Activity, because each outcome branch casts it to Activity and calls finish
     * after starting the next screen; any other Context fails with ClassCastException at that
     * point.
     */
    public PaymentResponseHandler(Context ctx) {
        context = ctx;
    }

    /**
     * Handles a payload passed in as a string. Any exception thrown while splitting, parsing or
     * routing, such as a missing JSON key, an empty ResponseBody or a non-numeric ServiceID, lands
     * in the outer catch, which sends the user to HomeActivity.
     */
    public void processByPayUSdk(String netResponse) {
        try {
            String strResponse = netResponse;
            String textString = "";
            Log.d("Dortalio", "Response " + strResponse);
            String hashedKey = "";
            // Without the delimiter nothing is decrypted, hashedKey stays empty and control
            // reaches the Home redirect below.
            if (strResponse.contains("<@|>")) {
                // Every double quote is removed before splitting, so a payload delivered as a
                // quoted string splits the same way as an unquoted one.
                strResponse = strResponse.replaceAll("\"", "");
                // StringTokenizer treats each of the four characters <, @, | and > as a separate
                // delimiter and skips empty runs, so abc<@|>def yields the tokens abc and def. A
                // payload with only one token makes the second nextToken throw
                // NoSuchElementException.
                StringTokenizer stringTokenizer = new StringTokenizer(strResponse, "<@|>");
                textString = stringTokenizer.nextToken();

                // strResponse is reused to hold the second token, which is compared against the
                // MD5 hex of the first.
                strResponse = stringTokenizer.nextToken();
                AppUtils.md5Hex(textString);

                // Decryption runs only when the MD5 hex of the ciphertext token equals the check
                // token, ignoring case; on a mismatch hashedKey stays empty.
                if (AppUtils.md5Hex(textString).equalsIgnoreCase(strResponse)) {
                    try {
                        // A decryption error is printed and swallowed, leaving hashedKey empty so
                        // the length check below routes to Home.
                        hashedKey = AppUtils.decrypt3DES(textString);
                        Log.d("Dortalio", "Response " + hashedKey);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

            } else {
                textString = "";
            }

            Log.d("TAG", "TXN STATUS Response :: " + hashedKey);

            // An empty hashedKey comes from a missing delimiter, a failed MD5 check or a failed
            // decryption. The return keeps the JSON parsing below from ever seeing an empty
            // string.
            if (!(hashedKey.length() > 0)) {
                Intent i = new Intent(context, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                ((Activity) context).finish();
                return;
            }
            // The decrypted text must be a JSON object whose ResponseHeader holds both Code and
            // Message; getJSONObject and getString throw JSONException if either is absent.
            final JSONObject json = new JSONObject(hashedKey);
            final JSONObject responseHeader = json.getJSONObject("ResponseHeader");
            final String code = responseHeader.getString("Code");
            final String message = responseHeader.getString("Message");
            // Codes are compared as exact strings; any value not matched below reaches the final
            // else and goes to HomeActivity.
            if (code.equals("100")) {
                final JSONArray responseBody = json.getJSONArray("ResponseBody");
                // The lasttrxn preference is set to 1 before the single/multi split, so both
                // outcomes record it.
                AppUtils.putPrefInt(context, "lasttrxn", 1);
                // More than one entry goes to TransactionCartActivity with the whole array
                // serialized as the jsonobj extra, skipping all the per-entry bookkeeping below.
                if (responseBody.length() > 1) {
                    Intent cartInt = new Intent(context, TransactionCartActivity.class);
                    cartInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    cartInt.putExtra("jsonobj", "" + responseBody.toString());
                    context.startActivity(cartInt);
                    ((Activity) context).finish();
                    return;
                } else {
                    // With one entry this reads it; an empty array makes getJSONObject(0) throw,
                    // which ends in the outer catch.
                    final JSONObject jsonResponse = responseBody.getJSONObject(0);
                    // Each getString throws JSONException when its key is absent, so every one of
                    // these fields is required, including RetryID and the key spelled PaymenMode.
                    String strMobileNo = jsonResponse.getString("MobileNo");
                    String strEmailId = jsonResponse.getString("EmailId");
                    String strPaymentId = jsonResponse.getString("PaymentId");
                    String strTransactionID = jsonResponse.getString("TransactionID");
                    String strServiceID = jsonResponse.getString("ServiceID");
                    String strServiceName = jsonResponse.getString("ServiceName");
                    String strServiceProviderId = jsonResponse.getString("ServiceProviderId");
                    String strServiceProviderName = jsonResponse.getString("ServiceProviderName");
                    String strStatus = jsonResponse.getString("Status");

                    String strGenerationDate = jsonResponse.getString("GenerationDate");
                    String strDueDate = jsonResponse.getString("DueDate");
                    String strBillNo = jsonResponse.getString("BillNo");
                    String strAmount = jsonResponse.getString("Amount");
                    String strTotalAmount = jsonResponse.getString("TotalAmount");
                    String strCRNNo = jsonResponse.getString("CRNNo");
                    String strPaymentMode = jsonResponse.getString("PaymenMode");
                    String strRef1 = jsonResponse.getString("Ref1");
                    String strUserDisplayMessage = jsonResponse.getString("UserDisplayMessage");
                    String strActualErrorMessage = jsonResponse.getString("ActualErrorMessage");
                    String strRef4 = jsonResponse.getString("Ref4");
                    String strPaymentModeId = jsonResponse.getString("PaymentModeId");
                    String strUserId = jsonResponse.getString("UserId");
                    String strErrorType = jsonResponse.getString("ErrorType");
                    String availableBalance = jsonResponse.getString("AvailableBalance");
                    String strRetryId = jsonResponse.getString("RetryID");

                    String strTransactionDate = jsonResponse.getString("TransactionDate");
                    // The converted date is the value that both the stored record and the
                    // TransactionDate extra receive.
                    strTransactionDate = AppUtils.toDatabaseDate(strTransactionDate);

                    // Clear Local Cart Items and store in DB
                    DatabaseHelper dbHelper = new DatabaseHelper(context);
                    // Clearing the cart, removing CART_ID and deleting the due bill all happen
                    // before Status is examined. They therefore run for SUCCESS, FAIL, PENDING and
                    // any other status alike.
                    dbHelper.clearCart();

                    // Remove Cart ID
                    AppUtils.removePref(context, "CART_ID");

                    // Remove from Due Bills
                    DueBill dueBill = new DueBill();
                    // The due bill to delete is matched by Ref1 as customer reference and
                    // ServiceProviderId as biller.
                    dueBill.setCustomerRefNo1(strRef1);
                    dueBill.setBillerId(strServiceProviderId);
                    dbHelper.deleteDueBill(dueBill);

                    // Save Response to DB
                    TransactionResponse txnRes = new TransactionResponse();
                    // The record copies each JSON field as read, except Amount (truncated below)
                    // and TransactionDate (already converted).
                    txnRes.setMobileNo(strMobileNo);
                    txnRes.setEmailId(strEmailId);
                    txnRes.setPaymentId(strPaymentId);
                    txnRes.setTransactionId(strTransactionID);
                    txnRes.setServiceId(strServiceID);
                    txnRes.setServiceName(strServiceName);
                    txnRes.setServiceProviderId(strServiceProviderId);
                    txnRes.setServiceProviderName(strServiceProviderName);
                    txnRes.setStatus(strStatus);
                    txnRes.setGenerationDate(strGenerationDate);
                    txnRes.setDueDate(strDueDate);
                    txnRes.setBillNo(strBillNo);

                    // Drop the paise part of the amount
                    try {
                        // Only the part before the first dot is kept, e.g. 1250.75 becomes 1250.
                        // The truncated value goes to both the record and the Amount extra, while
                        // TotalAmount keeps its decimals.
                        if (strAmount.contains(".")) {
                            StringTokenizer rstrAmount = new StringTokenizer(strAmount, ".");
                            strAmount = rstrAmount.nextToken();
                        }
                    } catch (Exception e) {
                    }

                    txnRes.setAmount(strAmount);
                    txnRes.setTotalAmount(strTotalAmount);
                    txnRes.setCrnNo(strCRNNo);
                    txnRes.setPaymentMode(strPaymentMode);
                    txnRes.setRef1(strRef1);
                    txnRes.setUserDisplayMessage(strUserDisplayMessage);
                    txnRes.setActualErrorMessage(strActualErrorMessage);
                    txnRes.setRef4(strRef4);
                    txnRes.setPaymentModeId(strPaymentModeId);
                    txnRes.setUserId(strUserId);
                    txnRes.setErrorType(strErrorType);
                    // WorkFlowCue is always set to an empty string, both here and in the extras.
                    txnRes.setWorkFlowCue("");
                    txnRes.setAvailableBalance(availableBalance);

                    txnRes.setTransactionDate(strTransactionDate);

                    // Save To DB when not logged in
                    if (!AppUtils.isLoggedIn(context)) {
                        // A logged-in user's transaction is not written to the local table by this
                        // method.
                        dbHelper.saveTransactionResponse(txnRes);
                    }

                    // i stays null for any status other than SUCCESS, FAIL or PENDING (compared
                    // ignoring case), which leads to the HomeActivity branch further down.
                    Intent i = null;
                    if (strStatus.equalsIgnoreCase("SUCCESS")) {
                        // Each recognised status logs its Flurry event before its target screen is
                        // chosen.
                        com.flurry.android.FlurryAgent.logEvent("Transaction Successful");
                        i = new Intent(context, ThankyouActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else if (strStatus.equalsIgnoreCase("FAIL")) {
                        com.flurry.android.FlurryAgent.logEvent("Transaction Failed");
                        // Both AppConstants fail-detail strings must be non-empty for the detail
                        // screen to be chosen first. If either is empty, a non-empty ErrorType
                        // selects RechActivity instead.
                        if (!"".equals(AppConstants.failDetailPrimary) && !"".equals(AppConstants.failDetailSecondary)) {
                            i = new Intent(context, TransactionDetaiFailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else if (strErrorType.length() > 0 && strErrorType != null) {
                            i = new Intent(context, RechActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The retry intent carries source set to retry and the RetryID read
                            // from the response.
                            i.putExtra("source", "retry");
                            i.putExtra("RetryID", strRetryId);
                        } else {
                            // With a fail-detail string empty and an empty ErrorType, FAIL still
                            // ends on TransactionDetaiFailActivity.
                            i = new Intent(context, TransactionDetaiFailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                        }

                    } else if (strStatus.equalsIgnoreCase("PENDING")) {
                        com.flurry.android.FlurryAgent.logEvent("Transaction Pending");
                        i = new Intent(context, TransactionUnderProcessActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    }

                    if (i != null) {
                        // The extra keys mirror the JSON field names. Amount holds the truncated
                        // value and TransactionDate holds the converted one.
                        Bundle bundle = new Bundle();
                        bundle.putString("MobileNo", strMobileNo);
                        bundle.putString("EmailId", strEmailId);
                        bundle.putString("PaymentId", strPaymentId);
                        bundle.putString("TransactionID", strTransactionID);
                        bundle.putString("ServiceID", strServiceID);
                        bundle.putString("ServiceName", strServiceName);
                        bundle.putString("ServiceProviderId", strServiceProviderId);
                        bundle.putString("ServiceProviderName", strServiceProviderName);
                        bundle.putString("Status", strStatus);
                        bundle.putString("GenerationDate", strGenerationDate);
                        bundle.putString("DueDate", strDueDate);
                        bundle.putString("BillNo", strBillNo);

                        bundle.putString("Amount", strAmount);

                        bundle.putString("TotalAmount", strTotalAmount);
                        bundle.putString("CRNNo", strCRNNo);
                        bundle.putString("PaymenMode", strPaymentMode);
                        bundle.putString("Ref1", strRef1);
                        bundle.putString("UserDisplayMessage", strUserDisplayMessage);
                        bundle.putString("ActualErrorMessage", strActualErrorMessage);
                        bundle.putString("Ref4", strRef4);
                        bundle.putString("PaymentModeId", strPaymentModeId);
                        bundle.putString("UserId", strUserId);
                        bundle.putString("ErrorType", strErrorType);
                        bundle.putString("WorkFlowCue", "");
                        bundle.putString("AvailableBalance", availableBalance);

                        bundle.putString("TransactionDate", strTransactionDate);
                        i.putExtras(bundle);
                        // This test is the negation of the first FAIL condition combined with a
                        // non-empty ErrorType, so tab extras are added exactly when the target is
                        // RechActivity.
                        if (strStatus.equalsIgnoreCase("FAIL")) {
                            if (("".equals(AppConstants.failDetailPrimary) || "".equals(AppConstants.failDetailSecondary)) && strErrorType.length() > 0 && strErrorType != null) {
                                // ServiceID picks the tab pair: 100 gives intabno 1 and outtabno
                                // 1, 101 gives 1 and 2, and 200 gives 1 and 3. Any other number
                                // adds no tab extras, and a non-numeric ServiceID throws
                                // NumberFormatException into the outer catch.
                                switch (Integer.parseInt(strServiceID)) {
                                    case 100:
                                        i.putExtra("intabno", 1);
                                        i.putExtra("outtabno", 1);
                                        break;
                                    case 101:
                                        i.putExtra("intabno", 1);
                                        i.putExtra("outtabno", 2);
                                        break;
                                    case 200:
                                        i.putExtra("intabno", 1);
                                        i.putExtra("outtabno", 3);
                                        break;
                                }
                            }
                        }
                        context.startActivity(i);
                        ((Activity) context).finish();
                    } else {
                        // Reached when the status is unrecognised; the cart and due bill have
                        // already been cleared above.
                        Intent iii = new Intent(context, HomeActivity.class);
                        iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(iii);

                        ((Activity) context).finish();
                    }

                }
            } else if (code.equals("102")) {
                // Codes 102 and 103 read no body and route to HomeActivity, just like an
                // unrecognised code.
                Intent iii = new Intent(context, HomeActivity.class);
                iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iii);
                ((Activity) context).finish();
            } else if (code.equals("103")) {
                Intent iii = new Intent(context, HomeActivity.class);
                iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iii);
                ((Activity) context).finish();
            } else if (code.equals("104")) {
                // The body lists cart entries, and each entry whose Status is N (ignoring case)
                // has its cart item deleted by ServiceProviderId. For example, entries with
                // provider 7 (Status Y) and provider 9 (Status N) delete only provider 9.
                final JSONArray responseBody = json.getJSONArray("ResponseBody");
                if (responseBody.length() > 0) {
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    for (int tCounter = 0; tCounter < responseBody.length(); tCounter++) {
                        JSONObject jsonResponse = responseBody.getJSONObject(tCounter);
                        String strStatus = jsonResponse.getString("Status");
                        String strServiceProviderId = jsonResponse.getString("ServiceProviderId");
                        if (strStatus.equalsIgnoreCase("N")) {
                            databaseHelper.deleteCartItem(strServiceProviderId);
                        }
                    }
                    // After pruning, CartActionEventActivity opens; an empty body skips the
                    // database entirely and goes to HomeActivity.
                    Intent cartI = new Intent(context, CartActionEventActivity.class);
                    cartI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(cartI);
                    ((Activity) context).finish();
                } else {
                    Intent cartI = new Intent(context, HomeActivity.class);
                    cartI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(cartI);
                    ((Activity) context).finish();
                }

            } else if (code.equalsIgnoreCase("0")) {
                // Code 0 opens WalletFundScreen with isSuccess set to success and touches neither
                // the cart nor the database.
                Intent iii = new Intent(context, WalletFundScreen.class);
                iii.putExtra("isSuccess", "success");
                iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iii);
                ((Activity) context).finish();
            } else {
                Intent iii = new Intent(context, HomeActivity.class);
                iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iii);
                ((Activity) context).finish();
            }

        } catch (Exception e1) {
            // Any exception from the try block, including tokenizer, JSON, number-format and
            // database errors, ends here. The user goes to HomeActivity, and the stack trace is
            // printed after the current activity is finished.
            Intent iii = new Intent(context, HomeActivity.class);
            iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(iii);
            ((Activity) context).finish();
            e1.printStackTrace();
        }
    }

    /**
     * Called from page JavaScript once this object is registered on a WebView with
     * addJavascriptInterface; WebView invokes such methods on a background thread. It follows the
     * same steps as processByPayUSdk with two differences. Double quotes are not stripped, and
     * only JSONException reaches the Home fallback, so a NoSuchElementException or
     * NumberFormatException propagates to the caller.
     */
    @JavascriptInterface
    public void redirect(final String netResponse) {
        try {
            String strResponse = netResponse;
            String textString = "";
            String hashedKey = "";
            // Quotes are kept, so a payload wrapped in quotes carries one quote into each of its
            // two tokens, and the MD5 comparison then includes them.
            if (strResponse.contains("<@|>")) {
                StringTokenizer stringTokenizer = new StringTokenizer(strResponse, "<@|>");
                textString = stringTokenizer.nextToken();

                strResponse = stringTokenizer.nextToken();
                AppUtils.md5Hex(textString);

                // Decryption happens only when the case-insensitive MD5 check passes; otherwise
                // hashedKey stays empty.
                if (AppUtils.md5Hex(textString).equalsIgnoreCase(strResponse)) {
                    try {
                        hashedKey = AppUtils.decrypt3DES(textString);
                        Log.d("Dortalio", "Response " + hashedKey);

                    } catch (Exception e) {
                        // A decryption failure is printed and leaves hashedKey empty.
                        e.printStackTrace();

                    }

                }

            } else {
                textString = "";
            }

            Log.d("TAG", "TXN STATUS Response :: " + hashedKey);

            // An empty hashedKey, from a missing delimiter, a failed check or a failed decryption,
            // routes to HomeActivity and returns before any parsing.
            if (!(hashedKey.length() > 0)) {
                Intent i = new Intent(context, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                ((Activity) context).finish();
                return;
            }
            // A missing ResponseHeader, Code or Message throws JSONException, which the catch at
            // the end handles.
            final JSONObject json = new JSONObject(hashedKey);
            final JSONObject responseHeader = json.getJSONObject("ResponseHeader");
            final String code = responseHeader.getString("Code");
            final String message = responseHeader.getString("Message");
            if (code.equals("100")) {
                final JSONArray responseBody = json.getJSONArray("ResponseBody");
                // The lasttrxn flag is set for both the multi-entry and the single-entry outcomes.
                AppUtils.putPrefInt(context, "lasttrxn", 1);
                // Multiple entries hand the raw array text to TransactionCartActivity and return
                // without touching the database.
                if (responseBody.length() > 1) {
                    Intent cartInt = new Intent(context, TransactionCartActivity.class);
                    cartInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    cartInt.putExtra("jsonobj", "" + responseBody.toString());
                    context.startActivity(cartInt);
                    ((Activity) context).finish();
                    return;
                } else {
                    // An empty ResponseBody throws JSONException here, which the final catch turns
                    // into the Home redirect.
                    final JSONObject jsonResponse = responseBody.getJSONObject(0);
                    String strMobileNo = jsonResponse.getString("MobileNo");
                    String strEmailId = jsonResponse.getString("EmailId");
                    String strPaymentId = jsonResponse.getString("PaymentId");
                    String strTransactionID = jsonResponse.getString("TransactionID");
                    String strServiceID = jsonResponse.getString("ServiceID");
                    String strServiceName = jsonResponse.getString("ServiceName");
                    String strServiceProviderId = jsonResponse.getString("ServiceProviderId");
                    String strServiceProviderName = jsonResponse.getString("ServiceProviderName");
                    String strStatus = jsonResponse.getString("Status");

                    String strGenerationDate = jsonResponse.getString("GenerationDate");
                    String strDueDate = jsonResponse.getString("DueDate");
                    String strBillNo = jsonResponse.getString("BillNo");
                    // Every key read here must be present; a missing one throws JSONException and
                    // ends in the Home fallback.
                    String strAmount = jsonResponse.getString("Amount");
                    String strTotalAmount = jsonResponse.getString("TotalAmount");
                    String strCRNNo = jsonResponse.getString("CRNNo");
                    String strPaymentMode = jsonResponse.getString("PaymenMode");
                    String strRef1 = jsonResponse.getString("Ref1");
                    String strUserDisplayMessage = jsonResponse.getString("UserDisplayMessage");
                    String strActualErrorMessage = jsonResponse.getString("ActualErrorMessage");
                    String strRef4 = jsonResponse.getString("Ref4");
                    String strPaymentModeId = jsonResponse.getString("PaymentModeId");
                    String strUserId = jsonResponse.getString("UserId");
                    String strErrorType = jsonResponse.getString("ErrorType");
                    String availableBalance = jsonResponse.getString("AvailableBalance");
                    String strRetryId = jsonResponse.getString("RetryID");

                    String strTransactionDate = jsonResponse.getString("TransactionDate");
                    // Converted once, so the record and the extras hold the same date form.
                    strTransactionDate = AppUtils.toDatabaseDate(strTransactionDate);

                    // Clear Local Cart Items and store in DB
                    DatabaseHelper dbHelper = new DatabaseHelper(context);
                    // The cart, the stored cart id and the matching due bill are cleared for every
                    // status before routing.
                    dbHelper.clearCart();

                    // Remove Cart ID
                    AppUtils.removePref(context, "CART_ID");

                    // Remove from Due Bills
                    DueBill dueBill = new DueBill();
                    dueBill.setCustomerRefNo1(strRef1);
                    dueBill.setBillerId(strServiceProviderId);
                    dbHelper.deleteDueBill(dueBill);

                    // Save Response to DB
                    TransactionResponse txnRes = new TransactionResponse();
                    txnRes.setMobileNo(strMobileNo);
                    txnRes.setEmailId(strEmailId);
                    txnRes.setPaymentId(strPaymentId);
                    txnRes.setTransactionId(strTransactionID);
                    txnRes.setServiceId(strServiceID);
                    txnRes.setServiceName(strServiceName);
                    txnRes.setServiceProviderId(strServiceProviderId);
                    txnRes.setServiceProviderName(strServiceProviderName);
                    txnRes.setStatus(strStatus);
                    txnRes.setGenerationDate(strGenerationDate);
                    txnRes.setDueDate(strDueDate);
                    txnRes.setBillNo(strBillNo);

                    // Drop the paise part of the amount
                    try {
                        // Same truncation as in processByPayUSdk: 99.00 becomes 99 for Amount
                        // only.
                        if (strAmount.contains(".")) {
                            StringTokenizer rstrAmount = new StringTokenizer(strAmount, ".");
                            strAmount = rstrAmount.nextToken();
                        }
                    } catch (Exception e) {
                    }

                    txnRes.setAmount(strAmount);
                    txnRes.setTotalAmount(strTotalAmount);
                    txnRes.setCrnNo(strCRNNo);
                    txnRes.setPaymentMode(strPaymentMode);
                    txnRes.setRef1(strRef1);
                    txnRes.setUserDisplayMessage(strUserDisplayMessage);
                    txnRes.setActualErrorMessage(strActualErrorMessage);
                    txnRes.setRef4(strRef4);
                    txnRes.setPaymentModeId(strPaymentModeId);
                    txnRes.setUserId(strUserId);
                    txnRes.setErrorType(strErrorType);
                    txnRes.setWorkFlowCue("");
                    txnRes.setAvailableBalance(availableBalance);

                    txnRes.setTransactionDate(strTransactionDate);

                    // Save To DB when not logged in
                    if (!AppUtils.isLoggedIn(context)) {
                        dbHelper.saveTransactionResponse(txnRes);
                    }

                    // Null means an unrecognised status, and the else branch below then opens
                    // HomeActivity.
                    Intent i = null;
                    if (strStatus.equalsIgnoreCase("SUCCESS")) {
                        com.flurry.android.FlurryAgent.logEvent("Transaction Successful");
                        i = new Intent(context, ThankyouActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else if (strStatus.equalsIgnoreCase("FAIL")) {
                        com.flurry.android.FlurryAgent.logEvent("Transaction Failed");
                        // The detail screen is chosen when both fail-detail constants are set.
                        // Otherwise a non-empty ErrorType selects the RechActivity retry flow with
                        // RetryID.
                        if (!"".equals(AppConstants.failDetailPrimary) && !"".equals(AppConstants.failDetailSecondary)) {
                            i = new Intent(context, TransactionDetaiFailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else if (strErrorType.length() > 0 && strErrorType != null) {
                            i = new Intent(context, RechActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("source", "retry");
                            i.putExtra("RetryID", strRetryId);
                        } else {
                            i = new Intent(context, TransactionDetaiFailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                        }

                    } else if (strStatus.equalsIgnoreCase("PENDING")) {
                        com.flurry.android.FlurryAgent.logEvent("Transaction Pending");
                        i = new Intent(context, TransactionUnderProcessActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    }

                    if (i != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("MobileNo", strMobileNo);
                        bundle.putString("EmailId", strEmailId);
                        bundle.putString("PaymentId", strPaymentId);
                        bundle.putString("TransactionID", strTransactionID);
                        bundle.putString("ServiceID", strServiceID);
                        bundle.putString("ServiceName", strServiceName);
                        bundle.putString("ServiceProviderId", strServiceProviderId);
                        bundle.putString("ServiceProviderName", strServiceProviderName);
                        bundle.putString("Status", strStatus);
                        bundle.putString("GenerationDate", strGenerationDate);
                        bundle.putString("DueDate", strDueDate);
                        bundle.putString("BillNo", strBillNo);

                        bundle.putString("Amount", strAmount);

                        bundle.putString("TotalAmount", strTotalAmount);
                        bundle.putString("CRNNo", strCRNNo);
                        bundle.putString("PaymenMode", strPaymentMode);
                        bundle.putString("Ref1", strRef1);
                        bundle.putString("UserDisplayMessage", strUserDisplayMessage);
                        bundle.putString("ActualErrorMessage", strActualErrorMessage);
                        bundle.putString("Ref4", strRef4);
                        bundle.putString("PaymentModeId", strPaymentModeId);
                        bundle.putString("UserId", strUserId);
                        bundle.putString("ErrorType", strErrorType);
                        bundle.putString("WorkFlowCue", "");
                        bundle.putString("AvailableBalance", availableBalance);

                        bundle.putString("TransactionDate", strTransactionDate);
                        i.putExtras(bundle);
                        if (strStatus.equalsIgnoreCase("FAIL")) {
                            // True exactly when the RechActivity retry intent was built above.
                            if (("".equals(AppConstants.failDetailPrimary) || "".equals(AppConstants.failDetailSecondary)) && strErrorType.length() > 0 && strErrorType != null) {
                                // Integer.parseInt runs outside the JSONException catch, so a
                                // non-numeric ServiceID escapes this method. Service ids other
                                // than 100, 101 and 200 simply add no tab extras.
                                switch (Integer.parseInt(strServiceID)) {
                                    case 100:
                                        i.putExtra("intabno", 1);
                                        i.putExtra("outtabno", 1);
                                        break;
                                    case 101:
                                        i.putExtra("intabno", 1);
                                        i.putExtra("outtabno", 2);
                                        break;
                                    case 200:
                                        i.putExtra("intabno", 1);
                                        i.putExtra("outtabno", 3);
                                        break;
                                }
                            }
                        }
                        context.startActivity(i);
                        ((Activity) context).finish();
                    } else {
                        Intent iii = new Intent(context, HomeActivity.class);
                        iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(iii);

                        ((Activity) context).finish();
                    }

                }
            } else if (code.equals("102")) {
                Intent iii = new Intent(context, HomeActivity.class);
                iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iii);
                ((Activity) context).finish();
            } else if (code.equals("103")) {
                Intent iii = new Intent(context, HomeActivity.class);
                iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iii);
                ((Activity) context).finish();
            } else if (code.equals("104")) {
                // Entries whose Status is N are removed from the local cart by ServiceProviderId
                // before CartActionEventActivity opens.
                final JSONArray responseBody = json.getJSONArray("ResponseBody");
                if (responseBody.length() > 0) {
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    for (int tCounter = 0; tCounter < responseBody.length(); tCounter++) {
                        JSONObject jsonResponse = responseBody.getJSONObject(tCounter);
                        String strStatus = jsonResponse.getString("Status");
                        String strServiceProviderId = jsonResponse.getString("ServiceProviderId");
                        if (strStatus.equalsIgnoreCase("N")) {
                            databaseHelper.deleteCartItem(strServiceProviderId);
                        }
                    }
                    Intent cartI = new Intent(context, CartActionEventActivity.class);
                    cartI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(cartI);
                    ((Activity) context).finish();
                } else {
                    Intent cartI = new Intent(context, HomeActivity.class);
                    cartI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(cartI);
                    ((Activity) context).finish();
                }

            } else if (code.equalsIgnoreCase("0")) {
                // Code 0 sends isSuccess set to success to WalletFundScreen.
                Intent iii = new Intent(context, WalletFundScreen.class);
                iii.putExtra("isSuccess", "success");
                iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iii);
                ((Activity) context).finish();
            } else {
                Intent iii = new Intent(context, HomeActivity.class);
                iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iii);
                ((Activity) context).finish();
            }
        } catch (JSONException e1) {
            // Only JSON errors land here; the user goes to HomeActivity and the current activity
            // is finished.
            Intent iii = new Intent(context, HomeActivity.class);
            iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(iii);
            ((Activity) context).finish();
            e1.printStackTrace();
        }
    }
}
