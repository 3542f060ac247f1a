package com.dortalio.util;

import android.widget.Toast;

/**
 * Constants shared by the screens: log tag, push sender, intent values, toast texts and the
 * status / error / retry values the server sends.
 */
public class AppConstants {

	public static final String LOG_TAG = "Dortalio";
	public static final String GCM_SENDER_ID = "0";

	// value of the "registerStatus" extra after a successful registration
	public static final String REGISTER_SUCCESS_STATUS = "success";

	// intent extra key of a bill (Card) handed on from the bill cabinet

	// cart toasts
	public static final String MSG_ALREADY_IN_CART = "This item is already in your cart";
	public static final String MSG_ADDED_TO_CART = "Item added to cart";
	public static final String MSG_CART_FULL = "Your cart is full. Please pay for the items in your cart first.";
	public static final int CART_FULL_TOAST_DURATION = Toast.LENGTH_LONG;
	public static final int TOAST_LENGTH = Toast.LENGTH_SHORT;

	// server "ErrorType" values
	public static final String ERROR_INVALID_AMOUNT = "InvalidAmount";
	public static final String ERROR_INVALID_NUMBER = "InvalidNumber";

	// transaction "Status" values
	public static final String STATUS_SUCCESS = "SUCCESS";
	public static final String STATUS_FAILED = "FAIL";
	public static final String STATUS_PENDING = "PENDING";
	public static final String STATUS_UNDER_PROCESS = "UNDER PROCESS";

	// retry status and server "WorkFlowCue" values
	public static final String RETRY_MODE_PARTIAL = "PARTIAL";
	public static final String RETRY_MODE_FULL = "FULL";
	public static final String WORKFLOW_CUE_RETRY = "RETRY";
	public static final String WORKFLOW_CUE_RETRY_OR_REFUND = "RETRYORREFUND";

	public static final String NEW_LABEL = "NEW";
	public static final String BILL_TYPE_DUE = "DUE";
	public static final String NO_COUPON_CODE_MESSAGE = "Thank you, your coupon has been selected.";

	// texts of the failure details screen; empty: the retry path is taken
	public static String failDetailPrimary = "";
	public static String failDetailSecondary = "";
}
