/*
 * Builds the full offers page URL from an optional incoming URL. The input is made relative to the
 * base web product URL, merged with the promotion root path and its query arguments, given a
 * bottom padding parameter, passed through the client constants' complete-URL step, and then
 * prefixed with the base web product URL again. All configuration is read from
 * AppDepComponent.componentDep on each call, so nothing is cached between calls.
 */
package app.offers

import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.interfaces.GameServicesFacade
import com.calbeza.component.utilities.UrlString
import com.calbeza.component.utilities.asUrlString

class OffersUrlProvider {
    private companion object {
        const val ARGS_DIVIDER = "?"
        const val AND_DIVIDER = "&"
        const val EQ = "="
        const val PROTOCOL_DELIMITER = "://"
        const val URL_SEPARATOR = '/'
        const val BOTTOM_PADDING_PARAMETER = "bottompadding"
    }

    private fun contentProviderInterface(): GameServicesFacade = AppDepComponent.componentDep.contentProviderInterface

    private fun baseWebProductUrl(): String = AppDepComponent.componentDep.clientConstantsInterface.baseWebProductURL

    /**
     * getDimension gives pixels and dividing by density gives dp, truncated by toInt, e.g. 96px at
     * density 2.0 yields "48".
     */
    private fun bottomPaddingParameterValue(): String {
        val bottomPadding = AppDepComponent.componentDep.resources.getDimension(DimenResourceIds.offers_bottom_offset)
        val bottomPaddingRelativeLength = AppDepComponent.componentDep.resources.displayMetrics.density
        return (bottomPadding / bottomPaddingRelativeLength).toInt().toString()
    }

    private fun getUrlWithoutBaseWebProductUrl(url: String): UrlString {
        // convert to relative url, if appropriate.
        var urlWithoutBaseWebProductUrl = url.replace(baseWebProductUrl(), "/", false).asUrlString()
        var isExternal = false
        if (urlWithoutBaseWebProductUrl.hasProtocol()) {
            var separatorSlashCount = 0
            for (i in url.indices) {
                if (url[i] == URL_SEPARATOR) {
                    ++separatorSlashCount
                }
            }
            if (separatorSlashCount > 2) {
                // url still holds a protocol and a path outside the base web product url
                isExternal = true
            }
        }
        if (isExternal) {
            // strip the protocol and re-root the remaining url
            var urlWithoutProtocol = url.replace(urlWithoutBaseWebProductUrl.getProtocol().toString() + PROTOCOL_DELIMITER, "", false)
            urlWithoutProtocol = urlWithoutProtocol.substringAfter(URL_SEPARATOR)
            urlWithoutBaseWebProductUrl = urlWithoutProtocol.asUrlString().prependUrlSeparator()
        }
        return urlWithoutBaseWebProductUrl
    }

    private fun promotionRootUrl(): UrlString {
        return contentProviderInterface().promotionRootURL.asUrlString()
    }

    /**
     * The root path is left out when part2's path already starts with it, ignoring case, so
     * "/promo" with "/promo/x" does not become "/promo/promo/x"; doubled separators from the joins
     * are collapsed at the end.
     */
    private fun combineRelativeUrls(part1: UrlString, part2: UrlString): UrlString {
        val url = StringBuilder()
        val part1WithoutArgs = part1.removeArguments().removeSuffixUrlSeparator()
        val part2WithoutArgs = part2.removeArguments()
        if (!part2WithoutArgs.startsWithIgnoreCase(part1WithoutArgs.toString())) {
            url.append(part1WithoutArgs)
        }
        url.append(URL_SEPARATOR)
        url.append(part2WithoutArgs)
        url.append(combineArgs(part1, part2))
        return url.asUrlString().removeDuplicateUrlSeparators()
    }

    /**
     * All of part1's arguments are kept as one block, and part2 adds only the first value of each
     * key.
     */
    private fun combineArgs(part1: UrlString, part2: UrlString): String {
        val args = StringBuilder()
        val part1Args = part1.getArguments()
        if (part1Args != null) {
            args.append(ARGS_DIVIDER).append(part1Args)
        }
        if (!part2.toString().isBlank()) {
            val part2Args = part2.splitArguments()
            for ((key, value) in part2Args) {
                val arg = "$key$EQ${value[0]}"
                // The check is a substring match on the text built so far, so an argument already
                // present is not added twice.
                if (args.indexOf(arg) == -1) {
                    if (!args.isBlank()) {
                        args.append(AND_DIVIDER)
                    } else {
                        args.append(ARGS_DIVIDER)
                    }
                    args.append(arg)
                }
            }
        }
        return args.toString()
    }

    private fun applyBottomPadding(url: UrlString): UrlString = url.applyParam(BOTTOM_PADDING_PARAMETER, bottomPaddingParameterValue())

    private fun applyGn(url: UrlString): UrlString =
        AppDepComponent.componentDep.clientConstantsInterface.getCompleteWebProductURL(url.toString()).asUrlString()

    private fun applyEmbedded(url: UrlString): UrlString = url

    private fun asOffersWebViewUrlData(url: UrlString): OffersWebViewUrlData = OffersWebViewUrlData(
        url = url.toString()
    )

    /**
     * A null or blank url yields the promotion root alone; otherwise the incoming url is merged
     * under that root.
     */
    fun getAsOffersUrl(url: String?): UrlString {
        val suffix: UrlString = applyGn(applyEmbedded(applyBottomPadding(if (!url.isNullOrBlank()) {
            combineRelativeUrls(promotionRootUrl(), getUrlWithoutBaseWebProductUrl(url))
        } else {
            promotionRootUrl()
        })
        )).removePrefixUrlSeparator()
        return UrlString("${baseWebProductUrl()}$suffix")
    }

    fun getAsOffersWebViewUrlData(url: String?): OffersWebViewUrlData = asOffersWebViewUrlData(getAsOffersUrl(url))

    val asRootOffersPageUrlData : OffersWebViewUrlData
        get() = getAsOffersWebViewUrlData(null)
}
