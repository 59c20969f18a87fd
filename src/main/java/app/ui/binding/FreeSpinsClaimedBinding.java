/*
 * Binds the claimed free-spins content, which is inflated straight into a caller's parent and has
 * no root of its own. Unlike the other bindings, bind checks nothing: each lookup that finds no
 * view leaves its field null. The nested reels binding is built only when its root exists. The
 * parent passed to inflate becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

/**
 * Type-safe binding for {@link com.calbeza.component.LayoutResourceIds#freespins_content_claimed}.
 */
public final class FreeSpinsClaimedBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public final Guideline centerGuideline;
    public final LinearLayout centerPadding;
    public final TextView claimedHeaderTextView;
    public final FreespinsReelsBinding claimedReelsView;
    public final TextView claimedSpinsTextView;
    public final ConstraintLayout freeSpinsClaimedViews;

    private FreeSpinsClaimedBinding(@NonNull View rootView,
                                    Guideline centerGuideline,
                                    LinearLayout centerPadding,
                                    TextView claimedHeaderTextView,
                                    FreespinsReelsBinding claimedReelsView,
                                    TextView claimedSpinsTextView,
                                    ConstraintLayout freeSpinsClaimedViews) {
        this.rootView = rootView;
        this.centerGuideline = centerGuideline;
        this.centerPadding = centerPadding;
        this.claimedHeaderTextView = claimedHeaderTextView;
        this.claimedReelsView = claimedReelsView;
        this.claimedSpinsTextView = claimedSpinsTextView;
        this.freeSpinsClaimedViews = freeSpinsClaimedViews;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FreeSpinsClaimedBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // Explicit guard despite the @NonNull annotation. With a null parent, the two-argument
        // inflate below would not attach the inflated views, and bind would run on null.
        if (parent == null) throw new NullPointerException("parent");
        // The two-argument inflate attaches the inflated views to parent because parent is
        // non-null. bind then searches parent, so the view returned by inflate is not needed.
        inflater.inflate(LayoutResourceIds.freespins_content_claimed, parent);
        return bind(parent);
    }

    @NonNull
    public static FreeSpinsClaimedBinding bind(@NonNull View rootView) {
        Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, ViewIds.centerGuideline);
        LinearLayout centerPadding = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.centerPadding);
        TextView claimedHeaderTextView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.claimedHeaderTextView);
        View claimedViewRoot = ViewBindings.findChildViewById(rootView, ViewIds.claimedReelsView);
        // Stays null when the reels root is absent, so a missing reels view does not throw.
        FreespinsReelsBinding claimedReelsView = null;
        if (claimedViewRoot != null) {
            claimedReelsView = FreespinsReelsBinding.bind(claimedViewRoot);
        }
        TextView claimedSpinsTextView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.claimedSpinsTextView);
        ConstraintLayout freeSpinsClaimedViews = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ViewIds.freeSpinsClaimedViews);
        return new FreeSpinsClaimedBinding(rootView, centerGuideline, centerPadding,
            claimedHeaderTextView, claimedReelsView, claimedSpinsTextView, freeSpinsClaimedViews);
    }
}
