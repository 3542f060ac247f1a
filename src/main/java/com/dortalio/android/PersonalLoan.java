/*
 * Screen that shows a fixed layout, sets one light font from the app's assets on seven text views,
 * turns on up navigation in the action bar, and hands clicks on the apply view to an
 * ApplyClickListener built with this activity. Opening and closing use paired custom animations:
 * onCreate sets the slide-in pair and finish sets the return pair, so each way of closing the
 * screen, including the up button, animates back the same way.
 */
package com.dortalio.android;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class PersonalLoan extends ActionBarActivity {

    TextView labelView, wwwView, percentageView, minDocsView, handsView, regionView, applyButton;
    Context context;
    Typeface typeface;
    private ActionBar actionBar;

    /**
     * overridePendingTransition is called right after super.finish() so that it replaces the
     * default exit animation for this close.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_personal_loan);
        overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);

        context = this;

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("MoneyMint");
        getSupportActionBar().setTitle("MoneyMint");

        // One Typeface instance is created here and shared by all seven views below.
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
        labelView = (TextView) this.findViewById(R.id.txtLabelNew);
        wwwView = (TextView) this.findViewById(R.id.wwwText);
        percentageView = (TextView) this.findViewById(R.id.percentageText);
        minDocsView = (TextView) this.findViewById(R.id.txtMinDocs);
        handsView = (TextView) this.findViewById(R.id.handsText);
        regionView = (TextView) this.findViewById(R.id.regionText);
        applyButton = (TextView) this.findViewById(R.id.mBtnApply);

        labelView.setTypeface(typeface);
        wwwView.setTypeface(typeface);
        percentageView.setTypeface(typeface);
        minDocsView.setTypeface(typeface);
        handsView.setTypeface(typeface);
        regionView.setTypeface(typeface);
        applyButton.setTypeface(typeface);

        applyButton.setOnClickListener(new ApplyClickListener(PersonalLoan.this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;

        switch (item.getItemId()) {

            // The up button goes through onBackPressed, which ends in finish(), so it plays the
            // same return animation as the back key; every other item is left to the superclass.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}
