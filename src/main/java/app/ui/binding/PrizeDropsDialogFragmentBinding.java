/*
 * Binds the prize drops dialog layout, a LinearLayout root that holds one ComposeView, so a dialog
 * fragment can reach that view as a typed field. inflate inflates the layout and passes it to
 * bind. bind finds the ComposeView by id and wraps it with the root, or throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class PrizeDropsDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView prizeDropsDialog;

  private PrizeDropsDialogFragmentBinding(@NonNull final LinearLayout rootView,
      @NonNull final ComposeView prizeDropsDialog) {
    this.rootView = rootView;
    this.prizeDropsDialog = prizeDropsDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizeDropsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizeDropsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, so a null parent works
    // unless attachToParent is true.
    final View view = inflater.inflate(LayoutResourceIds.prize_drops_dialog_fragment, parent, false);
      if (attachToParent) {
        parent.addView(view);
      }
    return bind(view);
  }

  @NonNull
  public static PrizeDropsDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id constant here is prize_drops_dialog while the field is prizeDropsDialog. A failure
      // message reports the resource name of this id.
      id = ViewIds.prize_drops_dialog;
      ComposeView prizeDropsDialog = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (prizeDropsDialog == null) {
        break missingId;
      }

      return new PrizeDropsDialogFragmentBinding((LinearLayout) rootView, prizeDropsDialog);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
