/*
 * Wraps an OkHttp Cookie so that hash sets treat two cookies as one entry when their name, domain,
 * path, secure and hostOnly match.
 */
package com.calbeza.net.cookiemgr.internal.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
*  Wraps a cookie so it can be kept in a hash set; equality compares only some of the cookie's fields.
*/
public final class CookieEntry {
	private Cookie cookie;

	public CookieEntry(Cookie cookie) {
		this.cookie = cookie;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof CookieEntry)) return false;
		CookieEntry e = (CookieEntry) other;
		// Value and expiry are ignored, so "id=1" and a later "id=2" with the same domain and path
		// are equal.
		return e.cookie.name().equals(this.cookie.name())
				&& e.cookie.domain().equals(this.cookie.domain())
				&& e.cookie.path().equals(this.cookie.path())
				&& e.cookie.secure() == this.cookie.secure()
				&& e.cookie.hostOnly() == this.cookie.hostOnly();
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so equal entries hash alike.
		int hash = 17;
		hash = 31 * hash + cookie.name().hashCode();
		hash = 31 * hash + cookie.domain().hashCode();
		hash = 31 * hash + cookie.path().hashCode();
		hash = 31 * hash + (!cookie.secure() ? 1 : 0);
		return 31 * hash + (!cookie.hostOnly() ? 1 : 0);
	}

	public Cookie getCookie() {
		return cookie;
	}

	/**
	 * Keeps the input order and wraps every cookie, duplicates included.
	 */
	public static List<CookieEntry> decorateAll(Collection<Cookie> cookies) {
		List<CookieEntry> cookieEntries = new ArrayList<>(cookies.size());
		for (Cookie cookie : cookies) {
			cookieEntries.add(new CookieEntry(cookie));
		}
		return cookieEntries;
	}

	@Override
	@NonNull
	public String toString() {
		return cookie.toString();
	}
}
