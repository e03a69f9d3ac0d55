/*
 * Extends the platform bounds-change transition so that every animator it builds runs for 500 ms
 * on the fast-out-slow-in curve. If either captured state is missing, or the parent makes no
 * animator, it returns null and nothing animates.
 */
package com.galbefen.movcy.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

@SuppressLint("NewApi")
public class AnimatedBoundsTransition extends ChangeBounds {
    @Override
    public Animator createAnimator(ViewGroup sceneRoot,
				   TransitionValues startValues, TransitionValues endValues) {
	Animator changeBounds = super.createAnimator(sceneRoot, startValues,
		endValues);

	if (startValues == null || endValues == null || changeBounds == null) {
	    return null;
	}

	changeBounds.setDuration(500);
	changeBounds.setInterpolator(AnimationUtils.loadInterpolator(
		sceneRoot.getContext(),
		android.R.interpolator.fast_out_slow_in));
	return changeBounds;
    }

}
