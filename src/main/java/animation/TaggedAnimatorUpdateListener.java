/*
 * Forwards each frame of a value animation to one of eight targets, chosen by the tag given at
 * construction. Tag 0 updates a media time bar in place, tags 1 to 6 call static helpers with the
 * cast target and the animator, and any other tag scales a sparkle image view. The target must
 * match the type its tag casts to, or the first frame throws a ClassCastException.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;

import com.calbeza.component.components.free_spins.FreeSpinsViewHolder;
import com.calbeza.component.components.members_menu.MembersMenuFragment;
import com.calbeza.component.utilities.AreaSlideAnimator2;
import com.calbeza.component.widgets.PageIndicatorLayout2;
import com.calbeza.component.widgets.SparkleLayoutView;

import java.util.List;

/** Animator update listener that forwards each update to its target, chosen by the tag. */
public final class TaggedAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

/**
 * Fixed at construction; values outside 0 to 6 reach the default branch.
 */
public final int tag;
public final Object target;

public TaggedAnimatorUpdateListener(Object target, int tag) {
  this.tag = tag;
  this.target = target;
}

@Override
public final void onAnimationUpdate(ValueAnimator animation) {
  switch (tag) {
    case 0: {
      DefaultTimeBar timeBar = (DefaultTimeBar) target;
      // For this tag the animator must produce Float values, or the cast fails on each frame.
      timeBar.G = (Float) animation.getAnimatedValue();
      // Redraws only the region held in b, not the whole bar, so the new value shows on the next
      // draw.
      timeBar.invalidate(timeBar.b);
      break;
    }
    case 1: FreeSpinsViewHolder.updateNumberScale((FreeSpinsViewHolder) target, animation);
            break;
    // Here the target is a list, not a view holder.
    case 2: FreeSpinsViewHolder.updatePulseTextColor((List) target, animation);
            break;
    case 3: FreeSpinsViewHolder.updateActionButtonAlpha((TextView) target, animation);
            break;
    case 4: MembersMenuFragment.updateHeightOnCloseAnimation((MembersMenuFragment) target, animation);
            break;
    case 5: AreaSlideAnimator2.runAnimatorUpdate((AreaSlideAnimator2) target, animation);
            break;
    case 6: PageIndicatorLayout2.animateIndicatorSize((View) target, animation);
            break;
    // Any tag other than 0 to 6 is treated as a sparkle image view.
    default: SparkleLayoutView.applyScaleUp((ImageView) target, animation);
            break;
  }
}
}
