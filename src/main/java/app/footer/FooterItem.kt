/*
 * Holds the footer, optional help links and page name shown by one footer row.
 */
package app.footer

import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.feeds.HelpLinksDictionary

class FooterItem @JvmOverloads constructor(
        val nativeFooter: NativeFooter?, val helpLinksList: List<HelpLinksDictionary>? = null, val pageName: String = "") : AdapterItem
