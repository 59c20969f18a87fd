/*
 * Abstract base that leaves registerComponents from the registrar interface to subclasses.
 */
package app.glide;

public abstract class ComponentModule implements app.glide.GlideComponentsRegistrar {
}
