/*
 * Decorator around an optional TransformationMethod. The wrapped method runs first, or the source
 * is used unchanged if none is wrapped. The result then goes through EmojiCompat.a().h() only when
 * EmojiCompat.a().b() returns 1. In the layout editor, edit mode returns the source untouched. A
 * null transformation is returned as is. Focus changes are only forwarded.
 */
package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod wrapped;

    public EmojiTransformationMethod(TransformationMethod wrapped) {
        this.wrapped = wrapped;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence source, @NonNull View view) {
        if (view.isInEditMode()) {
            return source;
        }
        TransformationMethod transformationMethod = this.wrapped;
        CharSequence transformation = transformationMethod != null ? transformationMethod.getTransformation(source, view) : source;
        return (transformation == null || EmojiCompat.a().b() != 1) ? transformation : EmojiCompat.a().h(transformation);
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod transformationMethod = this.wrapped;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
