package keepmeloggedin;

/**
 * Keep-me-logged-in login: re-authenticates with the stored token instead of showing the login form.
 */
public interface KeepMeLoggedInProvider {

    void executeKeepMeLoggedInReAuthenticationRequest();
}
