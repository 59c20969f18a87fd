/*
 * OkHttp cookie jar, built on CookieUtils, that keeps the Android WebView cookie store in step
 * with its own cache and store. On writes, saveFromResponse sets each cookie in the WebView and
 * then in the base class. removeCookies and syncCookies update the base class, then wipe every
 * WebView cookie and re-add each cookie the jar still holds. clear empties both sides. On reads,
 * loadForRequest merges the two sides, letting WebView cookies override same-named base cookies.
 * All work runs under the base class lock object, and flush writes WebView changes to persistent
 * storage.
 */
package app.cookies;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import app.cookiejar.CookieUtils;
import app.cookies2.CookieStore;

import com.calbeza.net.cookiemgr.internal.cache.CookieCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class WebViewSyncCookieJar extends CookieUtils {
    private static final String COOKIE_DELIMITER = ";";
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String LOG_TAG = "c";
    private final CookieManager webViewCookieManager;

    /**
     * The WebView store is flushed once here, as soon as the jar is built.
     */
    public WebViewSyncCookieJar(CookieCache cookieCache, CookieStore cookieStore) {
        super(cookieCache, cookieStore);
        this.webViewCookieManager = createWebViewCookieManager();
        sync();
    }

    /**
     * Re-adds every cookie the jar holds to the WebView, flushing after each one.
     */
    private void addCookiesToWebView() {
        Iterator<Cookie> cookieIterator = getCookieIterator();
        while (cookieIterator.hasNext()) {
            addCookieToWebView(cookieIterator.next());
        }
    }

    /**
     * Turns on cookie acceptance for the process-wide WebView CookieManager when one is returned.
     */
    private CookieManager createWebViewCookieManager() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setAcceptCookie(true);
        }
        return cookieManager;
    }

    @NonNull
    private String formatDomainForSetCookie(Cookie cookie) {
        String domain = cookie.domain();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(cookie.secure() ? HTTPS : HTTP);
        sb2.append(domain);
        return sb2.toString();
    }

    private void removeWebViewCookies() {
        removeWebViewCookies(null);
    }

    private void sync() {
        synchronized (getCookieLockObject()) {
            this.webViewCookieManager.flush();
        }
    }

    /**
     * Writes a single cookie to the WebView only, leaving the jar unchanged. It then drops expired
     * WebView cookies and flushes.
     */
    public void addCookieToWebView(Cookie cookie) {
        this.webViewCookieManager.setCookie(formatDomainForSetCookie(cookie), CookieExtensionsKt.toCookieStringWithDefaultSameSite(cookie));
        this.webViewCookieManager.removeExpiredCookie();
        sync();
    }

    /**
     * Clears the base store first, then removes all WebView cookies, then flushes, all under one
     * lock.
     */
    @Override // app.cookiejar.CookieUtils
    public void clear() {
        synchronized (getCookieLockObject()) {
            super.clear();
            removeWebViewCookies();
            sync();
        }
    }

    /**
     * Splits a WebView cookie header such as "a=1; b=2" on semicolons and parses each part against
     * url. A null or empty string gives an empty list. For an HTTPS url, each parsed cookie is
     * re-cloned with its own domain and a true flag.
     */
    @NonNull
    public List<Cookie> convertCookieStringToCookieList(String cookieString, HttpUrl url) {
        ArrayList<Cookie> cookies = new ArrayList<>();
        if (cookieString != null && !cookieString.isEmpty()) {
            for (String part : cookieString.split(COOKIE_DELIMITER)) {
                Cookie.Companion companion = Cookie.Companion;
                Cookie cookie = Cookie.parse(url, part);
                // Unparseable parts yield null and are skipped
                if (url.isHttps() && cookie != null) {
                    cookie = CookieExtensionsKt.clone(cookie, cookie.domain(), true);
                }
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    public String getWebViewCookiesString(HttpUrl url) {
        String cookie;
        synchronized (getCookieLockObject()) {
            cookie = this.webViewCookieManager.getCookie(url.toString());
        }
        return cookie;
    }

    /**
     * Starts from the base class cookies for url. For each cookie the WebView returns, the first
     * base cookie with the same name, compared case-insensitively, is removed. Breaking right
     * after the removal keeps the iterator from being used again. The WebView cookies are appended
     * at the end. For example, base sid=old and lang=en with WebView sid=new gives lang=en then
     * sid=new.
     */
    @Override // app.cookiejar.CookieUtils, okhttp3.CookieJar
    @NonNull
    public List<Cookie> loadForRequest(HttpUrl url) {
        synchronized (getCookieLockObject()) {
            ArrayList<Cookie> cookies = new ArrayList<>(super.loadForRequest(url));
            List<Cookie> webViewCookies = convertCookieStringToCookieList(this.webViewCookieManager.getCookie(url.toString()), url);
            ArrayList<Cookie> replacements = new ArrayList<>(webViewCookies.size());
            for (Cookie webViewCookie : webViewCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Cookie existing = it.next();
                    if (existing.name().equalsIgnoreCase(webViewCookie.name())) {
                        cookies.remove(existing);
                        break;
                    }
                }
                replacements.add(webViewCookie);
            }
            cookies.addAll(replacements);
            return cookies;
        }
    }

    /**
     * Wiping all WebView cookies and re-adding the survivors keeps the WebView store equal to the
     * jar after the removal.
     */
    @Override // app.cookiejar.CookieUtils
    public void removeCookies(List<Cookie> list) {
        synchronized (getCookieLockObject()) {
            super.removeCookies(list);
            removeWebViewCookies();
            addCookiesToWebView();
        }
    }

    /**
     * Each WebView cookie is set against the response URL, not the cookie's domain. The base class
     * stores the cookies next, and the flush comes last.
     */
    @Override // app.cookiejar.CookieUtils, okhttp3.CookieJar
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
        synchronized (getCookieLockObject()) {
            String urlString = url.toString();
            Iterator<Cookie> it = list.iterator();
            while (it.hasNext()) {
                this.webViewCookieManager.setCookie(urlString, CookieExtensionsKt.toCookieStringWithDefaultSameSite(it.next()));
            }
            super.saveFromResponse(url, list);
            sync();
        }
    }

    /**
     * The base class applies the replacement first; the WebView is then rebuilt from the updated
     * jar.
     */
    @Override // app.cookiejar.CookieUtils
    public void syncCookies(List<Cookie> oldCookies, List<Cookie> newCookies) {
        synchronized (getCookieLockObject()) {
            super.syncCookies(oldCookies, newCookies);
            removeWebViewCookies();
            addCookiesToWebView();
        }
    }

    private void removeWebViewCookies(ValueCallback<Boolean> valueCallback) {
        synchronized (getCookieLockObject()) {
            this.webViewCookieManager.removeAllCookies(valueCallback);
        }
    }
}
