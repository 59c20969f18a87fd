/*
 * Binds the location_timeout layout: a ConstraintLayout root holding a retry button, four
 * Guidelines, a text view and a FrameLayout for logos. inflate builds the tree and passes it to
 * bind, which looks up each child by ID in declaration order. bind returns a populated instance or
 * throws, naming the first missing ID. The scrollView field is not looked up: it is the root
 * itself, so it and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class LocationTimeoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonTryAgain;

  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineLogos;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * The same object as rootView, because bind assigns the root to it instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final TextView textViewUnavailable;

  @NonNull
  public final FrameLayout viewGroupLogos;

  /**
   * Private; only bind calls it, after every looked-up view was found.
   */
  private LocationTimeoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonTryAgain, @NonNull Guideline guidelineCenterVertical,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineLogos,
      @NonNull Guideline guidelineStart, @NonNull ConstraintLayout scrollView,
      @NonNull TextView textViewUnavailable, @NonNull FrameLayout viewGroupLogos) {
    this.rootView = rootView;
    this.buttonTryAgain = buttonTryAgain;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.guidelineEnd = guidelineEnd;
    this.guidelineLogos = guidelineLogos;
    this.guidelineStart = guidelineStart;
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
  public static LocationTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, leaving the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view by hand when asked; attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(LayoutResourceIds.location_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationTimeoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it names the view that was not
      // found.
      id = ViewIds.buttonTryAgain;
      AppCompatButton buttonTryAgain = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = ViewIds.guidelineCenterVertical;
      // Guidelines only position other views, yet each is still required: a layout lacking any one
      // of the four makes bind throw.
      Guideline guidelineCenterVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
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

      // No ID lookup: the root is reused, so id is not updated here. This step can never cause the
      // missing-view error, only a ClassCastException when the root is not a ConstraintLayout.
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

      // The root is passed twice, once as rootView and once as scrollView.
      return new LocationTimeoutBinding((ConstraintLayout) rootView, buttonTryAgain,
          guidelineCenterVertical, guidelineEnd, guidelineLogos, guidelineStart, scrollView,
          textViewUnavailable, viewGroupLogos);
    }
    // Example: if viewGroupLogos is the only absent view, every earlier lookup passes, id holds
    // ViewIds.viewGroupLogos, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
