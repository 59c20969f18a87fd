/*
 * Binds the game info popup layout, a LinearLayout root holding nine required views: two
 * TextViews, an ImageView, a ConstraintLayout, two Guidelines, a plain View, a
 * HorizontalFlowLayout and a ConstraintLayout Flow helper. bind checks them inside one labeled
 * block rather than nested ifs: each lookup sets id first, and a null result breaks out of the
 * block, leaving id naming the failure. Only when all nine are found does the block return the
 * holder; falling out of it always ends in the exception. Both inflate overloads send their
 * freshly inflated root through this same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.HorizontalFlowLayout;

public final class GameInfoPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A custom flow layout type, distinct from the Flow helper held in viewsContainerFlow.
     */
    @NonNull
    public final HorizontalFlowLayout featuresContainerFlow;

    @NonNull
    public final TextView gameNameTextView;

    @NonNull
    public final ConstraintLayout infoContainerRoot;

    @NonNull
    public final ImageView popupAnchor;

    /**
     * Guideline and Flow are ConstraintLayout helpers that draw nothing, yet bind still requires
     * them to be present like any other child.
     */
    @NonNull
    public final Guideline popupGuideEnd;

    @NonNull
    public final Guideline popupGuideStart;

    @NonNull
    public final TextView popupLinkTextView;

    /**
     * Typed as plain View, so any view class with this id satisfies the lookup without a cast.
     */
    @NonNull
    public final View rtpLinkDivider;

    @NonNull
    public final Flow viewsContainerFlow;

    private GameInfoPopupBinding(@NonNull LinearLayout rootView,
            @NonNull HorizontalFlowLayout featuresContainerFlow,
            @NonNull TextView gameNameTextView, @NonNull ConstraintLayout infoContainerRoot,
            @NonNull ImageView popupAnchor, @NonNull Guideline popupGuideEnd,
            @NonNull Guideline popupGuideStart, @NonNull TextView popupLinkTextView,
            @NonNull View rtpLinkDivider, @NonNull Flow viewsContainerFlow) {
        this.rootView = rootView;
        this.featuresContainerFlow = featuresContainerFlow;
        this.gameNameTextView = gameNameTextView;
        this.infoContainerRoot = infoContainerRoot;
        this.popupAnchor = popupAnchor;
        this.popupGuideEnd = popupGuideEnd;
        this.popupGuideStart = popupGuideStart;
        this.popupLinkTextView = popupLinkTextView;
        this.rtpLinkDivider = rtpLinkDivider;
        this.viewsContainerFlow = viewsContainerFlow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only provides layout params; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(LayoutResourceIds.game_info_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameInfoPopupBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error path after it can read the last id
        // tried.
        int id;
        // Leaving the block early reports the id of the first missing view.
        missingId: {
            // Setting id before each lookup is what makes a break report the right view; moving an
            // assignment after its check would blame the previous id.
            id = ViewIds.featuresContainerFlow;
            HorizontalFlowLayout featuresContainerFlow = (HorizontalFlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (featuresContainerFlow == null) {
                break missingId;
            }
            id = ViewIds.gameNameTextView;
            TextView gameNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameNameTextView == null) {
                break missingId;
            }
            id = ViewIds.infoContainerRoot;
            ConstraintLayout infoContainerRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoContainerRoot == null) {
                break missingId;
            }
            id = ViewIds.popupAnchor;
            ImageView popupAnchor = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (popupAnchor == null) {
                break missingId;
            }
            id = ViewIds.popupGuideEnd;
            Guideline popupGuideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (popupGuideEnd == null) {
                break missingId;
            }
            id = ViewIds.popupGuideStart;
            Guideline popupGuideStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (popupGuideStart == null) {
                break missingId;
            }
            id = ViewIds.popupLinkTextView;
            TextView popupLinkTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (popupLinkTextView == null) {
                break missingId;
            }
            id = ViewIds.rtpLinkDivider;
            View rtpLinkDivider = ViewBindings.findChildViewById(rootView, id);
            if (rtpLinkDivider == null) {
                break missingId;
            }
            id = ViewIds.viewsContainerFlow;
            Flow viewsContainerFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
            if (viewsContainerFlow == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only once all nine children have been found.
            return new GameInfoPopupBinding((LinearLayout) rootView, featuresContainerFlow,
                    gameNameTextView, infoContainerRoot, popupAnchor, popupGuideEnd,
                    popupGuideStart, popupLinkTextView, rtpLinkDivider, viewsContainerFlow);
        }
        // Only reachable by a break; e.g. if popupAnchor is null, id is ViewIds.popupAnchor and
        // the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
