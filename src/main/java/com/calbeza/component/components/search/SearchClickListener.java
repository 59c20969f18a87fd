/*
 * Routes a view click to one of two static handlers chosen by caseId, casting the three stored
 * arguments to the types that handler takes.
 */
package com.calbeza.component.components.search;

import android.view.View;

import com.braze.models.cards.Card;
import com.braze.ui.actions.UriAction;
import com.braze.ui.contentcards.view.BaseContentCardView;

/**
 * Click listener that dispatches to one of several static targets, chosen by caseId.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * For caseId 0 pass a SuggestedSearchItem, SuggestedSearchViewHolder and String; for any other
     * value a BaseContentCardView, Card and UriAction. A mismatch surfaces only at click time, as
     * a ClassCastException.
     */
    public SearchClickListener(Object firstArg, int caseId, Object secondArg, Object thirdArg) {
        this.caseId = caseId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                SuggestedSearchAdapter.SuggestedSearchViewHolder.onSearchExampleClicked((SuggestedSearchItem)this.firstArg, (SuggestedSearchAdapter.SuggestedSearchViewHolder)this.secondArg, (String)this.thirdArg, view);
                return;
            default:
                BaseContentCardView.a((BaseContentCardView)this.firstArg, (Card)this.secondArg, (UriAction)this.thirdArg, view);
                return;
        }
    }
}
