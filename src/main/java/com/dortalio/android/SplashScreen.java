/*
 * Shows a loading layout and asks DatabaseHelper to count due bills. It then starts ServiceInt for
 * the background version check and starts a SplashWaitThread built with this activity.
 */
package com.dortalio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dortalio.util.DatabaseHelper;

	public class  SplashScreen extends Activity {

		

		ProgressBar progressBar;
		ImageView progressImage;
		private Thread loaderThread;
		boolean started;
		Context context ;

		/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.loadinglayout);
			
			context = this;
			started = false;

			init();

			Log.d("PayApp", "Service Rescponse - ");
			
			DatabaseHelper dbHelper = new DatabaseHelper(SplashScreen.this);
			
			dbHelper.countDueBills();
		
			// startService returns at once and ServiceInt works on its own thread, so the splash
			// wait and the downloads run side by side.
			startService(new Intent(SplashScreen.this,ServiceInt.class));

			loaderThread = new SplashWaitThread(SplashScreen.this,SplashScreen.this);
			loaderThread.start();
			
			
		}

		private void init() {

			progressBar = (ProgressBar) findViewById(R.id.pBload);
			progressBar.setClickable(false);
			progressImage = (ImageView) findViewById(R.id.progressImg);

		}

		
	}
