/*
 * Binds the free spins content, whose views are inflated directly into a parent supplied by the
 * caller rather than under a root of their own. bind accepts absent children: any lookup may
 * return null, and the matching public field, including the nested reels binding, is then left
 * null. Since the parent is what gets bound, getRoot returns the container the content was added
 * to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class FreeSpinsContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public final Guideline centerGuideline;

  public final LinearLayout centerPadding;

  public final AppCompatButton freeSpinsActionButton;

  public final ConstraintLayout freeSpinsContentViews;

  public final TextView givenAwayTextView;

  public final TextView headerTextView;

  public final FreespinsReelsBinding reelsView;

  public final TextView titleTextView;

  private FreeSpinsContentBinding(@NonNull View rootView, Guideline centerGuideline,
      LinearLayout centerPadding, AppCompatButton freeSpinsActionButton,
      ConstraintLayout freeSpinsContentViews, TextView givenAwayTextView,
      TextView headerTextView, FreespinsReelsBinding reelsView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.centerPadding = centerPadding;
    this.freeSpinsActionButton = freeSpinsActionButton;
    this.freeSpinsContentViews = freeSpinsContentViews;
    this.givenAwayTextView = givenAwayTextView;
    this.headerTextView = headerTextView;
    this.reelsView = reelsView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is mandatory here. The two-argument inflate adds the content to it, and bind then
   * searches that same parent.
   */
  @NonNull
  public static FreeSpinsContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this explicit check fails fast with the
    // message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because the inflated views now live inside parent, and bind
    // searches parent directly.
    inflater.inflate(LayoutResourceIds.freespins_content, parent);
    // Binding the parent rather than an inflated root is why getRoot returns the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static FreeSpinsContentBinding bind(@NonNull View rootView) {
    // None of these views is required; any that is missing stays null.
    Guideline centerGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, ViewIds.centerGuideline);

    LinearLayout centerPadding = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, ViewIds.centerPadding);

    AppCompatButton freeSpinsActionButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, ViewIds.freeSpinsActionButton);

    ConstraintLayout freeSpinsContentViews = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, ViewIds.freeSpinsContentViews);

    TextView givenAwayTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, ViewIds.givenAwayTextView);

    TextView headerTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, ViewIds.headerTextView);

    // Fetched as a plain View so it can be wrapped in its own binding below.
    View reelsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, ViewIds.reelsView);
    FreespinsReelsBinding binding_reelsView;
    if (reelsView != null) {
      // FreespinsReelsBinding.bind is called only for a view that was found, so it is never given
      // null.
      binding_reelsView = FreespinsReelsBinding.bind(reelsView);
    }
    else {
      // A missing reels view leaves the reelsView field null instead of failing the whole binding.
      binding_reelsView = null;
    }

    TextView titleTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, ViewIds.titleTextView);

    // rootView is passed without a cast, since the root field is typed as View and accepts any
    // container.
    return new FreeSpinsContentBinding(rootView, centerGuideline, centerPadding,
        freeSpinsActionButton, freeSpinsContentViews, givenAwayTextView, headerTextView,
        binding_reelsView, titleTextView);
  }
}
