/*
 * Cache key contract: a key writes its bytes into a MessageDigest, redeclares equals and hashCode,
 * and shares UTF-8 as its charset.
 */
package image.pipeline;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key2 {

	Charset charset = Charset.forName("UTF-8");

	void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

	@Override
	boolean equals(Object o);

	@Override
	int hashCode();
}
