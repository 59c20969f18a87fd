/*
 * Decides whether a URL string counts as an external link. It parses the string as a URI and tests
 * it against the rule list from the content provider, stopping at the first rule that matches. A
 * string that does not parse is never external. checkRule splits each test into host, path and
 * query. It uses isMatching for wildcard comparisons, with slash-trimmed strings on both sides.
 */
package com.calbeza.orchestrator.managers;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.feeds.FeedUrl;

import java.net.URI;
import java.net.URISyntaxException;

public final
class ExternalLinkChecker
{
    private static final String EMPTY_STR = "";
    
    /**
     * Removes one leading slash and one trailing slash, so "/games/" becomes "games". Inner
     * slashes stay.
     */
    private static final String TRIM_SLASHES_REGEX = "/$|^/";
    /**
     * Regex form of '*', needed because replaceAll and split take patterns. WILDCARD_CHAR is the
     * literal form used for startsWith and endsWith.
     */
    private static final String WILDCARD_CHAR_REGEX = "\\*";
    
    private static final String WILDCARD_CHAR = "*";

	// A rule applies when host, path and query of the URL all satisfy the rule's parts
	private
	boolean
	checkRule
	        (
	                final FeedUrl feedUrl,
	                final URI webViewUrlUri
	        )
	{
		// A null rule leaves this false, so that rule never matches.
		boolean handle = false;
			
		if(feedUrl != null)
		{
			final String webViewUrlHost = webViewUrlUri.getHost();
			final String webViewUrlPath = webViewUrlUri.getPath();
			final String webViewUrlQuery = webViewUrlUri.getQuery();
			final String feedUrlHost = feedUrl.getHost();
			final String feedUrlPath = feedUrl.getPath();
			final String feedUrlQuery = feedUrl.getQuery();

			boolean handleHost = webViewUrlHost != null &&
			                     (
							             isMatching(feedUrlHost,webViewUrlHost) ||
							             feedUrlHost == null ||
							             feedUrlHost.isEmpty()  ||
							             feedUrlHost.contains(webViewUrlHost) ||
							             webViewUrlHost.contains(feedUrlHost)
							     );
			
			// Both paths are slash-trimmed before comparison, so "/lobby/" and "lobby" compare
			// equal.
			String url = webViewUrlPath != null && !webViewUrlPath.isEmpty() ? webViewUrlUri.getPath().replaceAll(TRIM_SLASHES_REGEX,EMPTY_STR) : webViewUrlPath;
			String feedUrlPathRepl = feedUrlPath != null && !feedUrlPath.isEmpty() ? feedUrl.getPath().replaceAll(TRIM_SLASHES_REGEX,EMPTY_STR) : feedUrlPath;
			
			// A rule with no path accepts any URL path, including an empty one.
			boolean handlePath = feedUrlPathRepl == null || feedUrlPathRepl.isEmpty();
			
			if(isMatching(feedUrlPathRepl,url))
			{
				handlePath = true;
			}
			else if(feedUrlPathRepl != null && !feedUrlPathRepl.isEmpty())
			{
				// If the rule has a path but the URL path is empty, handlePath stays false.
				// Otherwise the URL path passes when it is a substring of the rule path: URL "a"
				// passes against rule "a/b".
				if(url != null && !url.isEmpty())
				{
					handlePath = feedUrlPathRepl.contains(url);
				}
			}
			
			// A null rule query ignores the URL query. An empty rule query requires the URL to
			// have no query. Any other rule query goes through wildcard matching.
			if(feedUrlQuery == null)
			{
				handle = handleHost && handlePath;
			}
			else if(feedUrlQuery.isEmpty())
			{
				boolean handleQuery = (webViewUrlQuery == null || webViewUrlQuery.isEmpty());
				handle = handleHost && handlePath && handleQuery;
			}
			else
			{
				boolean handleQuery = isMatching(feedUrlQuery,webViewUrlQuery);
				handle = handleHost && handlePath && handleQuery;
			}
		}
	
	    return handle;
	}

    // Matches a rule that may contain '*' wildcards at the start, the end or in between
    private
    boolean
    isMatching
            (
                    final String ruleWithWildcard,
                    final String comparison
            )
    {
        boolean matched = false;

        final boolean bothNotNull = comparison != null & ruleWithWildcard != null;

        if(bothNotNull)
        {
            final String trimmedRule = ruleWithWildcard.replaceAll(TRIM_SLASHES_REGEX, EMPTY_STR);
            final String trimmedComparison = comparison.replaceAll(TRIM_SLASHES_REGEX, EMPTY_STR);
            // The rule with every '*' removed. The prefix, suffix and contains tests compare
            // against this: "*pay*" becomes "pay".
            final String trimmedRuleNoWildTrs = trimmedRule.replaceAll(WILDCARD_CHAR_REGEX, EMPTY_STR);

            if(!trimmedRule.equals(WILDCARD_CHAR))
            {
                if(trimmedRule.startsWith(WILDCARD_CHAR) && trimmedRule.endsWith(WILDCARD_CHAR))
                {
                    matched = trimmedComparison.contains(trimmedRuleNoWildTrs);
                }
                else if(trimmedRule.startsWith(WILDCARD_CHAR))
                {
                    matched = trimmedComparison.endsWith(trimmedRuleNoWildTrs);
                }
                else if(trimmedRule.endsWith(WILDCARD_CHAR))
                {
                    matched = trimmedComparison.startsWith(trimmedRuleNoWildTrs);
                }
                else if(trimmedRule.contains(WILDCARD_CHAR))
                {
                    // Only a single inner '*' is supported. "a*b" splits into ["a","b"] and
                    // matches "a/x/b", while "a*b*c" gives three parts and never matches.
                    String[] parts = trimmedRule.split(WILDCARD_CHAR_REGEX);

                    matched = parts.length == 2 && trimmedComparison.startsWith(parts[0]) && trimmedComparison.endsWith(parts[1]);
                }
                else
                {
                    if(!trimmedRule.equals(trimmedComparison))
                    {
                        // Without a wildcard, a match is either equality or the rule containing a
                        // non-empty comparison. So rule "games/slots" accepts "games" but not
                        // "slots/x".
                        matched = !trimmedComparison.isEmpty() ? trimmedRule.contains(trimmedComparison) : false;
                    }
                    else
                    {
                        matched = true;
                    }
                }
            }
            else
            {
                matched = true;
            }
        }
        else if(ruleWithWildcard == null || ruleWithWildcard.isEmpty())
        {
            matched = false;
        }
        else if(ruleWithWildcard.equals(WILDCARD_CHAR))
        {
            return true;
        }

        // With either argument null, the result is false apart from the bare-wildcard return
        // above.
        return bothNotNull && matched;
    }

	public
	boolean
	isExternalLink
			(
					final String webViewUrl
			)
	{
		URI webViewUrlUri = null;
		boolean isUrl = true;
		
		try
		{
			webViewUrlUri = new URI(webViewUrl);
		}
		catch(URISyntaxException e)
		{
			isUrl = false;
		}
		

		boolean isExternalLinkForceResult = false;
		
        if(isUrl)
        {
	        // Rules are checked in list order. The loop breaks on the first match, so later rules
	        // are not evaluated once one applies.
	        for(final FeedUrl feedUrl : AppDepComponent.componentDep.getContentProviderInterface().getExternalRulesDictionaryElements())
	        {
		        isExternalLinkForceResult = checkRule(feedUrl,webViewUrlUri);
		
		        if(isExternalLinkForceResult)
		        {
			        break;
		        }
	        }
        }
        
        return isUrl && isExternalLinkForceResult;

	}
}
