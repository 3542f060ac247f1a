/*
 * Makes an AnimatorSet loop by starting it again each time it ends.
 */
package com.dortalio.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class LoopingAnimatorListener extends AnimatorListenerAdapter
{
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// On Android, onAnimationEnd also fires after cancel, so stopping the loop means removing
		// this listener before cancelling.
		animatorSet.start();
	}
	
	LoopingAnimatorListener(HomeFragment fragment, AnimatorSet animatorSet){
		this.host = fragment;
		this.animatorSet = animatorSet;
	}
	HomeFragment host;
	AnimatorSet animatorSet;
}
