/*
 * Dumps FragmentManager back-stack and fragment-tree state to logcat. Registering through
 * addBackStackChangedListener, only while isEnabled is true, makes each back-stack change log the
 * entry count and entry names, then the full hierarchy. The hierarchy walk recurses depth-first
 * into every child FragmentManager and prefixes one dash per nesting level. logFragmentHierarchy
 * itself ignores isEnabled.
 */
package app.debuglog

import androidx.fragment.app.FragmentManager

object FragmentDebugLogger {

    var isEnabled = false
    private val logcatHelper = LogcatHelper(FragmentDebugLogger::class.java.simpleName)

    @JvmStatic
    fun addBackStackChangedListener(fm: FragmentManager) {
        // isEnabled is checked only at registration, so a listener added while enabled keeps
        // logging after the flag is turned off.
        if (isEnabled) {
            fm.addOnBackStackChangedListener { onBackStackChanged(fm) }
        }
    }

    private fun onBackStackChanged(fm: FragmentManager) {
        val sb = StringBuilder()
        sb.append("FragmentManager BackStack count changed to: ${fm.getBackStackEntryCount()}").appendLine()
        val count = fm.getBackStackEntryCount()
        for (i in 0 until count) {
            val name = fm.getBackStackEntryAt(i).name
            sb.append("FragmentManager BackStack index: $i, fragment name: $name").appendLine()
        }

        logcatHelper.logcatInfo(sb.toString())
        logFragmentHierarchy(fm)
    }

    // Helper function for displaying fragment hierarchy.
    private fun getFragmentHierarchy(
        sb: StringBuilder,
        fragmentManager: FragmentManager,
        level: Int = 1
    ) {
        // Level 1 gives "-" for the root manager, a child fragment's manager gets "--", and so on.
        sb.append("-".repeat(level))
            .append(fragmentManager)
            .appendLine()

        val fragments = fragmentManager.fragments

        for (f in fragments) {
            sb.append("-".repeat(level))
                .append("Fragment: $f isVisible: ${f.isVisible} isResumed: ${f.isResumed}")
                .appendLine()
            getFragmentHierarchy(sb, f.childFragmentManager, level + 1)
        }
    }

    /**
     * Display the fragment hierarchy.
     */
    @JvmStatic
    fun logFragmentHierarchy(fm: FragmentManager) {
        val sb = StringBuilder("Fragment hierarchy:")
        getFragmentHierarchy(sb, fm)
        logcatHelper.logcatInfo(sb.toString())
    }

    fun enableFragmentManagerDebugLogcat(enabled: Boolean) {
        FragmentManager.enableDebugLogging(enabled)
    }
}
