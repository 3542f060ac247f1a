package com.dortalio.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * HomeFragment's badges blink for ever, so with HomeActivity shown the main looper never runs dry: these tests pause
 * the choreographer and let the clock run in 20 ms steps instead.
 */
final class Clock {

	static void pause() {
		ShadowChoreographer.setPaused(true);
	}

	/** Advances the main looper 20 ms every 50 ms until cond holds or 20 s pass. */
	static boolean waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (cond.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
		}
	}
}
