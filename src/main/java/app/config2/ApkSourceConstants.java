/*
 * Holds one constant: the APK source reported by the GooglePlay store entry.
 */
package app.config2;

import com.calbeza.component.enums.Store;

public interface ApkSourceConstants {
    public static final String APK_SOURCE = Store.GooglePlay.apkSource();
}
