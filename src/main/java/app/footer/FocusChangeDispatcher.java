/*
 * Routes focus changes either to the footer view's handler or to a recycler view scroll helper,
 * chosen by an integer fixed at construction.
 */
package app.footer;

import android.view.View;

import com.calbeza.component.components.footer.FooterView;
import com.calbeza.component.utilities.RecyclerViewFocusHelper;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int switching_field;

    public FocusChangeDispatcher(int i) {
        this.switching_field = i;
    }

    // switching_field selects which focus handler receives the event
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.switching_field) {
            case 0:
                FooterView.handleFocusChange(view, hasFocus);
                return;
            // Every value other than 0 reaches this case, so 1 or -5 both run the scroll helper.
            default:
                RecyclerViewFocusHelper.runFocusChangeScroll(view, hasFocus);
                return;
        }
    }
}
