package imagekeys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.j_2

class ResourceKeyer : ImageKeyer<Uri> {

    /**
     * Only android.resource URIs get a suffix; other URIs key as their plain string form.
     */
    override fun key(data: Uri, options: j_2): String {
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // For resources only the night-mode bits of uiMode go into the key.
            val uiMode = options.a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Example: in night mode the key is the URI followed by "-32".
            return "$data-$uiMode"
        } else {
            return data.toString()
        }
    }
}
