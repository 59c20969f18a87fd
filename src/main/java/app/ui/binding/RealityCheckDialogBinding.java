/*
 * Binds the reality_check_dialog layout, a ScrollView root with four buttons, three TextViews, a
 * LinearLayout wrapper and an included win/loss subview bound through
 * RealityCheckWinLossSubviewBinding. Two of the buttons are LoadingButton and two are
 * AppCompatButton, and bind casts each lookup to exactly that type. Changing a widget class in the
 * layout therefore means changing the matching cast and field. inflate creates the tree and
 * delegates to bind, which walks the ids in a fixed order and throws a NullPointerException naming
 * the first absent one. lnLayoutRCDialog is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;

public final class RealityCheckDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The cast in bind throws a ClassCastException if the view under this id is not an
   * AppCompatButton or a subclass of it.
   */
  @NonNull
  public final AppCompatButton buttonAccountHistory;

  @NonNull
  public final LoadingButton buttonLogout;

  @NonNull
  public final AppCompatButton buttonResponsibleGambling;

  @NonNull
  public final LoadingButton buttonStayLoggedIn;

  /**
   * Alias for rootView; both hold the ScrollView root.
   */
  @NonNull
  public final ScrollView lnLayoutRCDialog;

  @NonNull
  public final LinearLayout logOutLoadingWrapper;

  @NonNull
  public final TextView txtViewRealityCheckMessage;

  @NonNull
  public final TextView txtViewRealityChecks;

  @NonNull
  public final TextView txtViewSessionMessage;

  /**
   * A nested binding for the included subview rather than a View; its views are reached through
   * that binding's own fields.
   */
  @NonNull
  public final RealityCheckWinLossSubviewBinding winLossContainer;

  private RealityCheckDialogBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonAccountHistory, @NonNull LoadingButton buttonLogout,
      @NonNull AppCompatButton buttonResponsibleGambling, @NonNull LoadingButton buttonStayLoggedIn,
      @NonNull ScrollView lnLayoutRCDialog, @NonNull LinearLayout logOutLoadingWrapper,
      @NonNull TextView txtViewRealityCheckMessage, @NonNull TextView txtViewRealityChecks,
      @NonNull TextView txtViewSessionMessage,
      @NonNull RealityCheckWinLossSubviewBinding winLossContainer) {
    this.rootView = rootView;
    this.buttonAccountHistory = buttonAccountHistory;
    this.buttonLogout = buttonLogout;
    this.buttonResponsibleGambling = buttonResponsibleGambling;
    this.buttonStayLoggedIn = buttonStayLoggedIn;
    this.lnLayoutRCDialog = lnLayoutRCDialog;
    this.logOutLoadingWrapper = logOutLoadingWrapper;
    this.txtViewRealityCheckMessage = txtViewRealityCheckMessage;
    this.txtViewRealityChecks = txtViewRealityChecks;
    this.txtViewSessionMessage = txtViewSessionMessage;
    this.winLossContainer = winLossContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RealityCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealityCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. With attachToParent true the addView call below does,
    // and a null parent throws there.
    View root = inflater.inflate(LayoutResourceIds.reality_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealityCheckDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the field order of the class. The first one that returns null leaves its id
      // in id and breaks out.
      id = ViewIds.buttonAccountHistory;
      AppCompatButton buttonAccountHistory = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonAccountHistory == null) {
        break missingId;
      }

      id = ViewIds.buttonLogout;
      LoadingButton buttonLogout = (LoadingButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = ViewIds.buttonResponsibleGambling;
      AppCompatButton buttonResponsibleGambling = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonResponsibleGambling == null) {
        break missingId;
      }

      id = ViewIds.buttonStayLoggedIn;
      LoadingButton buttonStayLoggedIn = (LoadingButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonStayLoggedIn == null) {
        break missingId;
      }

      // Cast rather than looked up, because this field is the root; it is the same object later
      // passed as rootView.
      ScrollView lnLayoutRCDialog = (ScrollView) rootView;

      id = ViewIds.logOutLoadingWrapper;
      LinearLayout logOutLoadingWrapper = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logOutLoadingWrapper == null) {
        break missingId;
      }

      id = ViewIds.txtViewRealityCheckMessage;
      TextView txtViewRealityCheckMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtViewRealityCheckMessage == null) {
        break missingId;
      }

      id = ViewIds.txtViewRealityChecks;
      TextView txtViewRealityChecks = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtViewRealityChecks == null) {
        break missingId;
      }

      id = ViewIds.txtViewSessionMessage;
      TextView txtViewSessionMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtViewSessionMessage == null) {
        break missingId;
      }

      id = ViewIds.winLossContainer;
      // The include's root is found like any other child, then handed to the subview binding to
      // resolve the views inside it.
      View winLossContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (winLossContainer == null) {
        break missingId;
      }
      // Bound last, after every direct child of the dialog has been found.
      RealityCheckWinLossSubviewBinding binding_winLossContainer = RealityCheckWinLossSubviewBinding.bind(winLossContainer);

      return new RealityCheckDialogBinding((ScrollView) rootView, buttonAccountHistory, buttonLogout,
          buttonResponsibleGambling, buttonStayLoggedIn, lnLayoutRCDialog, logOutLoadingWrapper,
          txtViewRealityCheckMessage, txtViewRealityChecks, txtViewSessionMessage,
          binding_winLossContainer);
    }
    // Example: if txtViewSessionMessage is absent, the seven lookups before it pass, id is left as
    // ViewIds.txtViewSessionMessage, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
