/*
 * Binds the casino_recent_fragment_layout resource, whose root is a BlurView, to seven typed child
 * views. inflate builds the tree, attaches it to the parent only on request, and passes the root
 * to bind. bind looks up each child by id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names it. It builds the binding only when all seven
 * are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.utilities.BlurView;
import androidx.viewbinding.ViewBinding;

public final class CasinoRecentBinding implements ViewBinding {
  @NonNull
  private final BlurView rootView;

  @NonNull
  public final LinearLayout casinoRecentTopBar;

  @NonNull
  public final ImageView imageButtonClose;

  @NonNull
  public final LinearLayout lnLayoutSearchPanel;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final RecyclerView recyclerViewSearchResults;

  @NonNull
  public final TextView txtViewTitleRecent;

  private CasinoRecentBinding(@NonNull BlurView rootView,
      @NonNull LinearLayout casinoRecentTopBar, @NonNull ImageView imageButtonClose,
      @NonNull LinearLayout lnLayoutSearchPanel, @NonNull FrameLayout progressBarContainer,
      @NonNull ProgressBar progressBarSpinner, @NonNull RecyclerView recyclerViewSearchResults,
      @NonNull TextView txtViewTitleRecent) {
    this.rootView = rootView;
    this.casinoRecentTopBar = casinoRecentTopBar;
    this.imageButtonClose = imageButtonClose;
    this.lnLayoutSearchPanel = lnLayoutSearchPanel;
    this.progressBarContainer = progressBarContainer;
    this.progressBarSpinner = progressBarSpinner;
    this.recyclerViewSearchResults = recyclerViewSearchResults;
    this.txtViewTitleRecent = txtViewTitleRecent;
  }

  @Override
  @NonNull
  public BlurView getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root, not the parent; a non-null parent only
    // supplies layout parameters.
    View root = inflater.inflate(LayoutResourceIds.casino_recent_fragment_layout, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoRecentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and id is overwritten before each one, so the error reports only
      // the first missing view: with imageButtonClose and progressBarSpinner both absent, the
      // message names imageButtonClose.
      id = ViewIds.casinoRecentTopBar;
      // findChildViewById searches below rootView, so the root itself cannot satisfy a lookup.
      LinearLayout casinoRecentTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (casinoRecentTopBar == null) {
        break missingId;
      }

      id = ViewIds.imageButtonClose;
      ImageView imageButtonClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = ViewIds.lnLayoutSearchPanel;
      LinearLayout lnLayoutSearchPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lnLayoutSearchPanel == null) {
        break missingId;
      }

      id = ViewIds.progressBarContainer;
      FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = ViewIds.progressBarSpinner;
      ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewSearchResults;
      RecyclerView recyclerViewSearchResults = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchResults == null) {
        break missingId;
      }

      id = ViewIds.txtViewTitleRecent;
      TextView txtViewTitleRecent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitleRecent == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a root that is not a BlurView
      // fails with a ClassCastException rather than the missing-view error.
      return new CasinoRecentBinding((BlurView) rootView, casinoRecentTopBar, imageButtonClose,
          lnLayoutSearchPanel, progressBarContainer, progressBarSpinner, recyclerViewSearchResults,
          txtViewTitleRecent);
    }
    // Reached only through a break, so id is the resource id of the missing view; it is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
