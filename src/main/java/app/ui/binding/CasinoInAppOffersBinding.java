/*
 * Binds the casino in-app offers layout by inflating it and holding typed references to its top
 * bar, back and close image buttons, title text and included web view block. Both inflate
 * overloads end in bind, which looks up each required child in a fixed order and throws as soon as
 * one is absent. The included web view block is passed to WebViewLayoutBinding.bind, so its own
 * children are resolved by that binding. The root is kept private and exposed only through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class CasinoInAppOffersBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout casinoInAppOffersTopBar;

  @NonNull
  public final ImageView imageButtonBack;

  @NonNull
  public final ImageView imageButtonClose;

  @NonNull
  public final TextView txtViewTitleInAppBrowser;

  /**
   * Holds the binding for the included block rather than its bare view, so the block's children
   * are reached through this object.
   */
  @NonNull
  public final WebViewLayoutBinding webviewLayout;

  private CasinoInAppOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout casinoInAppOffersTopBar, @NonNull ImageView imageButtonBack,
      @NonNull ImageView imageButtonClose, @NonNull TextView txtViewTitleInAppBrowser,
      @NonNull WebViewLayoutBinding webviewLayout) {
    this.rootView = rootView;
    this.casinoInAppOffersTopBar = casinoInAppOffersTopBar;
    this.imageButtonBack = imageButtonBack;
    this.imageButtonClose = imageButtonClose;
    this.txtViewTitleInAppBrowser = txtViewTitleInAppBrowser;
    this.webviewLayout = webviewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoInAppOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoInAppOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching
    // stays false here so the view is added once, by the step below. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(LayoutResourceIds.casino_inapp_offers_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoInAppOffersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id naming the first
    // missing view, which the error below reports.
    missingId: {
      id = ViewIds.casinoInAppOffersTopBar;
      LinearLayout casinoInAppOffersTopBar = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (casinoInAppOffersTopBar == null) {
        break missingId;
      }

      id = ViewIds.imageButtonBack;
      ImageView imageButtonBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = ViewIds.imageButtonClose;
      ImageView imageButtonClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = ViewIds.txtViewTitleInAppBrowser;
      TextView txtViewTitleInAppBrowser = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitleInAppBrowser == null) {
        break missingId;
      }

      id = ViewIds.webviewLayout;
      View webviewLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webviewLayout == null) {
        break missingId;
      }
      // The included block is resolved only after its own view is found; this call can throw in
      // turn if that block lacks a required child.
      WebViewLayoutBinding binding_webviewLayout = WebViewLayoutBinding.bind(webviewLayout);

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // with a ClassCastException.
      return new CasinoInAppOffersBinding((ConstraintLayout) rootView, casinoInAppOffersTopBar,
          imageButtonBack, imageButtonClose, txtViewTitleInAppBrowser, binding_webviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
