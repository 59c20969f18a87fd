/*
 * Binds the members-menu header row, whose root is a RelativeLayout, and exposes its deposit
 * button container, its refresh-balance button, its balance column and two text views. Both
 * inflate overloads build the layout and then call bind. bind can also be called with an existing
 * view. bind looks up the five children in a fixed order. It stops at the first one that is absent
 * and throws, naming that ID's resource name. The private constructor ensures a binding holds all
 * five views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class MembersMenuHeaderRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name says button, but the view is a LinearLayout. Callers attach click handling to
   * the container, not to a Button widget.
   */
  @NonNull
  public final LinearLayout buttonDeposit;

  @NonNull
  public final ImageButton imageButtonRefreshBalance;

  /**
   * This is a child RelativeLayout found by ID, distinct from the root RelativeLayout returned by
   * getRoot().
   */
  @NonNull
  public final RelativeLayout relativeLayoutBalanceColumn;

  @NonNull
  public final TextView textViewBalance;

  @NonNull
  public final TextView textViewUsername;

  private MembersMenuHeaderRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonDeposit, @NonNull ImageButton imageButtonRefreshBalance,
      @NonNull RelativeLayout relativeLayoutBalanceColumn, @NonNull TextView textViewBalance,
      @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.buttonDeposit = buttonDeposit;
    this.imageButtonRefreshBalance = imageButtonRefreshBalance;
    this.relativeLayoutBalanceColumn = relativeLayoutBalanceColumn;
    this.textViewBalance = textViewBalance;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's root rather than the parent. That root
    // is what bind casts and searches.
    View root = inflater.inflate(LayoutResourceIds.members_menu_header_row, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent would fail here, so callers that request attaching
      // must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuHeaderRowBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID that was not found, and the error message uses it.
    int id;
    missingId: {
      id = ViewIds.buttonDeposit;
      // The cast throws ClassCastException if a view with this ID exists but is not a
      // LinearLayout. This is separate from the missing-view path.
      LinearLayout buttonDeposit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonDeposit == null) {
        break missingId;
      }

      id = ViewIds.imageButtonRefreshBalance;
      // Each later lookup runs only if every earlier one succeeded. With two views missing, only
      // the first of them in this order is reported.
      ImageButton imageButtonRefreshBalance = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRefreshBalance == null) {
        break missingId;
      }

      id = ViewIds.relativeLayoutBalanceColumn;
      RelativeLayout relativeLayoutBalanceColumn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutBalanceColumn == null) {
        break missingId;
      }

      id = ViewIds.textViewBalance;
      TextView textViewBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewBalance == null) {
        break missingId;
      }

      id = ViewIds.textViewUsername;
      TextView textViewUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // The root is cast only at this point, after all lookups. A RelativeLayout mismatch
      // therefore shows up as ClassCastException once the children are all present.
      return new MembersMenuHeaderRowBinding((RelativeLayout) rootView, buttonDeposit,
          imageButtonRefreshBalance, relativeLayoutBalanceColumn, textViewBalance, textViewUsername);
    }
    // Example: if textViewBalance is absent but the first three views exist, id equals
    // ViewIds.textViewBalance when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
