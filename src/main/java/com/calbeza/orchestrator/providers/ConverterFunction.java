/*
 * A raw Function whose behaviour is chosen by functionId. Id 0 treats the input as a String and
 * returns its toString(); any other id treats the input as an ImmutableTable builder and returns
 * the built table.
 */
package com.calbeza.orchestrator.providers;

import com.google.common.collect.ImmutableTable;

import java.util.function.Function;

public final class ConverterFunction implements Function {
    public final int functionId;

    public ConverterFunction(int functionId) {
        this.functionId = functionId;
    }

    @Override
    public final Object apply(Object input) {
        Object result;
        // An input of the wrong type for the chosen id throws ClassCastException at the cast.
        switch (this.functionId) {
            case 0:
                String gameToken = ((String) input);
                result = gameToken.toString();
                break;
            default:
                ImmutableTable.Builder<String, String, String> gamesTableBuilder = ((ImmutableTable.Builder<String, String, String>) input);
                result = gamesTableBuilder.build();
        }

        return result;
    }

}
