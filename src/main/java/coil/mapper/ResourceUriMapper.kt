/*
 * Rewrites android.resource URIs of the form package/type/name into package/id by looking the name
 * up in that package's resources; any other URI shape returns null.
 */
package coil.mapper

import android.net.Uri
import coil.request.j_2

/** Converts resource type [Uri]s to ones that use their resource id. */
internal class ResourceUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: j_2): Uri? {
        val isApplicable = data.scheme == "android.resource" &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2
        if (!isApplicable) return null

        val packageName = data.authority.orEmpty()
        val resources = options.a.packageManager.getResourcesForApplication(packageName)
        val (type, name) = data.pathSegments
        val id = resources.getIdentifier(name, type, packageName)
        // getIdentifier returns 0 when no resource matches, so an unknown type or name throws
        // IllegalStateException here.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("android.resource://$packageName/$id")
    }
}
