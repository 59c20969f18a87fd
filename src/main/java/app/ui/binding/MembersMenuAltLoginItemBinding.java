/*
 * Binds a members-menu row holding fingerprint and passcode switches and a divider. inflate builds
 * the tree from the row layout and passes its root to bind. bind finds all three views beneath a
 * RelativeLayout root and throws a NullPointerException naming the first one it cannot find.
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

public final class MembersMenuAltLoginItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View with no narrower type, so callers get only View methods such as visibility.
   */
  @NonNull
  public final View membersMenuAltLoginDivider;

  /**
   * android.widget.Switch from the platform, so only that class's API is available through this
   * field.
   */
  @NonNull
  public final Switch membersMenuFingerprintSwitch;

  @NonNull
  public final Switch membersMenuPasscodeSwitch;

  private MembersMenuAltLoginItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View membersMenuAltLoginDivider, @NonNull Switch membersMenuFingerprintSwitch,
      @NonNull Switch membersMenuPasscodeSwitch) {
    this.rootView = rootView;
    this.membersMenuAltLoginDivider = membersMenuAltLoginDivider;
    this.membersMenuFingerprintSwitch = membersMenuFingerprintSwitch;
    this.membersMenuPasscodeSwitch = membersMenuPasscodeSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuAltLoginItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the returned root has no parent and no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuAltLoginItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. The explicit addView
    // then attaches the view, which needs parent to be non-null.
    View root = inflater.inflate(LayoutResourceIds.members_menu_alt_login_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuAltLoginItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.membersMenuAltLoginDivider;
      // Looked up without a cast, so a view of any type with this id is accepted.
      View membersMenuAltLoginDivider = ViewBindings.findChildViewById(rootView, id);
      if (membersMenuAltLoginDivider == null) {
        break missingId;
      }

      id = ViewIds.membersMenuFingerprintSwitch;
      Switch membersMenuFingerprintSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuFingerprintSwitch == null) {
        break missingId;
      }

      id = ViewIds.membersMenuPasscodeSwitch;
      Switch membersMenuPasscodeSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuPasscodeSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a RelativeLayout.
      return new MembersMenuAltLoginItemBinding((RelativeLayout) rootView,
          membersMenuAltLoginDivider, membersMenuFingerprintSwitch, membersMenuPasscodeSwitch);
    }
    // Example: if the divider and fingerprint switch are found but the passcode switch is absent,
    // id still holds membersMenuPasscodeSwitch, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
