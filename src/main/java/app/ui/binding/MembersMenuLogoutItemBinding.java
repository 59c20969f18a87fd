/*
 * Binds the members_menu_logout_item layout: one title text view plus a LinearLayout root that is
 * exposed both through getRoot and as membersMenuLogoutLayout. With only one child to find, bind
 * checks it directly instead of using a labeled block. When the title is absent, bind throws
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class MembersMenuLogoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final LinearLayout membersMenuLogoutLayout;
  
  @NonNull
  public final TextView membersMenuLogoutTitle;
  
  private MembersMenuLogoutItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout membersMenuLogoutLayout, @NonNull TextView membersMenuLogoutTitle) {
    this.rootView = rootView;
    this.membersMenuLogoutLayout = membersMenuLogoutLayout;
    this.membersMenuLogoutTitle = membersMenuLogoutTitle;
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static MembersMenuLogoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static MembersMenuLogoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.members_menu_logout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static MembersMenuLogoutItemBinding bind(@NonNull View rootView) {
    // The cast runs before the title lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even if the title exists.
    LinearLayout membersMenuLogoutLayout = (LinearLayout) rootView;

    int id = ViewIds.membersMenuLogoutTitle;
    TextView membersMenuLogoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (membersMenuLogoutTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and membersMenuLogoutLayout are cast from the same argument, so both fields hold
    // one object.
    return new MembersMenuLogoutItemBinding((LinearLayout) rootView, membersMenuLogoutLayout, membersMenuLogoutTitle);
  }
}
