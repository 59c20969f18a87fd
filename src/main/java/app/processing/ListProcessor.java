/*
 * Base for turning an input list into a new list for a given url; the url, the input list and the
 * result are all non-null.
 */
package app.processing;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class ListProcessor {
    @NotNull
    public abstract List process(@NotNull String url, @NotNull List unsortedList);
}
