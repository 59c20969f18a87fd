/*
 * Holds a ConstraintLayout root and the DualDropTextView inside it. inflate creates the view from
 * the countdown container layout and passes it to bind. bind finds the text view among the root's
 * descendants and throws a NullPointerException carrying its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.R;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.DualDropTextView;

public final class CountdownContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DualDropTextView countdownTextView;

  private CountdownContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DualDropTextView countdownTextView) {
    this.rootView = rootView;
    this.countdownTextView = countdownTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is attached through addView below, not by the inflater; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.rooms_pod_countdown_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownContainerBinding bind(@NonNull View rootView) {
    int id = ViewIds.countdownTextView;
    DualDropTextView countdownTextView = (DualDropTextView) ViewBindings.findChildViewById(rootView, id);
    if (countdownTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child lookup succeeds. A layout lacking the view therefore
    // reports the missing id before any ClassCastException for a wrong root type.
    return new CountdownContainerBinding((ConstraintLayout) rootView, countdownTextView);
  }
}
