/*
 * Stores a client token and push data. The file name and key constants are declared twice, as
 * interface constants and on a Companion singleton, so code can reach them either directly on the
 * interface or through the Companion object.
 */
package com.calbeza.orchestrator.interfaces;

import static com.calbeza.orchestrator.interfaces.ClientRelatedStore.Companion.INSTANCE;

import org.jetbrains.annotations.NotNull;

public interface ClientRelatedStore{

    @NotNull
    String FILENAME = "ClientRelatedPrefs";

    @NotNull
    String TOKEN_KEY = "TOKEN_KEY";

    @NotNull
    String PUSH_DATA_KEY = "PUSH_DATA_KEY";

    String retrieveToken();

    void saveToken(final String token);

    void savePushData(@NotNull final String data);

    @NotNull
    Companion Companion = INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        /**
         * Must keep matching the interface constants above, which are separate literals with the
         * same text.
         */
        @NotNull
        public final static String TOKEN_KEY = "TOKEN_KEY";

        @NotNull
        public final static String PUSH_DATA_KEY = "PUSH_DATA_KEY";

        @NotNull
        public final static String FILENAME = "ClientRelatedPrefs";

        private Companion() {}
    }
}
