/*
 * Re-kicks an event identified by a long timestamp and lists the handled event ids.
 */
package com.calbeza.component.interfaces;

import java.util.List;

public interface EventRekickHandler {

   boolean reKickEvent (long timeStamp);

   List<Long> getHandledEventIds ();
}
