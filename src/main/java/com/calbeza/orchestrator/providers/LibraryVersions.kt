/*
 * Builds readable version labels for classes named by callers, and keeps them in a list that can
 * be read back later. add loads the named class through this class's own loader and reads its
 * static package, version-name and version-code constants by reflection. For each value it tries a
 * primary field name first, then a fallback. It shortens the package with a regex and formats the
 * three parts into one string. Appends and reads are serialized on a private lock object.
 */
package com.calbeza.orchestrator.providers

class LibraryVersions {

    /**
     * Holds one formatted label per successful add call, in call order. Duplicates are kept.
     */
    private val libraryList = mutableListOf<String>()
    private val lock = Object()

    /**
     * Only a missing field is turned into null. Other reflection or cast failures propagate to the
     * caller.
     */
    private fun getIntField(clazz: Class<*>?, name: String): String? {
        return try {
            val field = clazz?.getDeclaredField(name)
            (field?.get(clazz) as Int).toString()
        } catch (e: NoSuchFieldException) {
            null
        }
    }

    /**
     * Read a string field from a class
     */
    private fun getStringField(clazz: Class<*>?, name: String): String? {
        return try {
            val field = clazz?.getDeclaredField(name)
            field?.get(clazz) as String
        } catch (e: NoSuchFieldException) {
            null
        }
    }

    /**
     * For example, "com.calbeza.foo" with version "1.2" and code 34 gives "foo 1.2 (build 34)". A
     * value found under neither field name appears as "NotFound!".
     */
    private fun initVersion(className: String): String {
        //Use reflection to read the package and version fields of the given class
        val myClassLoader = LibraryVersions::class.java.classLoader
        // An unknown class name makes loadClass throw ClassNotFoundException, which escapes
        // through add, so nothing is appended.
        val loadClazz = myClassLoader?.loadClass(className)

        // Prefers the library package constant and falls back to the application id constant. The
        // version name and code below follow the same two-step fallback.
        var applicationId = getStringField(loadClazz, LIBRARY_PACKAGE_NAME_FIELD)
        if(applicationId == null) {
            applicationId = getStringField(loadClazz, APPLICATION_ID_FIELD) ?: FIELD_ERROR
        }

        var versionName = getStringField(loadClazz, BET365_VERSION_NAME_FIELD)
        if(versionName == null) {
            versionName = getStringField(loadClazz, VERSION_NAME_FIELD) ?: FIELD_ERROR
        }

        var versionCode = getIntField(loadClazz, BET365_VERSION_CODE_FIELD)
        if(versionCode == null) {
            versionCode = getIntField(loadClazz, VERSION_CODE_FIELD) ?: FIELD_ERROR
        }

        return String.format(VERSION_FORMAT, trimPackage(applicationId), versionName, versionCode)
    }

    /**
     * With the alternation, "com.example.lib" matches "com." at the start and becomes
     * "example.lib".
     */
    private fun trimPackage(packageName: String): String {
        // Removes every match. At each position "com.calbeza." is tried before "com.".
        return packageName.replace(PACKAGE_HEADER.toRegex(), "")
    }

    /**
     * Null or empty names are ignored silently, so the list only grows for real class names.
     */
    fun add(className: String?) = synchronized(lock) {
        if (className != null && className.isNotEmpty()) {
            libraryList.add(initVersion(className))
        }
    }

    fun getLibraryVersions(): List<String> = synchronized(lock) {
        libraryList
    }

    companion object {
        private const val LIBRARY_PACKAGE_NAME_FIELD = "LIBRARY_PACKAGE_NAME"
        private const val APPLICATION_ID_FIELD = "APPLICATION_ID"
        private const val BET365_VERSION_NAME_FIELD = "BET365_VERSION_NAME"
        private const val VERSION_NAME_FIELD = "VERSION_NAME"
        private const val BET365_VERSION_CODE_FIELD = "BET365_VERSION_CODE"
        private const val VERSION_CODE_FIELD = "VERSION_CODE"
        private const val PACKAGE_HEADER = "(com\\.bet365\\.|com\\.)"
        private const val VERSION_FORMAT = "%s %s (build %s)"
        private const val FIELD_ERROR = "NotFound!"
    }
}
