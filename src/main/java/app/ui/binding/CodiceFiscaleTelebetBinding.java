/*
 * Binds a small footer row whose root is a LinearLayout holding three text views. The root itself
 * is also exposed as groupCodiceFiscaleTelebet. inflate builds the view tree and hands it to bind.
 * bind checks the three text views in order and throws on the first one that is absent, naming its
 * resource name. The class is also used as a nested binding by FooterContainerBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class CodiceFiscaleTelebetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the same LinearLayout as getRoot(), because bind assigns the root here instead
   * of looking up a child.
   */
  @NonNull
  public final LinearLayout groupCodiceFiscaleTelebet;

  @NonNull
  public final TextView txtViewCodeFiscale;

  @NonNull
  public final TextView txtViewDivider;

  @NonNull
  public final TextView txtViewTelebet;

  private CodiceFiscaleTelebetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupCodiceFiscaleTelebet, @NonNull TextView txtViewCodeFiscale,
      @NonNull TextView txtViewDivider, @NonNull TextView txtViewTelebet) {
    this.rootView = rootView;
    this.groupCodiceFiscaleTelebet = groupCodiceFiscaleTelebet;
    this.txtViewCodeFiscale = txtViewCodeFiscale;
    this.txtViewDivider = txtViewDivider;
    this.txtViewTelebet = txtViewTelebet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodiceFiscaleTelebetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodiceFiscaleTelebetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the return value. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(LayoutResourceIds.footer_codice_fiscale_telebet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodiceFiscaleTelebetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any child lookup. A root of the wrong type therefore fails with
      // ClassCastException before a missing child could be reported.
      LinearLayout groupCodiceFiscaleTelebet = (LinearLayout) rootView;
      id = ViewIds.txtViewCodeFiscale;
      // The ID name here (txtViewCodeFiscale) differs in spelling from the layout name, and it
      // must match the layout's ID exactly or this lookup returns null.
      TextView txtViewCodeFiscale = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewCodeFiscale == null) {
        break missingId;
      }

      id = ViewIds.txtViewDivider;
      TextView txtViewDivider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewDivider == null) {
        break missingId;
      }

      id = ViewIds.txtViewTelebet;
      TextView txtViewTelebet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewTelebet == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the group field, so both fields
      // hold one object.
      return new CodiceFiscaleTelebetBinding((LinearLayout) rootView, groupCodiceFiscaleTelebet,
          txtViewCodeFiscale, txtViewDivider, txtViewTelebet);
    }
    // Example: if only txtViewTelebet is absent, the first two lookups succeed and the message
    // names ViewIds.txtViewTelebet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
