/*
 * Writes data to a file using the given options and returns whether encoding succeeded.
 */
package image.pipeline;

import androidx.annotation.NonNull;

import java.io.File;

public interface ResourceEncoder<T> {

	boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
