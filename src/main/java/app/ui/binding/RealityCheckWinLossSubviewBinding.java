/*
 * Binds the reality-check win/loss subview, a LinearLayout root with five TextViews: a header plus
 * label and amount pairs for gaming and sports. inflate loads the layout and passes it to bind,
 * which resolves the five TextViews in order and throws naming the first absent one.
 * linearLayoutWinLoss is the root itself, so the binding exposes the same LinearLayout through
 * that field and getRoot.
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

public final class RealityCheckWinLossSubviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout linearLayoutWinLoss;

  @NonNull
  public final TextView textViewWinLossGaming;

  @NonNull
  public final TextView textViewWinLossSports;

  @NonNull
  public final TextView txtViewWinLossGamingAmount;

  @NonNull
  public final TextView txtViewWinLossHeader;

  @NonNull
  public final TextView txtViewWinLossSportsAmount;

  /**
   * Private; bind passes the root twice, once as rootView and once as linearLayoutWinLoss.
   */
  private RealityCheckWinLossSubviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutWinLoss, @NonNull TextView textViewWinLossGaming,
      @NonNull TextView textViewWinLossSports, @NonNull TextView txtViewWinLossGamingAmount,
      @NonNull TextView txtViewWinLossHeader, @NonNull TextView txtViewWinLossSportsAmount) {
    this.rootView = rootView;
    this.linearLayoutWinLoss = linearLayoutWinLoss;
    this.textViewWinLossGaming = textViewWinLossGaming;
    this.textViewWinLossSports = textViewWinLossSports;
    this.txtViewWinLossGamingAmount = txtViewWinLossGamingAmount;
    this.txtViewWinLossHeader = txtViewWinLossHeader;
    this.txtViewWinLossSportsAmount = txtViewWinLossSportsAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealityCheckWinLossSubviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealityCheckWinLossSubviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching is done below when requested,
    // so a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.reality_check_win_loss_subview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealityCheckWinLossSubviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any id is set; this step cannot break, so id is always assigned before the
      // throw can read it.
      LinearLayout linearLayoutWinLoss = (LinearLayout) rootView;

      // Lookups run in this order; if the gaming and sports labels exist but
      // txtViewWinLossGamingAmount does not, id holds that amount's id at the break and the last
      // two views are never searched.
      id = ViewIds.textViewWinLossGaming;
      TextView textViewWinLossGaming = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewWinLossGaming == null) {
        break missingId;
      }

      id = ViewIds.textViewWinLossSports;
      TextView textViewWinLossSports = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewWinLossSports == null) {
        break missingId;
      }

      id = ViewIds.txtViewWinLossGamingAmount;
      // Each result is cast to TextView; a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      TextView txtViewWinLossGamingAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewWinLossGamingAmount == null) {
        break missingId;
      }

      id = ViewIds.txtViewWinLossHeader;
      TextView txtViewWinLossHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewWinLossHeader == null) {
        break missingId;
      }

      id = ViewIds.txtViewWinLossSportsAmount;
      TextView txtViewWinLossSportsAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewWinLossSportsAmount == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; a root that is not a LinearLayout
      // fails the cast here.
      return new RealityCheckWinLossSubviewBinding((LinearLayout) rootView, linearLayoutWinLoss,
          textViewWinLossGaming, textViewWinLossSports, txtViewWinLossGamingAmount,
          txtViewWinLossHeader, txtViewWinLossSportsAmount);
    }
    // The exception names the id from the failed lookup via its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
