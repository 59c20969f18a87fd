/*
 * Process-wide cookie holder that owns one WebViewSyncCookieJar and one java.net CookieManager,
 * which it installs as the JVM default CookieHandler. The jar is built from a synchronized
 * in-memory cache and a persistor made from the Context. OkHttp reads and writes through the jar,
 * and the jar mirrors each change into the WebView cookie store. Every read goes through
 * getCookies, which also prunes expired cookies from the jar. Mutating methods hold the jar's lock
 * object so that reading, pruning and writing happen as one step.
 * giveCookieTo_HttpUrlConnection_CookieHandler copies a chosen cookie into the java.net store for
 * HttpURLConnection traffic.
 */
package app.cookies;

import android.content.Context;

import androidx.annotation.NonNull;

import app.cookiejar.CookieUtils;
import app.cookies2.SharedPrefsCookiePersistor;

import com.calbeza.net.cookiemgr.internal.cache.SynchronizedCookieCache;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class AppCookieManager {
    private static final String TAG = "b";
    /**
     * Created on first use and guarded by the class monitor.
     */
    private static AppCookieManager sharedInstance;
    private WebViewSyncCookieJar cookieJar;
    private CookieManager cookieManager;

    /**
     * Each instance creation replaces the JVM-wide default CookieHandler, so an earlier default
     * handler stops receiving cookies.
     */
    private AppCookieManager(Context context) {
        SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(context);
        SynchronizedCookieCache synchronizedCookieCache = new SynchronizedCookieCache();
        this.cookieJar = new WebViewSyncCookieJar(synchronizedCookieCache, sharedPrefsCookiePersistor);
        // A null store makes CookieManager use its default in-memory store; ACCEPT_ALL keeps
        // cookies from every host.
        CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        this.cookieManager = cookieManager;
        CookieHandler.setDefault(cookieManager);
    }

    /**
     * The Context is used only on the first call; later calls return the existing instance and
     * ignore it. The static synchronized method and the inner block lock the same class monitor.
     */
    public static synchronized AppCookieManager getInstance(Context context) {
        AppCookieManager appCookieManager;
        synchronized (AppCookieManager.class) {
            if (sharedInstance == null) {
                sharedInstance = new AppCookieManager(context);
            }
            appCookieManager = sharedInstance;
        }
        return appCookieManager;
    }

    public void clearCookies() {
        synchronized (this.cookieJar.getCookieLockObject()) {
            this.cookieJar.clear();
        }
    }

    public CookieJar getCookieJar() {
        return this.cookieJar;
    }

    /**
     * Splits the jar's cookies into valid and expired while holding the lock. Expired ones are
     * removed from the jar, which also rebuilds the WebView cookies. Returns a new list that holds
     * only valid cookies. An empty jar yields an empty list without calling removeCookies.
     */
    public List<Cookie> getCookies() {
        synchronized (this.cookieJar.getCookieLockObject()) {
            Iterator<Cookie> cookieIterator = this.cookieJar.getCookieIterator();
            ArrayList<Cookie> validCookies = new ArrayList<>();
            ArrayList<Cookie> expiredCookies = new ArrayList<>();
            while (cookieIterator.hasNext()) {
                Cookie next = cookieIterator.next();
                if (CookieUtils.isCookieExpired(next)) {
                    expiredCookies.add(next);
                } else {
                    validCookies.add(next);
                }
            }
            if (!expiredCookies.isEmpty()) {
                this.cookieJar.removeCookies(expiredCookies);
            }
            return validCookies;
        }
    }

    /**
     * Finds the first unexpired cookie whose name matches case-insensitively and adds it to the
     * java.net store with a null URI. If no cookie matches, nothing changes.
     */
    public void giveCookieTo_HttpUrlConnection_CookieHandler(@NonNull String name) {
        Iterator<Cookie> it = getCookies().iterator();
        Cookie match = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Cookie next = it.next();
            if (next.name().equalsIgnoreCase(name)) {
                match = next;
                break;
            }
        }
        if (match != null) {
            this.cookieManager.getCookieStore().add(null, CookieExtensionsKt.asHttpCookie(match));
        }
    }

    /**
     * Looks for the first "pstk" cookie, case-insensitively, and derives a gstk cookie from it. If
     * there is no pstk cookie, or the derivation returns null, the cookies stay as they are. Java
     * monitors are reentrant, so the nested getCookies and clearCookies calls can take the lock
     * again on this thread.
     */
    public void regenerateGstkCookie() {
        synchronized (this.cookieJar.getCookieLockObject()) {
            Iterator<Cookie> it = getCookies().iterator();
            Cookie pstk = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Cookie next = it.next();
                if (next.name().equalsIgnoreCase("pstk")) {
                    pstk = next;
                    break;
                }
            }
            Cookie generateGstkFromPstk = pstk != null ? CookieExtensionsKt.generateGstkFromPstk(pstk) : null;
            if (generateGstkFromPstk != null) {
                // Existing gstk cookies are removed first, so the new one does not sit beside
                // stale copies.
                clearCookies("gstk");
                // The cookie is saved under an https URL on its own domain. It is then set in the
                // WebView again under a scheme chosen by its secure flag.
                HttpUrl gstkUrl = new HttpUrl.Builder().scheme("https").host(generateGstkFromPstk.domain()).build();
                this.cookieJar.saveFromResponse(gstkUrl, Collections.singletonList(generateGstkFromPstk));
                this.cookieJar.addCookieToWebView(generateGstkFromPstk);
            }
        }
    }

    /**
     * Moves every cookie named name onto the root domain of domain. The candidates are the WebView
     * cookies for url, when url is non-null, and the jar cookies not already on that root. For
     * example, a jar cookie sid on a subdomain is replaced by a clone on the root domain. A sid
     * cookie already on the root is left in place. WebView matches are always re-cloned, even if
     * they already sit on the root.
     */
    public void syncCookie(String name, String domain, HttpUrl url) {
        synchronized (this.cookieJar.getCookieLockObject()) {
            String rootDomain = CookieExtensionsKt.rootDomain(Cookie.Companion, domain);
            ArrayList<Cookie> newCookies = new ArrayList<>();
            ArrayList<Cookie> oldCookies = new ArrayList<>();
            if (url != null) {
                for (Cookie cookie : this.cookieJar.convertCookieStringToCookieList(this.cookieJar.getWebViewCookiesString(url), url)) {
                    if (cookie.name().equalsIgnoreCase(name)) {
                        newCookies.add(CookieExtensionsKt.clone(cookie, rootDomain));
                        oldCookies.add(cookie);
                    }
                }
            }
            for (Cookie cookie : getCookies()) {
                if (cookie.name().equalsIgnoreCase(name) && !cookie.domain().equalsIgnoreCase(rootDomain)) {
                    newCookies.add(CookieExtensionsKt.clone(cookie, rootDomain));
                    oldCookies.add(cookie);
                }
            }
            this.cookieJar.syncCookies(oldCookies, newCookies);
        }
    }

    public void syncCookies(String fromDomain, String toDomain) {
        synchronized (this.cookieJar.getCookieLockObject()) {
            String rootDomain = CookieExtensionsKt.rootDomain(Cookie.Companion, fromDomain);
            List<Cookie> cookies = getCookies();
            ArrayList<Cookie> newCookies = new ArrayList<>();
            ArrayList<Cookie> oldCookies = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie.domain().contains(rootDomain)) {
                    String targetRootDomain = CookieExtensionsKt.rootDomain(Cookie.Companion, toDomain);
                    newCookies.add(CookieExtensionsKt.isOnRootDomain(cookie) ? CookieExtensionsKt.clone(cookie, targetRootDomain) : CookieExtensionsKt.clone(cookie, fromDomain, toDomain));
                    oldCookies.add(cookie);
                }
            }
            this.cookieJar.syncCookies(oldCookies, newCookies);
        }
    }

    /**
     * Removes every cookie whose name matches any of names, case-insensitively. A name given twice
     * adds the same cookie twice to toRemove. With no names, an empty list is still passed to
     * removeCookies, which rebuilds the WebView cookies all the same.
     */
    public void clearCookies(String... names) {
        synchronized (this.cookieJar.getCookieLockObject()) {
            List<Cookie> cookies = getCookies();
            ArrayList<Cookie> toRemove = new ArrayList<>();
            for (String name : names) {
                for (Cookie cookie : cookies) {
                    if (cookie.name().equalsIgnoreCase(name)) {
                        toRemove.add(cookie);
                    }
                }
            }
            this.cookieJar.removeCookies(toRemove);
        }
    }
}
