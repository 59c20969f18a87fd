/*
 * Declares storage for OkHttp cookies: save, load, remove or clear them.
 */
package app.cookies2;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookieStore {

    void saveAll(Collection<Cookie> cookies);

    List<Cookie> loadAll();

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
