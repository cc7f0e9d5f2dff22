/*
 * Fades the far-away view by copying the controller's fade animator value onto the view's alpha on
 * every animation frame.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import android.animation.ValueAnimator;

public final class AlphaAnimatorUpdateListener
		implements ValueAnimator.AnimatorUpdateListener
{
	public final FarAwayDialogController controller;

	public AlphaAnimatorUpdateListener(FarAwayDialogController farAwayDialogController)
	{
		this.controller = farAwayDialogController;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		FarAwayDialogController farAwayDialogController = this.controller;
		// The value is read from fadeAnimator, not from the animator argument, and must be a
		// Float.
		Float alpha = (Float)farAwayDialogController.fadeAnimator.getAnimatedValue();
		farAwayDialogController.farAwayView.setAlpha(alpha.floatValue());
	}
}
