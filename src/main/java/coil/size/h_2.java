/*
 * Pre-draw listener that waits until i_2.A returns a non-null f_2 for the resolver. At that point
 * it passes the resolver, the observer and itself to i_2.w and resumes the stored continuation
 * with that value.
 */
package coil.size;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlinx.coroutines.j_2;
import kotlinx.coroutines.k_2;

public final class h_2 implements ViewTreeObserver.OnPreDrawListener {

    public boolean b;
    public final i_2<View> c;
    public final ViewTreeObserver d;
    public final j_2<f_2> e;

    public h_2(i_2 resolver, ViewTreeObserver viewTreeObserver, k_2 continuation) {
        this.c = resolver;
        this.d = viewTreeObserver;
        this.e = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        f_2 size = i_2.A(this.c);
        if (size != null) {
            i_2 resolver = this.c;
            ViewTreeObserver viewTreeObserver = this.d;
            i_2.w(resolver, viewTreeObserver, this);
            // Resume only once, even if further pre-draw passes arrive
            if (!this.b) {
                this.b = true;
                this.e.resumeWith(size);
            }
        }
        // Returns true in every case, so drawing goes on whether or not a value was found on this
        // pass.
        return true;
    }
}
