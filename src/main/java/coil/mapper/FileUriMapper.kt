package coil.mapper

import android.net.Uri
import coil.request.j_2
import java.io.File

/** Converts file [Uri]s and scheme-less absolute paths to [File]s. */
internal class FileUriMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: j_2): File? {
        // File URIs whose first segment is android_asset are never mapped here.
        val isAssetUri = data.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset"
        val isApplicable = !isAssetUri &&
            data.scheme.let { it == null || it == "file" } &&
            data.path.orEmpty().startsWith('/') &&
            data.pathSegments.firstOrNull() != null
        if (isApplicable) {
            // Without a scheme the whole input is taken as a path on disk.
            if (data.scheme != "file") {
                // The raw text is used, for example "/data/x.png".
                return File(data.toString())
            }
            val path = data.path
            if (path != null) {
                return File(path)
            }
        }
        return null
    }
}
