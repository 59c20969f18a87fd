/*
 * Wraps the free spins terms layout, exposing a frame layout and the terms text view. Inflate
 * builds the layout and passes its root to bind, which looks up the two children by id, the frame
 * layout first, and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class FreeSpinsTermsBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FrameLayout dummyPlayPauseButton;

  @NonNull public final TextView termsAndConditionsTextView;

  private FreeSpinsTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dummyPlayPauseButton, @NonNull TextView termsAndConditionsTextView) {
    this.rootView = rootView;
    this.dummyPlayPauseButton = dummyPlayPauseButton;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeSpinsTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeSpinsTermsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching waits for addView so that
    // attachToParent decides it, and true requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.freespins_content_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeSpinsTermsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Breaking out of this block leads to the error path; the success path returns from inside it.
    missingId: {
      id = ViewIds.dummyPlayPauseButton;
      FrameLayout dummyPlayPauseButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dummyPlayPauseButton == null) {
        break missingId;
      }

      id = ViewIds.termsAndConditionsTextView;
      TextView termsAndConditionsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException even after both children are found.
      return new FreeSpinsTermsBinding((ConstraintLayout) rootView, dummyPlayPauseButton,
          termsAndConditionsTextView);
    }
    // If dummyPlayPauseButton is missing, id still holds its id and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
