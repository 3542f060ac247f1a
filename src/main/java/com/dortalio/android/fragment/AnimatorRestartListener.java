/*
 * Starts the stored AnimatorSet again each time an animation this listener is attached to ends.
 * Attached to that same set, this makes the set loop.
 */
package com.dortalio.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class AnimatorRestartListener extends AnimatorListenerAdapter {
	
	final HomeFragment homeFragment;
	final AnimatorSet animatorSet;
	
	AnimatorRestartListener(HomeFragment homeFragment,AnimatorSet animatorSet){
		 this.homeFragment = homeFragment;
		 this.animatorSet = animatorSet;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		animatorSet.start();
	}
}
