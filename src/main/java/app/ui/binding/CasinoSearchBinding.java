/*
 * Binds the casino search fragment layout, whose root is a BlurView, and exposes its error
 * container, search panels, progress views, results list and a nested search navbar binding.
 * Callers can inflate, which creates the views and then binds them, or call bind on an existing
 * view tree. bind checks seven child IDs in a fixed order and stops at the first absent one with a
 * NullPointerException that names it. The navbar view is handed to its own binding class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.utilities.BlurView;
import androidx.viewbinding.ViewBinding;

public final class CasinoSearchBinding implements ViewBinding {
  /**
   * getRoot returns this typed as BlurView rather than as a plain View.
   */
  @NonNull
  private final BlurView rootView;

  @NonNull
  public final FrameLayout childErrorContainer;

  @NonNull
  public final LinearLayout lnLayoutSearchPanel;

  @NonNull
  public final LinearLayout lnLayoutSearchPanelContainer;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final RecyclerView recyclerViewSearchResults;

  /**
   * A nested binding built from the view found under ViewIds.searchNavbar; it is not a view
   * itself.
   */
  @NonNull
  public final CasinoSearchNavbarBinding searchNavbar;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private CasinoSearchBinding(@NonNull BlurView rootView,
      @NonNull FrameLayout childErrorContainer, @NonNull LinearLayout lnLayoutSearchPanel,
      @NonNull LinearLayout lnLayoutSearchPanelContainer,
      @NonNull FrameLayout progressBarContainer, @NonNull ProgressBar progressBarSpinner,
      @NonNull RecyclerView recyclerViewSearchResults,
      @NonNull CasinoSearchNavbarBinding searchNavbar) {
    this.rootView = rootView;
    this.childErrorContainer = childErrorContainer;
    this.lnLayoutSearchPanel = lnLayoutSearchPanel;
    this.lnLayoutSearchPanelContainer = lnLayoutSearchPanelContainer;
    this.progressBarContainer = progressBarContainer;
    this.progressBarSpinner = progressBarSpinner;
    this.recyclerViewSearchResults = recyclerViewSearchResults;
    this.searchNavbar = searchNavbar;
  }

  @Override
  @NonNull
  public BlurView getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoSearchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the view is added afterwards,
    // and a null parent in that case throws at addView.
    View root = inflater.inflate(LayoutResourceIds.casino_search_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that was not found.
    // For example, if progressBarContainer is absent, the lookups stop there and the error names
    // that ID, not progressBarSpinner.
    missingId: {
      id = ViewIds.childErrorContainer;
      FrameLayout childErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (childErrorContainer == null) {
        break missingId;
      }

      id = ViewIds.lnLayoutSearchPanel;
      LinearLayout lnLayoutSearchPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lnLayoutSearchPanel == null) {
        break missingId;
      }

      id = ViewIds.lnLayoutSearchPanelContainer;
      LinearLayout lnLayoutSearchPanelContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lnLayoutSearchPanelContainer == null) {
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

      id = ViewIds.searchNavbar;
      // Fetched as a plain View because it is passed to the nested binding rather than stored.
      View searchNavbar = ViewBindings.findChildViewById(rootView, id);
      if (searchNavbar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates as is and skips the missing-ID message
      // below.
      CasinoSearchNavbarBinding searchNavbarBinding = CasinoSearchNavbarBinding.bind(searchNavbar);

      // The BlurView cast comes last, so an absent child is reported before a wrong root type
      // could raise ClassCastException.
      return new CasinoSearchBinding((BlurView) rootView, childErrorContainer, lnLayoutSearchPanel,
          lnLayoutSearchPanelContainer, progressBarContainer, progressBarSpinner,
          recyclerViewSearchResults, searchNavbarBinding);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
