/*
 * Binds the three DualDropTextView children of the dualdrop_jackpot layout to typed fields under a
 * LinearLayout root. inflate creates the tree and passes it to bind, which looks up goal, title
 * and value in that order. bind returns an instance only when all three exist; otherwise it throws
 * with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.DualDropTextView;

import androidx.viewbinding.ViewBinding;

public final class DualDropJackpotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DualDropTextView textViewJackpotGoal;

  @NonNull
  public final DualDropTextView textViewJackpotTitle;

  @NonNull
  public final DualDropTextView textViewJackpotValue;

  /**
   * Private, so instances come only from bind, after all three views were found.
   */
  private DualDropJackpotBinding(@NonNull LinearLayout rootView,
      @NonNull DualDropTextView textViewJackpotGoal,
      @NonNull DualDropTextView textViewJackpotTitle,
      @NonNull DualDropTextView textViewJackpotValue) {
    this.rootView = rootView;
    this.textViewJackpotGoal = textViewJackpotGoal;
    this.textViewJackpotTitle = textViewJackpotTitle;
    this.textViewJackpotValue = textViewJackpotValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualDropJackpotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualDropJackpotBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind always gets the layout root and not the parent. Attachment
    // happens through addView only when requested, and that needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.dualdrop_jackpot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualDropJackpotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the absent view. If goal is
      // missing, title and value are never searched.
      id = ViewIds.textViewJackpotGoal;
      DualDropTextView textViewJackpotGoal = (DualDropTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotGoal == null) {
        break missingId;
      }

      id = ViewIds.textViewJackpotTitle;
      DualDropTextView textViewJackpotTitle = (DualDropTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewJackpotValue;
      DualDropTextView textViewJackpotValue = (DualDropTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotValue == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or a ClassCastException is thrown.
      return new DualDropJackpotBinding((LinearLayout) rootView, textViewJackpotGoal,
          textViewJackpotTitle, textViewJackpotValue);
    }
    // Resolves the failing numeric ID to its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
