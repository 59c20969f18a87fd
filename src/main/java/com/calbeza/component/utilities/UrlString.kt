/*
 * Immutable URL text with helpers for the query, separators, protocol and case, each returning a
 * new UrlString rather than editing this one. Every instance normalizes its text on construction,
 * so each result is normalized again. Query parsing lives in splitArguments, which containsKey and
 * getParamVal build on. applyParam uses getParamVal to decide whether to append a parameter or
 * replace it.
 */
package com.calbeza.component.utilities

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.LinkedList
import java.util.Locale

class UrlString(urlParam: String = "") {
    private val url: String = urlParam
        .replace(" ", "")
        .replace(Regex("(?<!:)//"), "/")

    /**
     * Uses "&" once the text holds a '?', and otherwise starts the query with '?'.
     */
    fun appendArguments(args: String?): UrlString = UrlString("$url${if (url.indexOf("?") != -1) "&" else "?"}$args")

    /**
     * Adds a trailing '/' only to a path with no query, so "a/b?x=1" is returned unchanged.
     */
    fun appendUrlSeparator(): UrlString = if (!url.endsWith("/") && !hasArguments()) "$url/".asUrlString() else this

    /**
     * A new key goes before the first '#', so "a?x=1#top" with y=2 gives "a?x=1&y=2#top". For an
     * existing key, every occurrence of "key" with any value is replaced.
     */
    fun applyParam(key: String, value: String): UrlString {
        // A key present without a value parses as the string "null", which still takes the replace
        // branch.
        val paramVal = getParamVal(key)

        return UrlString(
            if (paramVal == null) {
                val paramFormat = StringBuilder().also { builder ->
                    builder.append(if(hasArguments()) "&" else "?")
                    builder.append(key).append("=%s")
                }.toString()

                val positionBeforeAnchor = url.indexOf("#")

                if(positionBeforeAnchor != -1) {
                    val beforeAnchor = url.substring(0, positionBeforeAnchor)
                    val afterAnchor = url.substring(positionBeforeAnchor)

                    "$beforeAnchor${String.format(Locale.US, paramFormat, value)}$afterAnchor"
                }
                else
                    url + String.format(Locale.US, paramFormat, value)
            }
            else {
                // Matches the key right after '?' or '&', with an optional "=value" running up to
                // the next '&' or '#'; for example, "a?x=1&y=2" with x set to 5 gives "a?x=5&y=2".
                // The replacement is escaped so that '$' or '\' in the value stays literal.
                val fullParam = Regex("(?<=[?&])${Regex.escape(key)}(=[^&#]*)?(?=[&#]|\$)")
                val replaceVal = "$key=$value"

                url.replace(fullParam, Regex.escapeReplacement(replaceVal))
            }
        )
    }

    /**
     * Plain substring test on the whole URL, while containsKey checks parsed query keys.
     */
    operator fun contains(key: String): Boolean = url.contains(key)

    fun endsWith(key: String): Boolean = url.endsWith(key)

    fun prependUrlSeparator(): UrlString = if (!hasProtocol() && !url.startsWith("/")) "/$url".asUrlString() else this

    fun removePrefixUrlSeparator(): UrlString = if (url.startsWith("/")) url.drop(1).asUrlString() else this

    fun removeSuffixUrlSeparator(): UrlString = if (url.endsWith("/")) url.dropLast(1).asUrlString() else this

    /**
     * Replace all instances that match by Regular Expressions
     *
     * @param oldOccurrence The Pattern to look for
     * @param newOccurrence The String to replace with
     */
    fun replaceIgnoreCase(oldOccurrence: String, newOccurrence: String): UrlString =
        UrlString(if ("(?i)$oldOccurrence".toRegex().containsMatchIn(url)) url.replace("(?i)$oldOccurrence".toRegex(), newOccurrence) else url)

    fun startsWith(key: String): Boolean = url.startsWith(key)

    /**
     * Both sides are lowercased with the device's default locale.
     */
    fun containsIgnoreCase(key: String): Boolean = toLowerCase().contains(key.lowercase(Locale.getDefault()))

    fun containsKey(key: String): Boolean = splitArguments().containsKey(key)

    fun endsWithIgnoreCase(key: String): Boolean = toLowerCase().endsWith(key.lowercase(Locale.getDefault()))

    /**
     * Equal only to another instance of exactly this class with the same normalized text, and
     * hashCode uses that same text.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true else !(javaClass != other?.javaClass) && url == (other as UrlString).url

    /**
     * Returns the text after the first '?', fragment included, so "a?x=1#top" gives "x=1#top"; the
     * result is null when '?' is the last character.
     */
    fun getArguments(): UrlString? =
        if (hasArguments()) {
            url.indexOf('?').let {
                if (url.length > it + 1) url.substring(it + 1).asUrlString() else null
            }
        } else null

    /**
     * Only the first value of a repeated key is returned.
     */
    fun getParamVal(paramName: String): String? {
        val paramVals = splitArguments()[paramName]
        return if (paramVals != null) paramVals[0] else null
    }

    fun getProtocol(): UrlString? =
        if (hasProtocol()) {
            val protocolValue = url.substring(0, url.indexOf("://"))
            protocolValue.asUrlString()
        } else null

    fun hasArguments(): Boolean = url.indexOf('?') != -1

    fun hasProtocol(): Boolean = url.indexOf("://") != -1

    override fun hashCode(): Int = url.hashCode()

    /**
     * Checks whether the given url matches this [UrlString], but ignores casing and parameters.
     */
    fun isEqualIgnoringCaseAndArgs(url2: UrlString): Boolean =
        removeArguments().toLowerCase() == url2.removeArguments().toLowerCase()

    /**
     * Removes the arguments from the url string
     *
     * @return A URLString without args
     */
    fun removeArguments(): UrlString =
        if (hasArguments()) url.substring(0, url.indexOf('?')).asUrlString()
        else this

    /**
     * Removes any duplicate URL separators that are used as part of the URL but not as part of the protocol e.g. https://
     */
    fun removeDuplicateUrlSeparators(): UrlString =
        url.replace(Regex("(?<!:)//"), "/").asUrlString()

    /**
     * Splits the query on '&' into keys mapped to their values in the order seen; for example,
     * "x=1&x=2&f" gives x=[1,2] and f=["null"]. Keys and values are URL-decoded as UTF-8. A key
     * with no '=', or with '=' first, is kept raw. A missing or empty value is stored as "null",
     * and a value that fails decoding is kept raw.
     */
    fun splitArguments(): Map<String, List<String>> {
        val args = mutableMapOf<String, MutableList<String>>()
        val argumentsString = getArguments()

        if (argumentsString != null) {
            val split = argumentsString.toString().split("&".toRegex()).toTypedArray()
            try {
                for (arg in split) {
                    val indOfEqual = arg.indexOf("=")
                    val key = if (indOfEqual > 0) {
                        URLDecoder.decode(arg.substring(0, indOfEqual), StandardCharsets.UTF_8.name())
                    } else {
                        arg
                    }
                    if (!args.containsKey(key)) args[key] = LinkedList()
                    val value = if (indOfEqual > 0 && arg.length > indOfEqual + 1) {
                        try {
                            URLDecoder.decode(arg.substring((indOfEqual + 1)), StandardCharsets.UTF_8.name())
                        } catch (e: IllegalArgumentException) {
                            arg.substring(indOfEqual + 1)
                        }
                    } else {
                        "null"
                    }
                    args[key]!!.add(value)
                }
            } catch (e: UnsupportedEncodingException) {
                // Ignored
            }
        }

        return args
    }

    fun startsWithIgnoreCase(key: String): Boolean = toLowerCase().startsWith(key.lowercase(Locale.getDefault()))

    fun toLowerCase(): UrlString = url.lowercase(Locale.getDefault()).asUrlString()

    override fun toString(): String = url
}
