/*
 * A location error that sets no code of its own, so it keeps whatever the base class assigns.
 */
package com.calbeza.location.error;

final public class UnknownLocationError extends BaseLocationError{

    public UnknownLocationError() {
        super();
    }

}
