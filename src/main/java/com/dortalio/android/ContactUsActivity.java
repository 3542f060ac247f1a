/*
 * Shows a support screen with a customer care call option, an email option and an expandable list
 * of frequently asked questions grouped by topic. The integer field topic picks the question set.
 * populateFaqs rebuilds the question list and the question-to-answer map for that topic and binds
 * a new FaqListAdapter to the ExpandableListView, while updateTitle maps the same value to the
 * heading text and to whether the left and right arrows are visible. Both read views that onCreate
 * binds, so they only work once onCreate has run. Calling support goes through the CALL_PHONE
 * runtime permission, with onClick and onRequestPermissionsResult sharing request code 100.
 * finish, navigateUpTo and onCreate add slide and fade animations for leaving and entering the
 * screen.
 */
package com.dortalio.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.adapter.FaqListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener itself so the call and email icons can register this activity as
 * their listener; the other clickable views get separate listener classes that are handed this
 * activity. Fields with no access modifier are package-private, so those same-package listener
 * classes can reach them.
 */
public class ContactUsActivity extends ActionBarActivity implements View.OnClickListener{
	private TextView faqsLabel;

	/**
	 * Maps each question's exact text to a list holding one answer list with a single string.
	 * Because the text is the key, two questions with identical wording in one topic would share
	 * one entry, and the later put would win.
	 */
	private HashMap<String, List<List<String>>> faqAnswers;

	 /**
	  * Arrows for stepping between topics. updateTitle hides the right one at topic 4 and the left
	  * one at topic -4, and shows them again only at 3 and -3.
	  */
	 ImageView leftArrow, rightArrow;
	TextView pageTitle;
	Activity activity;

	TextView faqTab;
	ExpandableListView expandableList;
	private List<String> questions;
	private FaqListAdapter faqAdapter;
	LinearLayout faqLayout,faqTabs,mailLayout,callLayout;
	private TextView customerCareLabel, customerCareNumber, customerCareEmail;
	TextView mainTextLabel;
	private Context context;
	Typeface typeface;

	/**
	 * Current FAQ topic. 0 is top queries, and 1 to 4 are recharges, bill payments, payments and
	 * refunds, and account. The values -4 to -1 name the same four topics in the same order, so a
	 * negative value k stands for topic 5 + k; for example -3 gives 2, bill payments. Only these
	 * nine values produce a list in populateFaqs and a title in updateTitle.
	 */
	int topic = 0;
	int initialTopic = 1;

	/**
	 * Rebuilds the FAQ content for the current topic and binds it to expandableList, which must
	 * already be assigned or setAdapter throws a NullPointerException. For a topic outside the
	 * nine handled values no branch runs: questions and faqAnswers stay empty and the list view
	 * keeps whatever adapter it already had.
	 */
	final void populateFaqs() {
		// New list and map objects are made on every call, so an adapter built by an earlier call
		// keeps pointing at the old content, and the clear() calls in each branch act on
		// already-empty collections.
		questions = new ArrayList<String>();
		faqAnswers = new HashMap<String, List<List<String>>>();

		// populate top questions
		if (topic == 0) {
			// Top-queries branch for topic 0, with eight questions. Each answer is wrapped twice,
			// a one-string list inside a one-element list, to fit the map's List<List<String>>
			// value type that FaqListAdapter receives.
			faqAnswers.clear();
			questions.clear();
			// recharge problem
			questions
			.add("What happens if I do not receive a recharge?");
			questions
			.add("My Recharge has failed. When do I get the Refund?");
			questions
			.add("How do I recharge my Mobile/DTH?");
			questions
			.add("How can I check the status of the Recharge?");
			questions
			.add("The transaction says Under Process. What do I do?");
			questions
			.add("What do I do if the payment is not successful?");
			questions
			.add("My account has been debited, but the transaction failed. What do I do?");
			questions
			.add("Do I get a receipt for a transaction?");
			// add answer
			List<String> answer1 = new ArrayList<String>();
			answer1	.add("Service Providers / Operators generally process your Recharge immediately and you will receive the Recharge instantly; however, in exceptional cases where you do not receive the Recharge in a couple of minutes, please note that it may take the Service Providers /Operators up to 2 hours to process Recharges. \n In case you do not receive the Recharge after 2 hours, please get in touch with us. Do not worry, in case you do not receive your recharge, your money will be refunded back to you.");
			// faqList1 becomes the map value for the first question added above; every entry in
			// every branch repeats this one-answer shape.
			List<List<String>> faqList1 = new ArrayList<List<String>>();
			faqList1.add(answer1);

			List<String> answer2 = new ArrayList<String>();
			answer2	.add("If you have used a Credit Card and recharged before 8 pm, you will get your refund by 9 pm the same day; in case, you have recharged after 8 pm, you will get your refund by 9 pm the next day. \nIf you have used a Debit Card or Net Banking, you will get your refund depending on your bank’s refund timelines.");
			List<List<String>> faqList2 = new ArrayList<List<String>>();
			faqList2.add(answer2);
			
			List<String> answer3 = new ArrayList<String>();
			answer3	.add("Click on the Recharges block on the home page. You can select Mobile or DTH or Data Card. Just fill in the details in the form and pay. You're done. It's that simple.");
			List<List<String>> faqList3 = new ArrayList<List<String>>();
			faqList3.add(answer3);

			List<String> answer4 = new ArrayList<String>();
			answer4	.add("You can check transaction details by going to the Transactions section from the Home screen. You will find all transactions and the details in this section.");
			List<List<String>> faqList4 = new ArrayList<List<String>>();
			faqList4.add(answer4);
			
			List<String> answer5 = new ArrayList<String>();
			answer5	.add("Under Process means that your recharges are in line to be processed by your Service Provider / Operator. As soon as your recharge is processed, we will update the status (Successful or Failed) depending on the response of the Service Provider / Operator. \nIn case your transaction status changes to Failed, your money will be refunded back to you.");
			List<List<String>> faqList5 = new ArrayList<List<String>>();
			faqList5.add(answer5);
			
			List<String> answer6 = new ArrayList<String>();
			answer6	.add("In case your payment is not successful, you will be given an option to retry your payment. Please check the details you enter or opt for a different payment option.");
			List<List<String>> faqList6 = new ArrayList<List<String>>();
			faqList6.add(answer6);
			
			List<String> answer7 = new ArrayList<String>();
			answer7	.add("Don’t worry, your money will be refunded. \nIf you have used a Credit Card and recharged before 8 pm, you will get your refund by 9 pm the same day; in case, you have recharged after 8 pm, you will get your refund by 9 pm the next day. \nIf you have used a Debit Card or Net Banking, you will get your refund depending on your bank’s refund timelines.");
			List<List<String>> faqList7 = new ArrayList<List<String>>();
			faqList7.add(answer7);
			
			List<String> answer8 = new ArrayList<String>();
			answer8	.add("Yes, of course. For every successful transaction, you can view/download a receipt as soon as the transaction is completed. Also, you can go to the Receipt section from the Home screen.");
			List<List<String>> faqList8 = new ArrayList<List<String>>();
			faqList8.add(answer8);
			
			// add answer index to hash map
			faqAnswers.put(questions.get(0), faqList1);
			// Questions and answers are paired only by position: the question at index i in the
			// order added above gets faqList i+1. Inserting or reordering a question therefore
			// means shifting these puts to match, and a question left without a put has no entry
			// in the map.
			faqAnswers.put(questions.get(1), faqList2);
			faqAnswers.put(questions.get(2), faqList3);
			faqAnswers.put(questions.get(3), faqList4);
			faqAnswers.put(questions.get(4), faqList5);
			faqAnswers.put(questions.get(5), faqList6);
			faqAnswers.put(questions.get(6), faqList7);
			faqAnswers.put(questions.get(7), faqList8);
			
			// The adapter is given the same list and map objects built above, and setAdapter
			// replaces whatever adapter the list view showed before.
			faqAdapter = new FaqListAdapter(this, questions, faqAnswers);
			expandableList.setAdapter(faqAdapter);
		} 
		// recharge faq
		else if (topic == 1 || topic == -4) {
			// Recharges branch, reached for topic 1 and for its mirror -4; it holds thirteen
			// questions, each with one answer.
			faqAnswers.clear();
			questions.clear();
			// recharge problem
			questions
			.add("How long does a Recharge take?");
			questions
			.add("Do you charge extra fees for Recharges?");
			questions
			.add("What do I do if the Recharge is not successful?");
			questions
			.add("What happens if the Recharge is successful but I do not receive it?");
			questions
			.add("What Service Providers/Operators are available on PayNest?");
			questions
			.add("Is there any limit on the amount of Recharge?");
			questions
			.add("Can you help me select a Recharge plan?");
			questions
			.add("Do I have to register to recharge?");
			questions
			.add("Can I use the Wallet to make a Recharge?");
			questions
			.add("Can I recharge multiple numbers at one go?");
			questions
			.add("If I recharge, do I get a free offer?");
			questions
			.add("How do I recharge my Mobile/DTH?");
			questions
			.add("Do I get a receipt for a Recharge?");
			// add answer
			List<String> answer1 = new ArrayList<String>();
			answer1	.add("Most Recharges happen within a couple of minutes after a successful payment. However, there are exceptional cases where it might take Service Providers up to 2 hours to process the Recharge.");
			List<List<String>> faqList1 = new ArrayList<List<String>>();
			faqList1.add(answer1);

			List<String> answer2 = new ArrayList<String>();
			answer2	.add("Absolutely not! We do not charge any extra fees at all.");
			List<List<String>> faqList2 = new ArrayList<List<String>>();
			faqList2.add(answer2);
			
			List<String> answer3 = new ArrayList<String>();
			answer3	.add("Sometimes service providers/operators face technical issues and they are not able to process Recharges successfully.\nIn case your transaction has Failed, we will display the reason for the same. You could have entered an incorrect number or an incorrect amount to recharge.\nIn case our transaction is Pending, please wait for a while. Sometimes, it takes the Service Providers up to 2 hours to process Recharges.");
			List<List<String>> faqList3 = new ArrayList<List<String>>();
			faqList3.add(answer3);

			List<String> answer4 = new ArrayList<String>();
			answer4	.add("Service Providers / Operators generally process your Recharge immediately and you will receive the Recharge instantly; however, in exceptional cases where you do not receive the Recharge in a couple of minutes, please note that it may take the Service Providers /Operators up to 2 hours to process Recharges.");
			List<List<String>> faqList4 = new ArrayList<List<String>>();
			faqList4.add(answer4);
			
			List<String> answer5 = new ArrayList<String>();
			answer5	.add("We have all the prepaid Service Providers/Operators for Mobiles, DTH and Data Cards.");
			List<List<String>> faqList5 = new ArrayList<List<String>>();
			faqList5.add(answer5);
			
			List<String> answer6 = new ArrayList<String>();
			answer6	.add("All Service Providers allow Recharges according to Prepaid Plans. You can browse all the plans.\nThe maximum amount of Recharge is Rs. 9,999.00/-.");
			List<List<String>> faqList6 = new ArrayList<List<String>>();
			faqList6.add(answer6);
			
			List<String> answer7 = new ArrayList<String>();
			answer7	.add("Yes, certainly. You can browse all the Plans.");
			List<List<String>> faqList7 = new ArrayList<List<String>>();
			faqList7.add(answer7);
			
			List<String> answer8 = new ArrayList<String>();
			answer8	.add("No, you do not need to register on paynest.example to Recharge or make Bill Payments. However, once your register, you can avail of advanced bill management features.");
			List<List<String>> faqList8 = new ArrayList<List<String>>();
			faqList8.add(answer8);
			
			List<String> answer9 = new ArrayList<String>();
			answer9	.add("Yes, you can use the Wallet to make Mobile, DTH and Data Card Recharges provided you have available balance.");
			List<List<String>> faqList9 = new ArrayList<List<String>>();
			faqList9.add(answer9);
			
			List<String> answer10 = new ArrayList<String>();
			answer10	.add("Yes you can recharge up to 3 numbers at one go. In fact, you can combine up to 3 Recharges and/or Bill Payments at one go.");
			List<List<String>> faqList10 = new ArrayList<List<String>>();
			faqList10.add(answer10);
			
			List<String> answer11 = new ArrayList<String>();
			answer11	.add("Yes, you will get a Special Offer for every Recharge or Bill Payment.");
			List<List<String>> faqList11 = new ArrayList<List<String>>();
			faqList11.add(answer11);
			
			List<String> answer12 = new ArrayList<String>();
			answer12	.add("Click on the Recharges block on the home page. You can select Mobile or DTH or Data Card. Just fill in the details in the form and pay. You're done. It's that simple.");
			List<List<String>> faqList12 = new ArrayList<List<String>>();
			faqList12.add(answer12);
			
			List<String> answer13 = new ArrayList<String>();
			answer13	.add("Yes, you will receive a receipt of your transaction. We will email the receipt to your email id. If you are a registered user, you can login anytime later and view/email/download the receipt.");
			List<List<String>> faqList13 = new ArrayList<List<String>>();
			faqList13.add(answer13);
			
			// add answer index to hash map
			faqAnswers.put(questions.get(0), faqList1);
			faqAnswers.put(questions.get(1), faqList2);
			faqAnswers.put(questions.get(2), faqList3);
			faqAnswers.put(questions.get(3), faqList4);
			faqAnswers.put(questions.get(4), faqList5);
			faqAnswers.put(questions.get(5), faqList6);
			faqAnswers.put(questions.get(6), faqList7);
			faqAnswers.put(questions.get(7), faqList8);
			// Index 8 is the ninth question, matched to faqList9; the numbering stays one ahead of
			// the index down to questions.get(12) and faqList13.
			faqAnswers.put(questions.get(8), faqList9);
			faqAnswers.put(questions.get(9), faqList10);
			faqAnswers.put(questions.get(10), faqList11);
			faqAnswers.put(questions.get(11), faqList12);
			faqAnswers.put(questions.get(12), faqList13);
			
			faqAdapter = new FaqListAdapter(this, questions, faqAnswers);
			expandableList.setAdapter(faqAdapter);
		}
		// bill payments faq
		else if (topic == 2 || topic == -3) {
			// Bill payments branch for topic 2 and its mirror -3; sixteen questions, added one per
			// line, matched to faqList1 to faqList16 below.
			faqAnswers.clear();
			questions.clear();
			questions.add("How do I make a Bill Payment?");
			questions.add("Do I have to register to pay bills?");
			questions.add("Do you charge extra fee for Bill Payments?");
			questions.add("Can I use the Wallet to make Bill Payments?");
			questions.add("Do I have to pay the entire bill amount?");
			questions.add("Can I pay bills after their due date?");
			questions.add("How many days before the due date should I make my Bill Payment?");
			questions.add("Will I still receive paper bills after I begin making payments through PayNest?");
			questions.add("How will I know that I have received a bill from my biller at PayNest?");
			questions.add("What happens if I add a new biller on PayNest?");
			questions.add("How long does it take to update the payment at biller end?");
			questions.add("What Bill Payments can I make on PayNest?");
			questions.add("Do I get a receipt for a Bill Payment?");
			questions.add("If I make a Bill Payment, do I get a free offer?");
			questions.add("I have added billers in my net banking account. Will I receive bills there once I add biller at PayNest?");
			questions.add("Can I customize reminders on PayNest?");

			List<String> answer1 = new ArrayList<String>();
			answer1	.add("Click on the Pay bills block on the home page. You can select from Electricity, Gas, Landline, Mobile, Insurance or Data Card. Fill in the details in the form and pay. You're done. It's that simple.");
			List<List<String>> faqList1 = new ArrayList<List<String>>();
			faqList1.add(answer1);

			List<String> answer2 = new ArrayList<String>();
			answer2	.add("No, you do not need to register on paynest.example to Recharge or make Bill Payments. However, once your register, you can avail of advanced bill management features.");
			List<List<String>> faqList2 = new ArrayList<List<String>>();
			faqList2.add(answer2);
			
			List<String> answer3 = new ArrayList<String>();
			answer3	.add("Absolutely no! We do not charge any extra fees at all.");
			List<List<String>> faqList3 = new ArrayList<List<String>>();
			faqList3.add(answer3);

			List<String> answer4 = new ArrayList<String>();
			answer4	.add("Sorry, presently the Wallet cannot be used to make Bill Payments. We are working on this and hope to enable the same shortly.");
			List<List<String>> faqList4 = new ArrayList<List<String>>();
			faqList4.add(answer4);
			
			List<String> answer5 = new ArrayList<String>();
			answer5	.add("No, you decide and approve the payment amount of each invoice. However, PayNest can accept payments only if the provider approve.");
			List<List<String>> faqList5 = new ArrayList<List<String>>();
			faqList5.add(answer5);
			
			List<String> answer6 = new ArrayList<String>();
			answer6	.add("Some Billers allow you to make payments after the due date. However, some do not. Whether or not you can pay after the due date is decided solely by the Billers themselves.");
			List<List<String>> faqList6 = new ArrayList<List<String>>();
			faqList6.add(answer6);
			
			List<String> answer7 = new ArrayList<String>();
			answer7	.add("To avoid late payment charges, we recommend you to make your Bill Payment at least 3 working days before the bill due date.");
			List<List<String>> faqList7 = new ArrayList<List<String>>();
			faqList7.add(answer7);
			
			List<String> answer8 = new ArrayList<String>();
			answer8	.add("Yes, you will continue to receive the paper bills.");
			List<List<String>> faqList8 = new ArrayList<List<String>>();
			faqList8.add(answer8);
			
			List<String> answer9 = new ArrayList<String>();
			answer9	.add("PayNest will send you an email notification or will alert you via sms on the register email address and mobile number, once a new bill is generated. You can login and view the details.");
			List<List<String>> faqList9 = new ArrayList<List<String>>();
			faqList9.add(answer9);
			
			List<String> answer10 = new ArrayList<String>();
			answer10	.add("Whenever you add a new biller, PayNest forwards your details to the biller for verification of Consumer Number. Once the details are verified, the biller is added.");
			List<List<String>> faqList10 = new ArrayList<List<String>>();
			faqList10.add(answer10);
			
			List<String> answer11 = new ArrayList<String>();
			answer11	.add("Usually, it takes up to 3 working days to update the payment. Please contact us in case your details are not updated after 3 working days.");
			List<List<String>> faqList11 = new ArrayList<List<String>>();
			faqList11.add(answer11);
			
			List<String> answer12 = new ArrayList<String>();
			answer12	.add("You can pay for multiple billers for Electricity, Gas, Insurance, Mobile Postpaid, Landline and DTH Postpaid.");
			List<List<String>> faqList12 = new ArrayList<List<String>>();
			faqList12.add(answer12);
			
			List<String> answer13 = new ArrayList<String>();
			answer13	.add("Yes, you will receive an online receipt for all Bill Payments you make on PayNest.");
			List<List<String>> faqList13 = new ArrayList<List<String>>();
			faqList13.add(answer13);
			
			List<String> answer14 = new ArrayList<String>();
			answer14	.add("Yes, we will give you a Special Offer for every Recharge or Bill Payment.");
			List<List<String>> faqList14 = new ArrayList<List<String>>();
			faqList14.add(answer14);
			
			List<String> answer15 = new ArrayList<String>();
			answer15	.add("Yes, of course. Your Net Banking account will work the same way once when you add a biller here.");
			List<List<String>> faqList15 = new ArrayList<List<String>>();
			faqList15.add(answer15);
			
			List<String> answer16 = new ArrayList<String>();
			answer16	.add("Yes, as a registered PayNest user, you can customize the alerts on any new bill generated. You will receive this alert as emails / SMS on mail address and mobile number specified by you.");
			List<List<String>> faqList16 = new ArrayList<List<String>>();
			faqList16.add(answer16);
			
			// Same positional pairing. questions.get(15) is the last of the sixteen, so the
			// question list and these puts must stay the same length or get() throws
			// IndexOutOfBoundsException.
			faqAnswers.put(questions.get(0), faqList1);
			faqAnswers.put(questions.get(1), faqList2);
			faqAnswers.put(questions.get(2), faqList3);
			faqAnswers.put(questions.get(3), faqList4);
			faqAnswers.put(questions.get(4), faqList5);
			faqAnswers.put(questions.get(5), faqList6);
			faqAnswers.put(questions.get(6), faqList7);
			faqAnswers.put(questions.get(7), faqList8);
			faqAnswers.put(questions.get(8), faqList9);
			faqAnswers.put(questions.get(9), faqList10);
			faqAnswers.put(questions.get(10), faqList11);
			faqAnswers.put(questions.get(11), faqList12);
			faqAnswers.put(questions.get(12), faqList13);
			faqAnswers.put(questions.get(13), faqList14);
			faqAnswers.put(questions.get(14), faqList15);
			faqAnswers.put(questions.get(15), faqList16);
			
			faqAdapter = new FaqListAdapter(this, questions, faqAnswers);
			expandableList.setAdapter(faqAdapter);
		} 
		// payments and refunds faq
		else if (topic == 3 || topic == -2) {
			// Payments and refunds branch for topic 3 and its mirror -2, with ten questions.
			faqAnswers.clear();
			questions.clear();
			questions.add("What are the payment options available?");
			questions
					.add("My payment has failed. When do I get the Refund?");
			questions
					.add("What do I do if the payment is not successful?");
			questions
			.add("How can I check the status of the Recharge?");
			questions
			.add("What can I use the Wallet for?");
			questions
			.add("How do I load money to the Wallet?");
			questions
			.add("How is the money refunded if I pay with the Wallet and the transaction fails?");
			questions
			.add("How much money can I load to the Wallet?");
			questions
			.add("Is it safe to use the Wallet?");
			questions
			.add("Can I close the Wallet?");
			
			// add answer

			List<String> answer1 = new ArrayList<String>();
			answer1	.add("You can pay with Debit / Credit Card or Net Banking; you can also use the PayNest Wallet for recharges.");
			List<List<String>> faqList1 = new ArrayList<List<String>>();
			faqList1.add(answer1);

			List<String> answer2 = new ArrayList<String>();
			answer2	.add("If any Recharge fails, we process the refunds immediately. You will get your money back in your account depending on your bank's refund timelines. If you have used your Wallet, the money is refunded to your wallet and you can re-use the money instantly.");
			List<List<String>> faqList2 = new ArrayList<List<String>>();
			faqList2.add(answer2);

			List<String> answer3 = new ArrayList<String>();
			answer3	.add("In case your payment is not successful, you will be given an option to retry your payment. Please check the details you enter or opt for a different payment option.");
			List<List<String>> faqList3 = new ArrayList<List<String>>();
			faqList3.add(answer3);
			
			List<String> answer4 = new ArrayList<String>();
			answer4	.add("You can check transaction details by entering your Transaction Id.");
			List<List<String>> faqList4 = new ArrayList<List<String>>();
			faqList4.add(answer4);
			
			List<String> answer5 = new ArrayList<String>();
			answer5	.add("You can use the Wallet to make Mobile, DTH and Data Card Recharges provided you have available balance.");
			List<List<String>> faqList5= new ArrayList<List<String>>();
			faqList5.add(answer5);
			
			List<String> answer6 = new ArrayList<String>();
			answer6	.add("You can load money by using any of the online payment facilities like Debit / Credit Card or Net Banking. You can start using the Wallet instantly after loading it.");
			List<List<String>> faqList6 = new ArrayList<List<String>>();
			faqList6.add(answer6);
			
			List<String> answer7 = new ArrayList<String>();
			answer7	.add("Your money will be instantly refunded to the Wallet if the transaction fails. This money can be re-used for other recharges.");
			List<List<String>> faqList7 = new ArrayList<List<String>>();
			faqList7.add(answer7);
			
			List<String> answer8 = new ArrayList<String>();
			answer8	.add("The minimum amount is \u20b9 10 and the maximum amount is \u20b9 10,000.");
			List<List<String>> faqList8 = new ArrayList<List<String>>();
			faqList8.add(answer8);
			
			List<String> answer9 = new ArrayList<String>();
			answer9	.add("Absolutely, all payments using the Wallet are encrypted using latest global standards and are 100% secure.");
			List<List<String>> faqList9 = new ArrayList<List<String>>();
			faqList9.add(answer9);
			
			List<String> answer10 = new ArrayList<String>();
			answer10	.add("Of course, just send us a request to close your wallet and we will send your reused balance to your bank account.");
			List<List<String>> faqList10 = new ArrayList<List<String>>();
			faqList10.add(answer10);
			
			// add answer index to hash map
			faqAnswers.put(questions.get(0), faqList1);
			faqAnswers.put(questions.get(1), faqList2);
			faqAnswers.put(questions.get(2), faqList3);
			faqAnswers.put(questions.get(3), faqList4);
			faqAnswers.put(questions.get(4), faqList5);
			faqAnswers.put(questions.get(5), faqList6);
			faqAnswers.put(questions.get(6), faqList7);
			faqAnswers.put(questions.get(7), faqList8);
			faqAnswers.put(questions.get(8), faqList9);
			faqAnswers.put(questions.get(9), faqList10);
			
			faqAdapter = new FaqListAdapter(this, questions, faqAnswers);
			expandableList.setAdapter(faqAdapter);
		} 
		// account related faq
		else if (topic == 4 || topic == -1) {
			// Account branch for topic 4 and its mirror -1, with seven questions.
			faqAnswers.clear();
			questions.clear();
			// first question
			questions.add("I forgot my password. What should I do?");
			questions.add("Is registration free?");
			questions.add("How do I add a biller?");
			questions.add("How will I know that I have received a bill?");
			questions.add("How can I check the status of the Recharge?");
			questions.add("Can I customize reminders on PayNest?");
			questions.add("Do I get receipts for my transactions?");

			// add answer

			List<String> answer1 = new ArrayList<String>();
			answer1	.add("On the login page, click on the Forgot Password link and enter the registered Email ID. You will receive a mail with an option to reset your password.");
			List<List<String>> faqList1 = new ArrayList<List<String>>();
			faqList1.add(answer1);

			List<String> answer2 = new ArrayList<String>();
			answer2	.add("Yes, the registration is free.");
			List<List<String>> faqList2 = new ArrayList<List<String>>();
			faqList2.add(answer2);

			List<String> answer3 = new ArrayList<String>();
			answer3	.add("To add a biller you have to follow these steps: \nLogin to your account\nGo to Manage > Billers\nAdd the Biller by providing the necessary details");
			List<List<String>> faqList3 = new ArrayList<List<String>>();
			faqList3.add(answer3);
			
			List<String> answer4 = new ArrayList<String>();
			answer4	.add("We will send you email and sms notifications when a new bill arrives.");
			List<List<String>> faqList4 = new ArrayList<List<String>>();
			faqList4.add(answer4);

			List<String> answer5 = new ArrayList<String>();
			answer5	.add("You can check transaction details by entering your Transaction Id.");
			List<List<String>> faqList5 = new ArrayList<List<String>>();
			faqList5.add(answer5);
			
			List<String> answer6 = new ArrayList<String>();
			answer6	.add("Yes, you can. Login and go to the Reminders page to customize your reminders.");
			List<List<String>> faqList6 = new ArrayList<List<String>>();
			faqList6.add(answer6);
			
			List<String> answer7 = new ArrayList<String>();
			answer7	.add("Yes, you will receive an online receipt for all Bill Payments you make on PayNest. You can download and print the Receipts any time you want by logging in to your account.");
			List<List<String>> faqList7 = new ArrayList<List<String>>();
			faqList7.add(answer7);
			
			faqAnswers.put(questions.get(0), faqList1);
			faqAnswers.put(questions.get(1), faqList2);
			faqAnswers.put(questions.get(2), faqList3);
			faqAnswers.put(questions.get(3), faqList4);
			faqAnswers.put(questions.get(4), faqList5);
			faqAnswers.put(questions.get(5), faqList6);
			faqAnswers.put(questions.get(6), faqList7);
		

			// Last branch: a topic value not matched by any condition above passes through with
			// nothing built or bound.
			faqAdapter = new FaqListAdapter(this, questions, faqAnswers);
			expandableList.setAdapter(faqAdapter);
		}
	}

	

	/**
	 * Plays the back animation when the activity closes. overridePendingTransition has to come
	 * right after finish() to replace the default exit transition.
	 */
	@Override
	public void finish() 
	{
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		
	}
	
	
	/**
	 * Sets the heading and arrow visibility for the current topic. Worked example: topic 3 sets
	 * "Payments & Refunds" and makes the right arrow visible, leaving the left arrow as it was.
	 */
	protected void updateTitle() {

		// Topic 4 is handled by this separate check because the else-if chain below does not list
		// it; it also hides the right arrow.
		if (topic == 4) {
			rightArrow.setVisibility(View.GONE);
			pageTitle.setText("Account Related");

		}
		
		// Likewise -4 is not in the chain, so this check alone titles it and hides the left arrow.
		if (topic == -4) {
			leftArrow.setVisibility(View.GONE);
			pageTitle.setText("Recharges");

		}

		// Chain for the remaining seven handled values; 4 and -4 match none of its arms, so the
		// two checks above decide their output.
		if (topic == 1) {
			pageTitle.setText("Recharges");

		} else if (topic == 2) {
			pageTitle.setText("Bill Payments");

		} else if (topic == 3) {
			pageTitle.setText("Payments & Refunds");
			// Only at 3 is the right arrow made visible again after being hidden at 4; other
			// titles leave the arrows unchanged.
			rightArrow.setVisibility(View.VISIBLE);

		} else if(topic == -1){
			pageTitle.setText("Account Related");
			
		}else if(topic == -2){
			pageTitle.setText("Payments & Refunds");
			
		}else if(topic == -3){
			pageTitle.setText("Bill Payments");
			// Only at -3 is the left arrow made visible again after being hidden at -4.
			leftArrow.setVisibility(View.VISIBLE);
			
		}
		else if (topic == 0) {
			pageTitle.setText("Top Queries");		
		} 

	}

	
	/**
	 * Applies the same back animation after Up navigation. navigateUpTo exists on Activity only
	 * from API 16, which the TargetApi annotation records. The result from super is returned
	 * unchanged, so callers still learn whether navigation happened.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {
		
		boolean navigateUpTo = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return navigateUpTo;
	}
	
	
	/**
	 * Handles the call icon, the care number, the email icon and the care email text by view id;
	 * any other id falls to default and is ignored. In onCreate only the two icons register this
	 * activity as their listener.
	 */
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	case R.id.ivCall:
	case R.id.tvCustomerCareNo:
		// When AppUtils.isMarshmallowOrAbove() is true, CALL_PHONE must be granted at run time
		// before ACTION_CALL can start. Otherwise the final else branch starts the call intent
		// without any check.
		if(AppUtils.isMarshmallowOrAbove()){
			  if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
					    != PackageManager.PERMISSION_GRANTED) {
					// request code 100 is handled in onRequestPermissionsResult
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					        Manifest.permission.CALL_PHONE)) {
						// Both rationale outcomes issue the same request, so no explanation is
						// shown before the system dialog. If the user grants it, the call is
						// placed later from onRequestPermissionsResult, not here.
						ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},
					                100);
					} else {
						ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},
					                100);

					}
					}else{
						// Permission already held. ACTION_CALL dials the care number at once
						// instead of opening the dialer for confirmation.
						Intent intentCall = new Intent(Intent.ACTION_CALL);
						intentCall.setData(Uri.parse("tel:"+"+915550100100"));
						startActivity(intentCall);
					}
		  
		  }else{
			  // Same call intent as the granted path. The number string appears in three places in
			  // this class, so a change must touch each one.
			  Intent intentCall = new Intent(Intent.ACTION_CALL);
			  intentCall.setData(Uri.parse("tel:"+"+915550100100"));
			  startActivity(intentCall);
		  }
		
		break;
	case R.id.ivemail:
		// Sharing as text/plain lets any app that accepts shared plain text appear in the chooser.
		// The subject here ends with a space, unlike the one used for the email label.
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.putExtra(Intent.EXTRA_EMAIL, new String[]{ "care@paynest.example"});
		mail.putExtra(Intent.EXTRA_SUBJECT, "My Android App Query ");
		mail.setType("text/plain");
		startActivity(Intent.createChooser(mail, "Select a mail account"));
		
		break;
	case R.id.tvCustomerCareEmail:
		// The message/rfc822 type tends to narrow the chooser to mail apps, unlike the text/plain
		// used for the icon. EXTRA_EMAIL takes a String array, so the single address still goes in
		// an array.
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "care@paynest.example"});
		email.putExtra(Intent.EXTRA_SUBJECT, "My Android App Query");
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, "Contact Support"));
		
		break;
	
	default:
		break;
	}
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so that the views inflated next use it.
		AppUtils.applyTheme(this);
		setContentView(R.layout.contact_us);
		// Enter animation for this screen, mirrored by the back animations in finish and
		// navigateUpTo.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		// context and activity both hold this activity; later code uses them in place of this.
		this.context = this;
		activity = this;
		// getSupportActionBar returns null when the theme gives no action bar, and the next line
		// would then throw, so the theme applied above must provide one.
		actionBar = getSupportActionBar();
		// With Up enabled, the home icon sends android.R.id.home to onOptionsItemSelected, which
		// treats it as back.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Support");
		
		customerCareLabel = (TextView) findViewById(R.id.tvCustomerCare);
		customerCareNumber = (TextView) findViewById(R.id.tvCustomerCareNo);
		customerCareEmail = (TextView) findViewById(R.id.tvCustomerCareEmail);
		faqsLabel = (TextView) findViewById(R.id.tvFAQSLable);
		faqTabs = (LinearLayout)findViewById(R.id.mFaqTabs);
		mailLayout = (LinearLayout)findViewById(R.id.mMail);
		callLayout = (LinearLayout)findViewById(R.id.mCall);
		// Only these two icons use this activity's onClick; the other clickable views get their
		// own listeners at the end of the method.
		ImageView callImg = (ImageView) findViewById(R.id.ivCall);
		callImg.setOnClickListener(this);
		ImageView emailImg = (ImageView) findViewById(R.id.ivemail);
		emailImg.setOnClickListener(this);
		
		pageTitle = (TextView) findViewById(R.id.mFaqPageTitle);
		leftArrow = (ImageView) findViewById(R.id.leftArrow);
		rightArrow = (ImageView) findViewById(R.id.rightArrow);

		// expandableList must be bound before populateFaqs runs, because populateFaqs sets its
		// adapter.
		expandableList = (ExpandableListView) findViewById(R.id.lvExp);
		// topic is still 0 here, so the top-queries set is built first.
		populateFaqs();
		// Builds a second adapter over the same list and map that populateFaqs just bound and sets
		// it again, so the content shown does not change.
		faqAdapter = new FaqListAdapter(this, questions, faqAnswers);
		expandableList.setAdapter(faqAdapter);
		expandableList
				.setOnGroupExpandListener(new ContactUsGroupExpandListener(this));

		// The font is loaded from the app's assets folder, so the file name must match the asset
		// exactly. One Typeface instance is shared by all the labels below.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		faqLayout = (LinearLayout) findViewById(R.id.relLayFaq);
		faqTab = (TextView)findViewById(R.id.faqtab);
		
		
		
		faqTab.setTypeface(typeface);
		customerCareLabel.setTypeface(typeface);
		customerCareNumber.setTypeface(typeface);
		customerCareEmail.setTypeface(typeface);
		faqsLabel.setTypeface(typeface);
		pageTitle.setTypeface(typeface);
		mainTextLabel = (TextView)findViewById(R.id.maintxtlabel);
		mainTextLabel.setTypeface(typeface);
		
		// Each listener is built with this activity, so it can read and change package-private
		// fields such as topic, pageTitle, leftArrow and rightArrow. It can also call populateFaqs
		// and updateTitle, since package and protected access both reach same-package classes.
		faqLayout.setOnClickListener(new ContactUsToggleListener(this));
		mailLayout.setOnClickListener(new MailLayoutClickListener(this));
		callLayout.setOnClickListener(new ContactUsCallListener(this));
		leftArrow.setOnClickListener(new ContactUsPrevListener(this));
		rightArrow.setOnClickListener(new ContactUsNextListener(this));
		
		
	}

	/**
	 * Declared after onCreate but visible to it like any field; it is assigned once there and used
	 * only there.
	 */
	private ActionBar actionBar;

	
	/**
	 * Reuses the invoice menu resource and hides six of its actions, so each id used here must
	 * exist in that menu: findItem returns null for a missing id, and setVisible would then throw.
	 * Returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_cal).setVisible(false);
		return true;
	}

	/**
	 * Maps the Up button to onBackPressed, so it acts like the device back key rather than going
	 * through navigateUpTo. Every other item goes to the superclass, and its return value is
	 * passed through.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);

		}
		return result;	
	}
	
	/**
	 * Receives the answer to the CALL_PHONE request made in onClick. Only request code 100 is
	 * handled; any other code falls through the switch with no effect.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case 100: {
	            // grantResults can be empty when the request is interrupted, so its length is
	            // checked before reading index 0. That index is the CALL_PHONE entry, since it was
	            // the only permission asked for.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            	// Same call as onClick's granted path, now that the user has given permission.
	            	Intent intentCall = new Intent(Intent.ACTION_CALL);
					intentCall.setData(Uri.parse("tel:"+"+915550100100"));
					startActivity(intentCall);
	            } else {

	            	// After a denial, shouldShowRequestPermissionRationale returning false means
	            	// the system will no longer prompt, for example when the user chose not to be
	            	// asked again, so the first toast reports the feature as unavailable. A true
	            	// result means a later tap can ask again.
	            	if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
	        		        Manifest.permission.CALL_PHONE)) {
	            		Toast.makeText(this, "You cannot use this feature. Permission Denied.", Toast.LENGTH_SHORT).show();
	            	} else {
	            		
	            		Toast.makeText(this, "Unable to call due to permission issues.", Toast.LENGTH_SHORT).show();
	            		
	        		}
	            }
	            break;
	        }
	       
	    }
	}
}
