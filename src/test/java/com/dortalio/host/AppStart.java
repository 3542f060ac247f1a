package com.dortalio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.CustomHomeScreen;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.R;
import com.dortalio.android.ServiceInt;
import com.dortalio.android.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Host launcher, not a test: starts the backend stand-in and the app from its launcher activity under Robolectric, and
 * writes each screen it shows to target/screens/ (PNG) with its visible texts on standard output.
 * Run: mvn -q test -Dtest=AppStart -Dstart=true -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Assume.assumeTrue(Boolean.getBoolean("start"));
		ShadowChoreographer.setPaused(true); // HomeFragment's badges blink for ever: frames only as the clock moves
		TestBackend.start();
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		show(splash, "1-splash");
		// Android would run the service the splash started; here the host does.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(ServiceInt.class, service).create().startCommand(0, 1);
		// The splash hands over by itself after its wait.
		final Intent[] next = new Intent[1];
		TestBackend.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		// first start: the greeting, whose Skip opens Home
		Activity hello = Robolectric.buildActivity(CustomHomeScreen.class, next[0]).setup().get();
		show(hello, "2-greeting");
		hello.findViewById(R.id.skipTxtLayout).performClick();
		Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(hello).getNextStartedActivity()).setup().get();
		show(home, "3-home");
	}

	static void show(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View root = activity.getWindow().getDecorView();
		// a last layout pass, so views changed since the last frame (e.g. the action bar's menu) have their size
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " -> " + file);
		texts(root);
	}

	static void texts(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
	}
}
