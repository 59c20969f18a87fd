/*
 * Wraps the promo pod layout, giving typed access to its two images, a guideline and four text
 * views. Inflate creates the layout and passes the root to bind. Bind looks up the seven views by
 * id in declaration order and constructs the binding only if all of them are present. When one is
 * absent, bind stops at it and throws with its resource name, so the views after it are never
 * looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class PromoPodBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView imageViewPromoPod;

  @NonNull public final ImageView promoHeaderGradient;

  /**
   * A ConstraintLayout guideline, which positions other views; bind requires it like any other
   * child.
   */
  @NonNull public final Guideline promoHeaderGradientGuideline;

  @NonNull public final TextView txtViewActionButton;

  @NonNull public final TextView txtViewLegalText;

  @NonNull public final TextView txtViewTC;

  @NonNull public final TextView txtViewTitle;

  private PromoPodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewPromoPod, @NonNull ImageView promoHeaderGradient,
      @NonNull Guideline promoHeaderGradientGuideline, @NonNull TextView txtViewActionButton,
      @NonNull TextView txtViewLegalText, @NonNull TextView txtViewTC,
      @NonNull TextView txtViewTitle) {
    this.rootView = rootView;
    this.imageViewPromoPod = imageViewPromoPod;
    this.promoHeaderGradient = promoHeaderGradient;
    this.promoHeaderGradientGuideline = promoHeaderGradientGuideline;
    this.txtViewActionButton = txtViewActionButton;
    this.txtViewLegalText = txtViewLegalText;
    this.txtViewTC = txtViewTC;
    this.txtViewTitle = txtViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoPodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoPodBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent provides layout params without attaching; addView below attaches only when asked and
    // then needs parent to be non-null.
    View root = inflater.inflate(LayoutResourceIds.promopod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoPodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the shared error path that follows it.
    missingId: {
      id = ViewIds.imageViewPromoPod;
      ImageView imageViewPromoPod = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPromoPod == null) {
        break missingId;
      }

      id = ViewIds.promoHeaderGradient;
      ImageView promoHeaderGradient = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (promoHeaderGradient == null) {
        break missingId;
      }

      id = ViewIds.promoHeaderGradientGuideline;
      // A view with this id that is not a Guideline throws ClassCastException rather than the
      // missing-view exception.
      Guideline promoHeaderGradientGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (promoHeaderGradientGuideline == null) {
        break missingId;
      }

      id = ViewIds.txtViewActionButton;
      TextView txtViewActionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewActionButton == null) {
        break missingId;
      }

      id = ViewIds.txtViewLegalText;
      TextView txtViewLegalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewLegalText == null) {
        break missingId;
      }

      id = ViewIds.txtViewTC;
      TextView txtViewTC = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewTC == null) {
        break missingId;
      }

      id = ViewIds.txtViewTitle;
      TextView txtViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after all seven lookups succeed.
      return new PromoPodBinding((ConstraintLayout) rootView, imageViewPromoPod,
          promoHeaderGradient, promoHeaderGradientGuideline, txtViewActionButton, txtViewLegalText,
          txtViewTC, txtViewTitle);
    }
    // id is the lookup that failed; for example, with txtViewTC absent the first five lookups pass
    // and txtViewTC is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
