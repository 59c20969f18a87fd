/*
 * Static wrappers for Android calls: one sets dynamic shortcuts from a raw list and one sets an
 * editor's accepted content MIME types.
 */
package com.calbeza.orchestrator.providers;

import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public final class ShortcutUtils {

    public static void noOp() {
    }

    /**
     * The raw List is passed through unchecked, so element types are not verified here.
     */
    public static void applyDynamicShortcuts(ShortcutManager shortcutManager, List shortcutInfoList) {
        //noinspection unchecked
        shortcutManager.setDynamicShortcuts(shortcutInfoList);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
