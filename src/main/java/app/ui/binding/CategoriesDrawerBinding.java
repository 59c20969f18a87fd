/*
 * Binds the categories drawer layout: a ConstraintLayout root plus fifteen public fields, one of
 * which is a nested CategoriesDrawerButtonsBinding. Callers either call inflate, which creates the
 * view tree and hands its root to bind, or call bind directly on a tree that is already inflated.
 * bind looks up each child by ID in a fixed order and stops at the first one it cannot find, so a
 * single absent view fails the whole binding with an exception naming that ID. All fields are
 * final and are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.utilities.BlurView;
import com.calbeza.component.widgets.DualDropTextView;
import androidx.viewbinding.ViewBinding;

public final class CategoriesDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activeCategoriesRecycler;

  @NonNull
  public final BlurView categoriesBlurView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to it instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout categoriesDrawer;

  @NonNull
  public final RelativeLayout categoriesDrawerHeader;

  @NonNull
  public final ListView categoriesList;

  @NonNull
  public final NestedScrollView categoriesListScrollView;

  @NonNull
  public final LinearLayout categoriesTitleText;

  @NonNull
  public final ImageView closeCategoriesButton;

  @NonNull
  public final RelativeLayout controlsWhenClosedContainer;

  @NonNull
  public final LinearLayout controlsWhenOpenContainer;

  @NonNull
  public final LinearLayout drawerMainBody;

  /**
   * Looked up by the framework ID android.R.id.empty rather than by a ViewIds entry, and cast to
   * ProgressBar.
   */
  @NonNull
  public final ProgressBar empty;

  @NonNull
  public final LinearLayout noCategoriesSelectedHeader;

  @NonNull
  public final DualDropTextView openCategoriesButton;

  /**
   * Holds a binding, not a view. bind wraps the child found under the showButtons ID with
   * CategoriesDrawerButtonsBinding.bind, so callers reach that child's views through this field.
   */
  @NonNull
  public final CategoriesDrawerButtonsBinding showButtons;

  private CategoriesDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activeCategoriesRecycler, @NonNull BlurView categoriesBlurView,
      @NonNull ConstraintLayout categoriesDrawer,
      @NonNull RelativeLayout categoriesDrawerHeader, @NonNull ListView categoriesList,
      @NonNull NestedScrollView categoriesListScrollView,
      @NonNull LinearLayout categoriesTitleText, @NonNull ImageView closeCategoriesButton,
      @NonNull RelativeLayout controlsWhenClosedContainer,
      @NonNull LinearLayout controlsWhenOpenContainer, @NonNull LinearLayout drawerMainBody,
      @NonNull ProgressBar empty, @NonNull LinearLayout noCategoriesSelectedHeader,
      @NonNull DualDropTextView openCategoriesButton,
      @NonNull CategoriesDrawerButtonsBinding showButtons) {
    this.rootView = rootView;
    this.activeCategoriesRecycler = activeCategoriesRecycler;
    this.categoriesBlurView = categoriesBlurView;
    this.categoriesDrawer = categoriesDrawer;
    this.categoriesDrawerHeader = categoriesDrawerHeader;
    this.categoriesList = categoriesList;
    this.categoriesListScrollView = categoriesListScrollView;
    this.categoriesTitleText = categoriesTitleText;
    this.closeCategoriesButton = closeCategoriesButton;
    this.controlsWhenClosedContainer = controlsWhenClosedContainer;
    this.controlsWhenOpenContainer = controlsWhenOpenContainer;
    this.drawerMainBody = drawerMainBody;
    this.empty = empty;
    this.noCategoriesSelectedHeader = noCategoriesSelectedHeader;
    this.openCategoriesButton = openCategoriesButton;
    this.showButtons = showButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesDrawerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. When it is true, the root is added afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.categories_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the ID that failed and jumps past the return to the
    // throw. The constructor is reached only when every lookup succeeds.
    missingId: {
      id = ViewIds.activeCategoriesRecycler;
      RecyclerView activeCategoriesRecycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activeCategoriesRecycler == null) {
        break missingId;
      }

      id = ViewIds.categoriesBlurView;
      BlurView categoriesBlurView = (BlurView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesBlurView == null) {
        break missingId;
      }

      // The drawer is the root itself, so this step has no lookup and cannot fail.
      ConstraintLayout categoriesDrawer = (ConstraintLayout) rootView;

      id = ViewIds.categoriesDrawerHeader;
      RelativeLayout categoriesDrawerHeader = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesDrawerHeader == null) {
        break missingId;
      }

      id = ViewIds.categoriesList;
      ListView categoriesList = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = ViewIds.categoriesListScrollView;
      NestedScrollView categoriesListScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesListScrollView == null) {
        break missingId;
      }

      id = ViewIds.categoriesTitleText;
      LinearLayout categoriesTitleText = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesTitleText == null) {
        break missingId;
      }

      id = ViewIds.closeCategoriesButton;
      ImageView closeCategoriesButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeCategoriesButton == null) {
        break missingId;
      }

      id = ViewIds.controlsWhenClosedContainer;
      RelativeLayout controlsWhenClosedContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (controlsWhenClosedContainer == null) {
        break missingId;
      }

      id = ViewIds.controlsWhenOpenContainer;
      LinearLayout controlsWhenOpenContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (controlsWhenOpenContainer == null) {
        break missingId;
      }

      id = ViewIds.drawerMainBody;
      LinearLayout drawerMainBody = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (drawerMainBody == null) {
        break missingId;
      }

      // Because this is the platform ID, a failure here would report a name in the android package
      // instead of the app's.
      id = android.R.id.empty;
      ProgressBar empty = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = ViewIds.noCategoriesSelectedHeader;
      LinearLayout noCategoriesSelectedHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noCategoriesSelectedHeader == null) {
        break missingId;
      }

      id = ViewIds.openCategoriesButton;
      DualDropTextView openCategoriesButton = (DualDropTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (openCategoriesButton == null) {
        break missingId;
      }

      id = ViewIds.showButtons;
      // Fetched as a plain View and handed to the nested binding, which makes its own typed
      // lookups. Only null is checked here.
      View showButtons = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showButtons == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind is not caught here and passes to the caller
      // unchanged.
      CategoriesDrawerButtonsBinding binding_showButtons = CategoriesDrawerButtonsBinding.bind(showButtons);

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, for example controlsWhenOpenContainer and drawerMainBody are both LinearLayout, so
      // swapping them would still compile but would bind the wrong views.
      return new CategoriesDrawerBinding((ConstraintLayout) rootView, activeCategoriesRecycler,
          categoriesBlurView, categoriesDrawer, categoriesDrawerHeader, categoriesList,
          categoriesListScrollView, categoriesTitleText, closeCategoriesButton,
          controlsWhenClosedContainer, controlsWhenOpenContainer, drawerMainBody, empty,
          noCategoriesSelectedHeader, openCategoriesButton, binding_showButtons);
    }
    // Only the ID of the first missing view is reported, even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
