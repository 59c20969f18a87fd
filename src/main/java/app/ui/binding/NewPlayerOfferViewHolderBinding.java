/*
 * Holds the single ComposeView of a ConstraintLayout-rooted item layout. inflate builds the tree
 * and passes it to bind. bind looks up the ComposeView and either returns the binding or throws a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class NewPlayerOfferViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private NewPlayerOfferViewHolderBinding(@NonNull ConstraintLayout rootView,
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
  public static NewPlayerOfferViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPlayerOfferViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand when requested, so parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.new_player_offer_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPlayerOfferViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The constant is ViewIds.compose_view while the field is composeView; the error path
      // reports the name of this constant's resource.
      id = ViewIds.compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new NewPlayerOfferViewHolderBinding((ConstraintLayout) rootView, composeView);
    }
    // Runs only after the break, when no ComposeView was found; the root is cast to
    // ConstraintLayout only on the success path above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
