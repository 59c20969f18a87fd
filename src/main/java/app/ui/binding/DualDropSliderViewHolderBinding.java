/*
 * Binds the dual-drop slider row layout, a RelativeLayout root holding two jackpot pods, two
 * ticket pods, a club pod, a LinearLayout and a slider row. Six of the seven children are included
 * layouts, so bind finds each container view and passes it to that layout's own binding, giving
 * nested holders rather than raw views. The lookups run in a fixed order, each one nested a level
 * deeper, and the first missing id ends the chain and is reported through the shared id variable.
 * Both inflate overloads end in bind, so fresh and existing views get the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class DualDropSliderViewHolderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * communityJackpotPod and weeklyJackpotPod share one binding type; only the container id they
     * were found under tells them apart.
     */
    @NonNull
    public final DualDropJackpotBinding communityJackpotPod;

    @NonNull
    public final DualDropJackpotTicketsBinding communityJackpotTicketsPod;

    @NonNull
    public final DualDropJackpotClubBinding dualDropJackpotClub;

    /**
     * The only child kept as a plain view; every other public field is a nested binding.
     */
    @NonNull
    public final LinearLayout linearLayoutJackpotSlider;

    @NonNull
    public final GamePodSliderBinding sliderRowContainer;

    @NonNull
    public final DualDropJackpotBinding weeklyJackpotPod;

    @NonNull
    public final DualDropJackpotTicketsBinding weeklyJackpotTicketsPod;

    private DualDropSliderViewHolderBinding(@NonNull RelativeLayout rootView,
            @NonNull DualDropJackpotBinding communityJackpotPod,
            @NonNull DualDropJackpotTicketsBinding communityJackpotTicketsPod,
            @NonNull DualDropJackpotClubBinding dualDropJackpotClub,
            @NonNull LinearLayout linearLayoutJackpotSlider,
            @NonNull GamePodSliderBinding sliderRowContainer,
            @NonNull DualDropJackpotBinding weeklyJackpotPod,
            @NonNull DualDropJackpotTicketsBinding weeklyJackpotTicketsPod) {
        this.rootView = rootView;
        this.communityJackpotPod = communityJackpotPod;
        this.communityJackpotTicketsPod = communityJackpotTicketsPod;
        this.dualDropJackpotClub = dualDropJackpotClub;
        this.linearLayoutJackpotSlider = linearLayoutJackpotSlider;
        this.sliderRowContainer = sliderRowContainer;
        this.weeklyJackpotPod = weeklyJackpotPod;
        this.weeklyJackpotTicketsPod = weeklyJackpotTicketsPod;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualDropSliderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualDropSliderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout params; adding happens below, and a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutResourceIds.dualdrop_slider_viewholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualDropSliderViewHolderBinding bind(@NonNull View rootView) {
        int id = ViewIds.communityJackpotPod;
        View communityJackpotPodView = ViewBindings.findChildViewById(rootView, id);
        if (communityJackpotPodView != null) {
            // Each container found is bound at once, so its nested holder exists before the next
            // id is searched.
            DualDropJackpotBinding communityJackpotPod = DualDropJackpotBinding.bind(communityJackpotPodView);
            id = ViewIds.communityJackpotTicketsPod;
            View communityJackpotTicketsPodView = ViewBindings.findChildViewById(rootView, id);
            if (communityJackpotTicketsPodView != null) {
                DualDropJackpotTicketsBinding communityJackpotTicketsPod = DualDropJackpotTicketsBinding.bind(communityJackpotTicketsPodView);
                // This id's name is spelled differently from the field it fills, so a search for
                // the field name will not find this lookup.
                id = ViewIds.dualDrop_jackpot_club;
                View dualDropJackpotClubView = ViewBindings.findChildViewById(rootView, id);
                if (dualDropJackpotClubView != null) {
                    DualDropJackpotClubBinding dualDropJackpotClub = DualDropJackpotClubBinding.bind(dualDropJackpotClubView);
                    id = ViewIds.linearLayoutJackpotSlider;
                    LinearLayout linearLayoutJackpotSlider = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (linearLayoutJackpotSlider != null) {
                        id = ViewIds.sliderRowContainer;
                        View sliderRowContainerView = ViewBindings.findChildViewById(rootView, id);
                        if (sliderRowContainerView != null) {
                            GamePodSliderBinding sliderRowContainer = GamePodSliderBinding.bind(sliderRowContainerView);
                            id = ViewIds.weeklyJackpotPod;
                            View weeklyJackpotPodView = ViewBindings.findChildViewById(rootView, id);
                            if (weeklyJackpotPodView != null) {
                                DualDropJackpotBinding weeklyJackpotPod = DualDropJackpotBinding.bind(weeklyJackpotPodView);
                                id = ViewIds.weeklyJackpotTicketsPod;
                                View weeklyJackpotTicketsPodView = ViewBindings.findChildViewById(rootView, id);
                                if (weeklyJackpotTicketsPodView != null) {
                                    DualDropJackpotTicketsBinding weeklyJackpotTicketsPod = DualDropJackpotTicketsBinding.bind(weeklyJackpotTicketsPodView);
                                    // The root is cast to RelativeLayout only after all seven
                                    // lookups succeed; a root of another type fails here with
                                    // ClassCastException.
                                    return new DualDropSliderViewHolderBinding((RelativeLayout) rootView, communityJackpotPod, communityJackpotTicketsPod, dualDropJackpotClub, linearLayoutJackpotSlider, sliderRowContainer, weeklyJackpotPod, weeklyJackpotTicketsPod);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails; id was set just before the failed lookup, e.g. if
        // weeklyJackpotPod is missing after the first five succeed, id is ViewIds.weeklyJackpotPod
        // and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
