/*
 * Takes a parameter string and reports parameter names through a set that the caller supplies.
 */
package app.callbacks;

import java.util.Set;

public interface UrlParameters {
	UrlParameters setParameters(String parameters);

	Set<String> getParameterNames(Set<String> names);
}
