package strings;

/**
 * The network error dialog's hidden strings. Their plain text is not in the tree, so each one is
 * an opaque name: the name it is kept under.
 */
public final class NetworkStrings {
    public static final String NetworkErrorTitle = "NetworkErrorTitle";
    public static final String NetworkErrorText = "NetworkErrorText";
    public static final String NetworkErrorRetry = "NetworkErrorRetry";
    public static final String NetworkErrorCancel = "NetworkErrorCancel";

    private NetworkStrings() {
    }
}
