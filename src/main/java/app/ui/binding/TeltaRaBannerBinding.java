/*
 * Binds a banner view holder layout that hosts a ComposeView inside a ConstraintLayout root. The
 * inflate overloads build the tree and call bind, which finds the ComposeView by id. If it is
 * missing, bind throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class TeltaRaBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private TeltaRaBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeltaRaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the holder root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeltaRaBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. Attaching goes through addView and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.prize_drop_banner_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeltaRaBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.compose_view;
      // A view under this id that is not a ComposeView fails the cast before the null check runs.
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TeltaRaBannerBinding((ConstraintLayout) rootView, composeView);
    }
    // Only a missing ComposeView reaches this line, so the message always names that single id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
