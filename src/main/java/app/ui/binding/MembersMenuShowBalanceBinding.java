/*
 * Binds a RelativeLayout row holding a divider view and a Switch. bind needs both children to be
 * present, checks the divider first, and throws a NullPointerException naming the first missing
 * id. Apart from the root, the object holds only those two references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class MembersMenuShowBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View membersMenuShowBalanceDivider;

  @NonNull
  public final Switch membersMenuShowBalanceSwitch;

  private MembersMenuShowBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull View membersMenuShowBalanceDivider, @NonNull Switch membersMenuShowBalanceSwitch) {
    this.rootView = rootView;
    this.membersMenuShowBalanceDivider = membersMenuShowBalanceDivider;
    this.membersMenuShowBalanceSwitch = membersMenuShowBalanceSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuShowBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuShowBalanceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached from the inflater; attaching, when asked, goes through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.members_menu_show_balance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuShowBalanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.membersMenuShowBalanceDivider;
      // No cast here, unlike the switch lookup below, so only absence can fail this step.
      View membersMenuShowBalanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (membersMenuShowBalanceDivider == null) {
        break missingId;
      }

      id = ViewIds.membersMenuShowBalanceSwitch;
      // A view with this id that is not a Switch gives ClassCastException, not the missing-view
      // error.
      Switch membersMenuShowBalanceSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuShowBalanceSwitch == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new MembersMenuShowBalanceBinding((RelativeLayout) rootView,
          membersMenuShowBalanceDivider, membersMenuShowBalanceSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
