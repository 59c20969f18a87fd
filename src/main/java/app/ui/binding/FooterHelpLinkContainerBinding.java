/*
 * Binds a layout whose root is a single TextView. inflate creates it from the layout resource, and
 * bind wraps it without looking up any children. The root and txtViewFooterHelpLink are the same
 * view, so changes to one show through getRoot as well.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;

import androidx.viewbinding.ViewBinding;

public final class FooterHelpLinkContainerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtViewFooterHelpLink;

  private FooterHelpLinkContainerBinding(@NonNull TextView rootView,
      @NonNull TextView txtViewFooterHelpLink) {
    this.rootView = rootView;
    this.txtViewFooterHelpLink = txtViewFooterHelpLink;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterHelpLinkContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterHelpLinkContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.footer_help_link_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterHelpLinkContainerBinding bind(@NonNull View rootView) {
    // This check gives a NullPointerException naming rootView. With no child IDs to search, there
    // is no missing-ID path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    TextView txtViewFooterHelpLink = (TextView) rootView;

    return new FooterHelpLinkContainerBinding((TextView) rootView, txtViewFooterHelpLink);
  }
}
