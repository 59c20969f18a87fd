/*
 * Wraps the free spins result layout, giving typed access to its six result text views. Inflate
 * creates the layout and passes the root to bind. Bind takes the root itself as
 * freeSpinsResultViews and then looks up each text view by id in declaration order. The binding is
 * built only when all six are found; otherwise bind throws with the name of the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class FreeSpinsResultBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull public final ConstraintLayout freeSpinsResultViews;

  @NonNull public final TextView resultAttemptsTextView;

  @NonNull public final TextView resultFreeSpinsTextView;

  @NonNull public final TextView resultHeaderTextView;

  @NonNull public final TextView resultNumberTextView;

  @NonNull public final TextView resultsNextTryTextView;

  @NonNull public final TextView resultsUseOnTextView;

  private FreeSpinsResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout freeSpinsResultViews, @NonNull TextView resultAttemptsTextView,
      @NonNull TextView resultFreeSpinsTextView, @NonNull TextView resultHeaderTextView,
      @NonNull TextView resultNumberTextView, @NonNull TextView resultsNextTryTextView,
      @NonNull TextView resultsUseOnTextView) {
    this.rootView = rootView;
    this.freeSpinsResultViews = freeSpinsResultViews;
    this.resultAttemptsTextView = resultAttemptsTextView;
    this.resultFreeSpinsTextView = resultFreeSpinsTextView;
    this.resultHeaderTextView = resultHeaderTextView;
    this.resultNumberTextView = resultNumberTextView;
    this.resultsNextTryTextView = resultsNextTryTextView;
    this.resultsUseOnTextView = resultsUseOnTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeSpinsResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeSpinsResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params, while attaching is done
    // separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.freespins_content_result_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeSpinsResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break from this block skips the return and falls through to the exception below.
    missingId: {
      // No lookup is needed for this field because the root is cast directly; a root that is not a
      // ConstraintLayout fails here with ClassCastException before any id is checked.
      ConstraintLayout freeSpinsResultViews = (ConstraintLayout) rootView;

      id = ViewIds.resultAttemptsTextView;
      // A view with this id but of another type throws ClassCastException rather than the
      // missing-view exception.
      TextView resultAttemptsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultAttemptsTextView == null) {
        break missingId;
      }

      id = ViewIds.resultFreeSpinsTextView;
      TextView resultFreeSpinsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultFreeSpinsTextView == null) {
        break missingId;
      }

      id = ViewIds.resultHeaderTextView;
      TextView resultHeaderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultHeaderTextView == null) {
        break missingId;
      }

      id = ViewIds.resultNumberTextView;
      TextView resultNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultNumberTextView == null) {
        break missingId;
      }

      id = ViewIds.resultsNextTryTextView;
      TextView resultsNextTryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultsNextTryTextView == null) {
        break missingId;
      }

      id = ViewIds.resultsUseOnTextView;
      TextView resultsUseOnTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultsUseOnTextView == null) {
        break missingId;
      }

      return new FreeSpinsResultBinding((ConstraintLayout) rootView, freeSpinsResultViews,
          resultAttemptsTextView, resultFreeSpinsTextView, resultHeaderTextView,
          resultNumberTextView, resultsNextTryTextView, resultsUseOnTextView);
    }
    // id holds the last lookup attempted; for example, if resultNumberTextView is absent, the
    // first three lookups pass, the fourth breaks, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
