/*
 * Dispatches ValueAnimator updates to static handlers in unrelated view and fragment classes. It
 * holds the target as a plain Object, and classId chooses both the handler and the cast applied to
 * that target.
 */
package com.calbeza.component.components.free_spins;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.calbeza.component.components.members_menu.MembersMenuFragment;
import com.calbeza.component.widgets.DualDropTextView;
import com.calbeza.component.widgets.SparkleLayoutView;

public final class FreeSpinsMultiListener implements ValueAnimator.AnimatorUpdateListener {
    public final int classId;
    /**
     * Must match classId: a FreeSpinsViewHolder for 0, a MembersMenuFragment for 1, a
     * DualDropTextView for 2 and an ImageView for any other id. A mismatch throws
     * ClassCastException on the first animation frame.
     */
    public final Object target;

    public FreeSpinsMultiListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int classId = this.classId;
        Object target = this.target;
        switch (classId) {
            case 0:
                FreeSpinsViewHolder.updateNumberTranslationX((FreeSpinsViewHolder) target, valueAnimator);
                return;
            case 1:
                MembersMenuFragment.updateHeightOnOpenAnimation((MembersMenuFragment) target, valueAnimator);
                return;
            case 2:
                DualDropTextView.onOutlineGradientAnimationUpdate((DualDropTextView) target, valueAnimator);
                return;
            // Every id other than 0, 1 and 2, negatives included, lands here and passes the target
            // to SparkleLayoutView.applyFadeInAlpha.
            default:
                SparkleLayoutView.applyFadeInAlpha((ImageView) target, valueAnimator);
                return;
        }
    }
}
