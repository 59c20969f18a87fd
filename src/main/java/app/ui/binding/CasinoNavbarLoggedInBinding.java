/*
 * Binds the logged-in navbar layout whose root is a LinearLayout, holding the balance container,
 * the account dropdown image and the balance value text as final fields. Both inflate overloads
 * route through bind, which resolves the three views in that order and stops at the first one
 * absent. Callers reach the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class CasinoNavbarLoggedInBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountViewBalanceContainer;

  @NonNull
  public final ImageView imgViewAccountDropdown;

  @NonNull
  public final TextView txtViewAccountBalanceValue;

  private CasinoNavbarLoggedInBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountViewBalanceContainer, @NonNull ImageView imgViewAccountDropdown,
      @NonNull TextView txtViewAccountBalanceValue) {
    this.rootView = rootView;
    this.accountViewBalanceContainer = accountViewBalanceContainer;
    this.imgViewAccountDropdown = imgViewAccountDropdown;
    this.txtViewAccountBalanceValue = txtViewAccountBalanceValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoNavbarLoggedInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoNavbarLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attachment happens below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.casino_navbar_logged_in_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoNavbarLoggedInBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup reassigns id before searching, so if the dropdown image is absent the block
    // breaks with id equal to ViewIds.imgViewAccountDropdown and the container already found is
    // discarded.
    missingId: {
      id = ViewIds.accountViewBalanceContainer;
      LinearLayout accountViewBalanceContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (accountViewBalanceContainer == null) {
        break missingId;
      }

      id = ViewIds.imgViewAccountDropdown;
      ImageView imgViewAccountDropdown = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgViewAccountDropdown == null) {
        break missingId;
      }

      id = ViewIds.txtViewAccountBalanceValue;
      TextView txtViewAccountBalanceValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtViewAccountBalanceValue == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the private field's type.
      return new CasinoNavbarLoggedInBinding((LinearLayout) rootView, accountViewBalanceContainer,
          imgViewAccountDropdown, txtViewAccountBalanceValue);
    }
    // The numeric id is turned into its resource name only here, to make the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
