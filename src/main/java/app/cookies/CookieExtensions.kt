/*
 * Extension functions that copy, rename and convert okhttp Cookie objects, plus helpers that work
 * on domain labels. Copies made by generateGstkFromPstk and clone give non-persistent cookies a
 * fixed expiry one day after the call. The domain-swapping clone rewrites the domain and passes it
 * on to the other clone.
 */
package app.cookies

import java.net.HttpCookie
import okhttp3.Cookie

// Call this on a pstk Cookie to create a gstk Cookie
fun Cookie.generateGstkFromPstk(): Cookie {
	return Cookie.Builder().apply {
		name(SESSION_GSTK)
		value(this@generateGstkFromPstk.value)
		domain(this@generateGstkFromPstk.domain)
		path(this@generateGstkFromPstk.path)
		// Session cookies have no usable expiry, so the copy gets the current time plus 86,400,000
		// ms.
		expiresAt(
			if (this@generateGstkFromPstk.persistent) {
				this@generateGstkFromPstk.expiresAt
			} else {
				System.currentTimeMillis() + DEFAULT_EXPIRY_MS
			}
		)
		if (this@generateGstkFromPstk.secure) {
			secure()
		}
	}.build()
}

// Determines if the domain is a root domain (two labels) or a sub domain
fun Cookie.isOnRootDomain() =
	domain.split(".").size == 2

/**
 * Keeps the last two labels, so "a.b.example.com" gives "example.com".
 */
fun Cookie.Companion.rootDomain(domain: String) =
	domain.split(".").takeLast(2).joinToString(".")

fun Cookie.asHttpCookie(): HttpCookie {
	return HttpCookie(name, value).apply {
		domain = ".${this@asHttpCookie.domain}"
		path = this@asHttpCookie.path
		secure = this@asHttpCookie.secure
		// Remaining lifetime in whole seconds, so 90,500 ms left gives 90.
		val maxAge = (expiresAt - System.currentTimeMillis()) / 1000
		setMaxAge(maxAge)
	}
}

// Adds the SameSite=None; portion to the cookie string AFTER it's generated
fun Cookie.toCookieStringWithDefaultSameSite(): String {
	return with(toString()) {
		// Both checks ignore case on the serialized cookie, so the attribute is added only to
		// secure cookies and is never added twice.
		if (contains(SECURE_FLAG, true) && !contains(SAMESITE_FLAG, true)) {
			"$this; $SAMESITE_FLAG=$SAMESITE_NONE;"
		} else {
			this
		}
	}
}

@JvmOverloads
fun Cookie.clone(
	overriddenDomain: String? = null,
	newSecure: Boolean = false
): Cookie {

	return Cookie.Builder().also { builder ->
		builder.name(name)
		builder.value(value)
		builder.domain(
			if (overriddenDomain.isNullOrEmpty()) {
				domain
			} else {
				overriddenDomain
			}
		)
		builder.path(path)
		builder.expiresAt(if (persistent) expiresAt else System.currentTimeMillis() + DEFAULT_EXPIRY_MS)
		// The copy stays secure if the source was; newSecure can only add the flag.
		if (secure || newSecure) {
			builder.secure()
		}
	}.build()
}

@JvmOverloads
fun Cookie.clone(
	fromSubDomain: String,
	toSubDomain: String,
	newSecure: Boolean = false
): Cookie = clone(domain.replace(fromSubDomain, toSubDomain, ignoreCase = false), newSecure)

private const val SAMESITE_FLAG = "SameSite"
private const val SAMESITE_NONE = "None"
const val SESSION_GSTK = "gstk"
const val SESSION_PSTK = "pstk"
private const val SECURE_FLAG = "secure"
private const val DEFAULT_EXPIRY_MS = 24 * 60 * 60 * 1000
