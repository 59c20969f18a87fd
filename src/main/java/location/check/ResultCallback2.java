/*
 * A callback whose single onComplete method carries a boolean validLocation flag.
 */
package location.check;

public interface ResultCallback2 {

    void onComplete(final boolean validLocation);

}
