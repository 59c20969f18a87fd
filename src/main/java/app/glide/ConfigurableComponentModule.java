/*
 * Extends ComponentModule with the options hook, so subclasses implement both callbacks.
 */
package app.glide;

public abstract class ConfigurableComponentModule extends app.glide.ComponentModule implements GlideOptionsProvider {
}
