/*
 * Holds typed references to the views of the fail-to-load layout: a retry button, three
 * guidelines, a warning image, a message text and a logo container. The inflate overloads create
 * the tree and delegate to bind. bind checks each required child in field order and returns the
 * binding only when every lookup succeeds. The first absent view ends the process with a
 * NullPointerException whose message carries that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class FailToLoadFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the incoming view to ConstraintLayout, so any other root
   * type raises ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonTryAgain;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineLogos;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imgViewWarning;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself to this field.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final TextView textViewUnavailable;

  @NonNull
  public final FrameLayout viewGroupLogos;

  private FailToLoadFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonTryAgain, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineLogos, @NonNull Guideline guidelineStart,
      @NonNull ImageView imgViewWarning, @NonNull ConstraintLayout scrollView,
      @NonNull TextView textViewUnavailable, @NonNull FrameLayout viewGroupLogos) {
    this.rootView = rootView;
    this.buttonTryAgain = buttonTryAgain;
    this.guidelineEnd = guidelineEnd;
    this.guidelineLogos = guidelineLogos;
    this.guidelineStart = guidelineStart;
    this.imgViewWarning = imgViewWarning;
    this.scrollView = scrollView;
    this.textViewUnavailable = textViewUnavailable;
    this.viewGroupLogos = viewGroupLogos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailToLoadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailToLoadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can produce matching layout params; the view
    // is attached afterwards by addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutResourceIds.fail_to_load_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailToLoadFragmentBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // naming the view that was not found; when several are absent, only the first in this order is
    // reported.
    int id;
    missingId: {
      id = ViewIds.buttonTryAgain;
      AppCompatButton buttonTryAgain = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.guidelineLogos;
      Guideline guidelineLogos = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogos == null) {
        break missingId;
      }

      id = ViewIds.guidelineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.imgViewWarning;
      ImageView imgViewWarning = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewWarning == null) {
        break missingId;
      }

      // No lookup or null check is made here, since the root view itself fills this field; it must
      // therefore already be a ConstraintLayout.
      ConstraintLayout scrollView = (ConstraintLayout) rootView;

      id = ViewIds.textViewUnavailable;
      TextView textViewUnavailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewUnavailable == null) {
        break missingId;
      }

      id = ViewIds.viewGroupLogos;
      FrameLayout viewGroupLogos = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewGroupLogos == null) {
        break missingId;
      }

      return new FailToLoadFragmentBinding((ConstraintLayout) rootView, buttonTryAgain, guidelineEnd,
          guidelineLogos, guidelineStart, imgViewWarning, scrollView, textViewUnavailable,
          viewGroupLogos);
    }
    // As an example, if guidelineLogos is absent, id still equals ViewIds.guidelineLogos, and the
    // message becomes the fixed prefix followed by that ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
