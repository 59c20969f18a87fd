/*
 * A callback with a single no-argument onComplete method.
 */
package location.check;

public interface CompletionCallback {

    void onComplete();

}
