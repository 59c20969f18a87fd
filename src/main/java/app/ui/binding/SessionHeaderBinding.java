/*
 * Binds the session header layout, whose root is a LinearLayout, and exposes the one ComposeView
 * inside it. Both inflate overloads finish in bind, which throws when that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class SessionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView that callers can fill with Compose content. This class only locates it and sets
   * no content.
   */
  @NonNull
  public final ComposeView composeView;

  private SessionHeaderBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own LinearLayout root for bind. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(LayoutResourceIds.session_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.compose_view;
      // This lookup is limited to this header's descendants, so the compose_view ID also used in
      // other layouts causes no clash.
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout's root is not a LinearLayout.
      return new SessionHeaderBinding((LinearLayout) rootView, composeView);
    }
    // Reached only when the ComposeView was not found. id still names ViewIds.compose_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
