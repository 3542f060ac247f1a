/*
 * Shows the app's about screen. onCreate applies the theme, inflates the layout and gives every
 * text view the same asset font. It fills the version line from the installed package's version
 * name and makes the terms and privacy labels open their own screens when tapped. Leaving through
 * finish or up navigation plays a slide-out animation that is the reverse of the slide-in set in
 * onCreate. The options menu reuses the invoice menu resource and hides its action items.
 */
package com.dortalio.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * Activity showing the about information with terms of usage and privacy policy links
 */
@SuppressLint("Override")
public class AboutUsActivity extends ActionBarActivity implements View.OnClickListener {

    TextView label1View;
    TextView label2View;
    TextView label3View;

    TextView nameView;
    TextView versionView;
    TextView termsView;
    TextView privacyView;

    Typeface typeface;

    private ActionBar actionBar;
    private Context context;

    /**
     * Runs on the up-button path through onBackPressed, and on the system back key through the
     * default back handling. overridePendingTransition must come right after super.finish() so
     * this animation pair replaces the default exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_transition_back_to_prev,
                R.anim.activity_transition_slide_out_new);
    }

    /**
     * Activity.navigateUpTo only exists from API 16, which is why the TargetApi annotation is
     * needed. It plays the same exit animation as finish so both ways out look alike.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean navigateUpTo(Intent upIntent) {
        boolean result = super.navigateUpTo(upIntent);
        overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
        return result;
    }

    /**
     * Only the terms and privacy labels register this listener in onCreate. Any other id reaches
     * no case and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTermsOfUsage:
                startActivity(new Intent(AboutUsActivity.this, TermsActivity.class));
                break;
            case R.id.txtPrivacyPolicy:
                startActivity(new Intent(AboutUsActivity.this, PrivacyPolicy.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any theme it sets is already in place when the layout
        // is inflated.
        AppUtils.applyTheme(this);
        setContentView(R.layout.about);
        // Enter animation. It pairs with the exit animation in finish and navigateUpTo.
        overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
        context=this;
        actionBar = getSupportActionBar();
        // Shows the up arrow. Taps on it arrive in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("About Us");
        label1View = (TextView) findViewById(R.id.tvLabel1);
        label2View = (TextView) findViewById(R.id.tvLabel2);
        label3View = (TextView) findViewById(R.id.tvLabel3);
        termsView = (TextView) findViewById(R.id.tvTermsOfUsage);
        nameView = (TextView) findViewById(R.id.tvName);
        versionView = (TextView) findViewById(R.id.tvVersion);
        privacyView = (TextView) findViewById(R.id.txtPrivacyPolicy);
        // The font is loaded once and shared by all seven text views below.
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");

        termsView.setOnClickListener(this);
        privacyView.setOnClickListener(this);

        //Setting typeface
        label1View.setTypeface(typeface);
        label2View.setTypeface(typeface);
        label3View.setTypeface(typeface);
        
        termsView.setTypeface(typeface);
        nameView.setTypeface(typeface);
        versionView.setTypeface(typeface);
        privacyView.setTypeface(typeface);

        // Looks up this app's own package with flags 0. If that lookup throws, the error is only
        // logged and the version view keeps its layout text.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView.setText("Version " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each of the six ids below must exist in the invoice menu resource, because findItem's
        // result is used without a null check. Returning true lets the menu be shown with those
        // items hidden.
        getMenuInflater().inflate(R.menu.invoice, menu);
        super.onCreateOptionsMenu(menu);

        MenuItem editItem = menu.findItem(R.id.action_edit);
        editItem.setVisible(false);

        MenuItem saveItem = menu.findItem(R.id.action_save);
        saveItem.setVisible(false);

        MenuItem filterItem = menu.findItem(R.id.action_filter);
        filterItem.setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);

        MenuItem cart = menu.findItem(R.id.action_cart);
        cart.setVisible(false);

        MenuItem calItem = menu.findItem(R.id.action_cal);
        calItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow is treated like back, so it leaves through finish and its exit
            // animation.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
