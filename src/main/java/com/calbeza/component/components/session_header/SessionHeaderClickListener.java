/*
 * Forwards every click to SessionHeaderBarFragment.onHeaderViewClicked with the clicked view; it
 * keeps no state.
 */
package com.calbeza.component.components.session_header;

import android.view.View;

public final class SessionHeaderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SessionHeaderBarFragment.onHeaderViewClicked(view);
    }
}
