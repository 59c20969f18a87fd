/*
 * Binds the members menu tab label layout: a LinearLayout root holding one TextView. The inflate
 * overloads create the tree and call bind, which finds the text view. If it is missing, bind
 * throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class MembersMenuTabLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTabLabel;

  private MembersMenuTabLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewTabLabel) {
    this.rootView = rootView;
    this.textViewTabLabel = textViewTabLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuTabLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the label root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuTabLabelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below and only when requested, so parent must be non-null in
    // that case.
    View root = inflater.inflate(LayoutResourceIds.members_menu_tab_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuTabLabelBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to reach the throw is a missing textViewTabLabel.
    missingId: {
      id = ViewIds.textViewTabLabel;
      TextView textViewTabLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTabLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new MembersMenuTabLabelBinding((LinearLayout) rootView, textViewTabLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
