/*
 * Contract for building the animators that show and hide a view.
 */
package com.galbefen.movcy.ui.widget.stateview;

import android.animation.Animator;
import android.view.View;

public interface StateViewAnimator {
   Animator createShowAnimator(View view);
   Animator createHideAnimator(View view);
}
