/*
 * RequestOptions bound to its own type, so the fluent setters return DefaultRequestOptions.
 */
package app.image.options;

public final class DefaultRequestOptions extends RequestOptions<DefaultRequestOptions> {
}
