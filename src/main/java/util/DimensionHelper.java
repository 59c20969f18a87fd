package util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels with the display metrics of the context given to init. Before init
 * it uses the system metrics.
 */
public final class DimensionHelper {

    private static final DimensionHelper instance = new DimensionHelper();

    private DisplayMetrics displayMetrics;

    private DimensionHelper() {
    }

    public static DimensionHelper get() {
        return instance;
    }

    public void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    private DisplayMetrics getDisplayMetrics() {
        return displayMetrics != null ? displayMetrics : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public int convertDpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics()));
    }

    public int convertSpToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics()));
    }
}
