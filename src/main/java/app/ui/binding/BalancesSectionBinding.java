/*
 * Gives typed, direct access to the views of the members-menu balances section layout, either by
 * inflating that layout or by wrapping a view inflated elsewhere. Both inflate overloads end in
 * bind, which resolves eleven required children by id and passes them, with the root, to the
 * private constructor, so callers skip repeated lookups. The root must be a LinearLayout, and it
 * fills two fields: the private root and linearLayoutBalancesSection. A failed lookup makes bind
 * throw, so no partly filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class BalancesSectionBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind stores the very same object in
     * linearLayoutBalancesSection.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout balancesContainer;
    @NonNull
    public final LinearLayout bonusTextRow;
    @NonNull
    public final LinearLayout linearLayoutBalancesSection;
    /**
     * Never looked up by id: bind casts the root itself into this field, so it and getRoot() are
     * one view.
     */
    @NonNull
    public final LinearLayout linearLayoutBonusBalance;
    @NonNull
    public final LinearLayout linearLayoutNonWithdrawableBalance;
    @NonNull
    public final LinearLayout linearLayoutTotalBalance;
    @NonNull
    public final LinearLayout linearLayoutWithdrawableBalance;
    @NonNull
    public final TextView textViewBonusBalance;
    @NonNull
    public final TextView textViewBonusText;
    @NonNull
    public final TextView textViewNonWithdrawableBalance;
    @NonNull
    public final TextView textViewTotalBalance;
    @NonNull
    public final TextView textViewWithdrawable;

    /**
     * Private, so instances come only from bind, which has checked every argument against null
     * before calling it.
     */
    private BalancesSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout balancesContainer,
                                   @NonNull LinearLayout bonusTextRow, @NonNull LinearLayout linearLayoutBalancesSection,
                                   @NonNull LinearLayout linearLayoutBonusBalance,
                                   @NonNull LinearLayout linearLayoutNonWithdrawableBalance,
                                   @NonNull LinearLayout linearLayoutTotalBalance,
                                   @NonNull LinearLayout linearLayoutWithdrawableBalance,
                                   @NonNull TextView textViewBonusBalance, @NonNull TextView textViewBonusText,
                                   @NonNull TextView textViewNonWithdrawableBalance, @NonNull TextView textViewTotalBalance,
                                   @NonNull TextView textViewWithdrawable) {
        this.rootView = rootView;
        this.balancesContainer = balancesContainer;
        this.bonusTextRow = bonusTextRow;
        this.linearLayoutBalancesSection = linearLayoutBalancesSection;
        this.linearLayoutBonusBalance = linearLayoutBonusBalance;
        this.linearLayoutNonWithdrawableBalance = linearLayoutNonWithdrawableBalance;
        this.linearLayoutTotalBalance = linearLayoutTotalBalance;
        this.linearLayoutWithdrawableBalance = linearLayoutWithdrawableBalance;
        this.textViewBonusBalance = textViewBonusBalance;
        this.textViewBonusText = textViewBonusText;
        this.textViewNonWithdrawableBalance = textViewNonWithdrawableBalance;
        this.textViewTotalBalance = textViewTotalBalance;
        this.textViewWithdrawable = textViewWithdrawable;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the root is left detached and gets no LayoutParams
     * from a container.
     */
    @NonNull
    public static BalancesSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BalancesSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // False is passed here so the inflater returns the layout root rather than the parent,
        // which is what bind must receive; the parent is still used to build the root's
        // LayoutParams.
        View root = inflater.inflate(LayoutResourceIds.members_menu_balances_section, parent, false);
        // Attaching is done by hand after inflation, so parent must be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere, provided it is a LinearLayout holding all eleven
     * ids; otherwise the casts throw ClassCastException or the lookups fail.
     */
    @NonNull
    public static BalancesSectionBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Each id is stored before its lookup so that, after a break, id still names the
            // lookup that failed; e.g. if only bonusTextRow is absent, the first lookup passes, id
            // becomes bonusTextRow's id, and the message names that resource.
            id = ViewIds.balancesContainer;
            // findChildViewById searches the root's descendants and yields null when none has this
            // id; the cast throws if the view found is not a LinearLayout.
            LinearLayout balancesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (balancesContainer == null) {
                break missingId;
            }

            id = ViewIds.bonusTextRow;
            LinearLayout bonusTextRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bonusTextRow == null) {
                break missingId;
            }

            // No lookup and no null check here, because the root was passed in non-null; this cast
            // fails with ClassCastException if the root is not a LinearLayout.
            LinearLayout linearLayoutBalancesSection = (LinearLayout) rootView;

            id = ViewIds.linearLayoutBonusBalance;
            LinearLayout linearLayoutBonusBalance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutBonusBalance == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutNonWithdrawableBalance;
            LinearLayout linearLayoutNonWithdrawableBalance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutNonWithdrawableBalance == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutTotalBalance;
            LinearLayout linearLayoutTotalBalance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTotalBalance == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutWithdrawableBalance;
            LinearLayout linearLayoutWithdrawableBalance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutWithdrawableBalance == null) {
                break missingId;
            }

            id = ViewIds.textViewBonusBalance;
            TextView textViewBonusBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewBonusBalance == null) {
                break missingId;
            }

            id = ViewIds.textViewBonusText;
            TextView textViewBonusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewBonusText == null) {
                break missingId;
            }

            id = ViewIds.textViewNonWithdrawableBalance;
            TextView textViewNonWithdrawableBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewNonWithdrawableBalance == null) {
                break missingId;
            }

            id = ViewIds.textViewTotalBalance;
            TextView textViewTotalBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTotalBalance == null) {
                break missingId;
            }

            id = ViewIds.textViewWithdrawable;
            TextView textViewWithdrawable = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewWithdrawable == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null, so every field of the new
            // binding is filled.
            return new BalancesSectionBinding((LinearLayout) rootView, balancesContainer, bonusTextRow,
                    linearLayoutBalancesSection, linearLayoutBonusBalance, linearLayoutNonWithdrawableBalance,
                    linearLayoutTotalBalance, linearLayoutWithdrawableBalance, textViewBonusBalance, textViewBonusText,
                    textViewNonWithdrawableBalance, textViewTotalBalance, textViewWithdrawable);
        }
        // Runs only after a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never hold a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
