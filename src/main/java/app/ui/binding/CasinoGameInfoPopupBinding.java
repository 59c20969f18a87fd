/*
 * Wraps the casino game info popup layout and exposes its buttons, text views, flows and anchor
 * image as typed fields. Callers get an instance either from inflate, which inflates the layout
 * and then calls bind, or from bind on a view that is already inflated. bind looks up each
 * required child in a fixed order and throws as soon as one is missing. The top info area is
 * itself wrapped by a nested CasinoGamePopupInfoBinding, so its children are reached through that
 * object. Once built, every reference is final and shares the one view tree under getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class CasinoGameInfoPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonPlay;

  @NonNull
  public final Flow featuresContainerFlow;

  @NonNull
  public final TextView featuresTextView;

  @NonNull
  public final Flow infoContainerFlow;

  @NonNull
  public final ConstraintLayout infoContainerRoot;

  @NonNull
  public final ImageView popupAnchor;

  @NonNull
  public final TextView popupLinkTextView;

  /**
   * This field is a nested binding rather than a view; the children of that included area are
   * reached through its own fields.
   */
  @NonNull
  public final CasinoGamePopupInfoBinding topInfoContainer;

  private CasinoGameInfoPopupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonPlay, @NonNull Flow featuresContainerFlow,
      @NonNull TextView featuresTextView, @NonNull Flow infoContainerFlow,
      @NonNull ConstraintLayout infoContainerRoot, @NonNull ImageView popupAnchor,
      @NonNull TextView popupLinkTextView, @NonNull CasinoGamePopupInfoBinding topInfoContainer) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.featuresContainerFlow = featuresContainerFlow;
    this.featuresTextView = featuresTextView;
    this.infoContainerFlow = infoContainerFlow;
    this.infoContainerRoot = infoContainerRoot;
    this.popupAnchor = popupAnchor;
    this.popupLinkTextView = popupLinkTextView;
    this.topInfoContainer = topInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoGameInfoPopupBinding bind(@NonNull View view) {
    // id is declared outside the labeled block so that after any break it still holds the id whose
    // lookup came back null. The exception can then name that view.
    int id;
    missingId: {
      id = ViewIds.buttonPlay;
      AppCompatButton buttonPlay = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = ViewIds.featuresContainerFlow;
      Flow featuresContainerFlow = (Flow) ViewBindings.findChildViewById(view, id);
      if (featuresContainerFlow == null) {
        break missingId;
      }

      id = ViewIds.featuresTextView;
      TextView featuresTextView = (TextView) ViewBindings.findChildViewById(view, id);
      if (featuresTextView == null) {
        break missingId;
      }

      id = ViewIds.infoContainerFlow;
      Flow infoContainerFlow = (Flow) ViewBindings.findChildViewById(view, id);
      if (infoContainerFlow == null) {
        break missingId;
      }

      id = ViewIds.infoContainerRoot;
      ConstraintLayout infoContainerRoot = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (infoContainerRoot == null) {
        break missingId;
      }

      id = ViewIds.popupAnchor;
      ImageView popupAnchor = (ImageView) ViewBindings.findChildViewById(view, id);
      if (popupAnchor == null) {
        break missingId;
      }

      id = ViewIds.popupLinkTextView;
      TextView popupLinkTextView = (TextView) ViewBindings.findChildViewById(view, id);
      if (popupLinkTextView == null) {
        break missingId;
      }

      id = ViewIds.topInfoContainer;
      // Fetched as a plain View because only the nested binding needs its concrete type. Its own
      // bind can throw for a child missing inside that area, even after this null check passes.
      View topInfoContainer = ViewBindings.findChildViewById(view, id);
      if (topInfoContainer == null) {
        break missingId;
      }
      CasinoGamePopupInfoBinding binding_topInfoContainer = CasinoGamePopupInfoBinding.bind(topInfoContainer);

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new CasinoGameInfoPopupBinding((LinearLayout) view, buttonPlay, featuresContainerFlow,
          featuresTextView, infoContainerFlow, infoContainerRoot, popupAnchor, popupLinkTextView,
          binding_topInfoContainer);
    }
    // Reached only through a break. getResourceName turns the int id into its "package:type/entry"
    // text. If buttonPlay is found but featuresContainerFlow is not, the message names
    // featuresContainerFlow, because checks stop at the first gap.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CasinoGameInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoGameInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent only supplies layout params here. Attaching is
    // done by addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.casino_game_info_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
