/*
 * Shows a home screen with a skip text, a greeting and a subtitle, all set in the light font
 * loaded from the app's assets; a tap on the skip text goes to a listener built with this
 * activity.
 */
package com.dortalio.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class CustomHomeScreen extends Activity {
	Context context;
	Typeface typeface;
	TextView skipText, helloUserText, subText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_home_screen);

		context = this;
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");

		skipText = (TextView) findViewById(R.id.skipTxtLayout);
		helloUserText = (TextView) findViewById(R.id.helloUserText);
		subText = (TextView) findViewById(R.id.subText);

		skipText.setTypeface(typeface);
		helloUserText.setTypeface(typeface);
		subText.setTypeface(typeface);

		skipText.setOnClickListener(new HomeScreenClickListener(this));
	}
}
