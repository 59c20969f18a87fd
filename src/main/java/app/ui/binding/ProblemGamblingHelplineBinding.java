/*
 * Binds the problem gambling helpline layout: a LinearLayout root, a nested divider binding and a
 * LinkTextView. The root is exposed twice, through getRoot and as layoutSupplementary, because
 * bind assigns the same object to both. inflate builds the tree and hands it to bind, which throws
 * on the first required child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LinkTextView;
import androidx.viewbinding.ViewBinding;

public final class ProblemGamblingHelplineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the child found under ViewIds.div_line, so callers reach the divider's views through
   * DivLineBinding.
   */
  @NonNull
  public final DivLineBinding divLine;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout layoutSupplementary;

  @NonNull
  public final LinkTextView problemGamblingHelpline;

  private ProblemGamblingHelplineBinding(@NonNull LinearLayout rootView,
      @NonNull DivLineBinding divLine, @NonNull LinearLayout layoutSupplementary,
      @NonNull LinkTextView problemGamblingHelpline) {
    this.rootView = rootView;
    this.divLine = divLine;
    this.layoutSupplementary = layoutSupplementary;
    this.problemGamblingHelpline = problemGamblingHelpline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProblemGamblingHelplineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProblemGamblingHelplineBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. attachToParent true needs a non-null parent for the
    // addView call below.
    View root = inflater.inflate(LayoutResourceIds.problem_gambling_helpline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProblemGamblingHelplineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is checked first, so when both children are absent the message names the
      // divider.
      id = ViewIds.div_line;
      View divLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }
      DivLineBinding binding_divLine = DivLineBinding.bind(divLine);

      // Taken from the root without a lookup, so this step cannot take the missing-view path.
      LinearLayout layoutSupplementary = (LinearLayout) rootView;

      id = ViewIds.problemGamblingHelpline;
      LinkTextView problemGamblingHelpline = (LinkTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (problemGamblingHelpline == null) {
        break missingId;
      }

      // The root appears twice in these arguments, once as rootView and once as
      // layoutSupplementary.
      return new ProblemGamblingHelplineBinding((LinearLayout) rootView, binding_divLine,
          layoutSupplementary, problemGamblingHelpline);
    }
    // Converts the ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
