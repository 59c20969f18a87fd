/*
 * Binds the members menu user info layout: a LinearLayout root holding two nested layouts, each
 * wrapped in its own binding, and a ComposeView. bind resolves them in a fixed order (balances
 * section, header row, verification banner) and wraps each nested layout as soon as it is found. A
 * missing child stops the sequence and is reported by its resource name, while inflate only builds
 * the tree and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class MembersMenuUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BalancesSectionBinding membersMenuBalancesSection;

  @NonNull
  public final MembersMenuHeaderRowBinding membersMenuHeaderRow;

  /**
   * bind only locates and stores this view. Nothing here sets its content.
   */
  @NonNull
  public final ComposeView membersVerificationBanner;

  private MembersMenuUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull BalancesSectionBinding membersMenuBalancesSection,
      @NonNull MembersMenuHeaderRowBinding membersMenuHeaderRow,
      @NonNull ComposeView membersVerificationBanner) {
    this.rootView = rootView;
    this.membersMenuBalancesSection = membersMenuBalancesSection;
    this.membersMenuHeaderRow = membersMenuHeaderRow;
    this.membersVerificationBanner = membersVerificationBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent and stays detached.
   */
  @NonNull
  public static MembersMenuUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(LayoutResourceIds.members_menu_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the throw after the block names exactly the child
    // that failed.
    missingId: {
      id = ViewIds.membersMenuBalancesSection;
      View membersMenuBalancesSection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (membersMenuBalancesSection == null) {
        break missingId;
      }
      // The nested bind runs before the header row is looked up, and anything it throws passes
      // straight to the caller.
      BalancesSectionBinding binding_membersMenuBalancesSection = BalancesSectionBinding.bind(membersMenuBalancesSection);

      id = ViewIds.membersMenuHeaderRow;
      View membersMenuHeaderRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (membersMenuHeaderRow == null) {
        break missingId;
      }
      MembersMenuHeaderRowBinding binding_membersMenuHeaderRow = MembersMenuHeaderRowBinding.bind(membersMenuHeaderRow);

      // The ViewIds constant is snake_case while the field is camelCase. On failure the message
      // shows the snake_case resource name.
      id = ViewIds.members_verification_banner;
      ComposeView membersVerificationBanner = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (membersVerificationBanner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new MembersMenuUserInfoBinding((LinearLayout) rootView, binding_membersMenuBalancesSection,
          binding_membersMenuHeaderRow, membersVerificationBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
