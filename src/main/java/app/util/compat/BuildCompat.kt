package app.util.compat

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

/**
 * Utilities for Android build version compatibility.
 *
 * @suppress
 */
object BuildCompat {
    /**
     * SDK level 30 (Android 11, R), from which SDK extension versions are read.
     */
    private const val BASE_SDK = 30

    /** Extension level exposed to callers; always 0. */
    @JvmField
    val SDK_EXTENSION_LEVEL: Int = 0

    /**
     * Keeps the SdkExtensions call in its own class so it is only reached behind an SDK_INT check;
     * SdkExtensions exists from API level 30.
     */
    private class ExtensionVersions {
        /**
         * The key is an SDK level, such as 30 or 33.
         */
        fun extensionVersion(key: Int): Int {
            return SdkExtensions.getExtensionVersion(key)
        }

        companion object {
            val instance: ExtensionVersions = ExtensionVersions()
        }
    }

    /**
     * Checks whether the given build codename is the given codename or a later pre-release codename.
     *
     * @param codename the codename to check against
     * @param buildCodename the codename of the build, e.g. [Build.VERSION.CODENAME]
     * @return `true` if `buildCodename` is `codename` or a later pre-release codename,
     * or `false` if `buildCodename` is "REL" (an official release) or an earlier codename
     */
    @JvmStatic
    fun isCodenameAtLeast(codename: String, buildCodename: String): Boolean = "REL" != buildCodename && buildCodename.uppercase(Locale.ROOT).compareTo(codename.uppercase(Locale.ROOT)) >= 0

    /**
     * Checks whether the current device is equal to, or is a pre-release that comes after, the given
     * SDK codename S (API level 31).
     *
     * @return `true` if the current device is S or a pre-release codename that comes after
     * S, or `false` if the device is earlier than S or is an official release
     */
    @JvmStatic
    fun isAtLeastAndroid12(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isCodenameAtLeast("S", Build.VERSION.CODENAME))

    /**
     * Checks whether the current device is equal to, or is a pre-release that comes after, the given
     * SDK codename T (API level 33).
     *
     * @return `true` if the current device is T or a pre-release codename that comes after
     * T, or `false` if the device is earlier than T or is an official release
     */
    @JvmStatic
    fun isAtLeastAndroid13(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME))

    /**
     * Runs once, when BuildCompat is first used. Every read sits behind the same API level 30
     * guard.
     */
    init {
        // Below API level 30, SdkExtensions is absent, so the call must not run there.
        if (Build.VERSION.SDK_INT >= BASE_SDK) {
            ExtensionVersions.instance.extensionVersion(BASE_SDK)
        }
        if (Build.VERSION.SDK_INT >= BASE_SDK) {
            ExtensionVersions.instance.extensionVersion(31)
        }
        if (Build.VERSION.SDK_INT >= BASE_SDK) {
            ExtensionVersions.instance.extensionVersion(33)
        }
        if (Build.VERSION.SDK_INT >= BASE_SDK) {
            // The key 1000000 is passed as-is, like the SDK levels above.
            ExtensionVersions.instance.extensionVersion(1000000)
        }
    }
}
