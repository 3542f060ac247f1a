package com.dortalio.android;

import android.content.Intent;
import android.util.Log;

class SplashWaitThread extends Thread
{
    final SplashScreen nextScreen;
    final SplashScreen splashScreen;

     SplashWaitThread(SplashScreen splashscreen, SplashScreen splashscreen1)
    {
        super();
        splashScreen = splashscreen;
        nextScreen = splashscreen1;
    }

    @Override
    public void run()
    {
        try
        {
            synchronized (this)
            {
                // wait needs this object's monitor, hence the synchronized block. It pauses about
                // two seconds off the UI thread.
                wait(2000L);
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt only shortens the pause; the next screen still starts.
            Log.e("Dortalio", e.getMessage());
        }
        // The greeting (CustomHomeScreen, Skip -> Home) shows on the app's first start only.
        boolean firstStart = AppUtils.getPrefInt(splashScreen, "greeted") == -1;
        AppUtils.putPrefInt(splashScreen, "greeted", 1);
        Intent intent = new Intent();
        intent.setClass(nextScreen, firstStart ? CustomHomeScreen.class : HomeActivity.class);
        splashScreen.startActivity(intent);
        splashScreen.finish();
    }
}
