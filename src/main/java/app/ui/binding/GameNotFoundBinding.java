/*
 * Binds a layout whose root is a single TextView, so the root and txtViewNoResultsFound are the
 * same view and bind needs no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbeza.component.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

public final class GameNotFoundBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtViewNoResultsFound;

  private GameNotFoundBinding(@NonNull TextView rootView,
      @NonNull TextView txtViewNoResultsFound) {
    this.rootView = rootView;
    this.txtViewNoResultsFound = txtViewNoResultsFound;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GameNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a parent only supplies layout parameters, and attaching happens below
    // when requested.
    View root = inflater.inflate(LayoutResourceIds.game_not_found_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameNotFoundBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation; a null root throws a NullPointerException with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with a ClassCastException if the inflated root is not a TextView.
    TextView txtViewNoResultsFound = (TextView) rootView;

    return new GameNotFoundBinding((TextView) rootView, txtViewNoResultsFound);
  }
}
