/*
 * Immutable pair of two objects; the no-argument constructor fills both slots with
 * SyncLock.DEFAULT.
 */
package app.pair;

import sync.SyncLock;

public final class ObjectPair {
   public final Object first;
   public final Object second;

   public ObjectPair() {
      this(SyncLock.DEFAULT, SyncLock.DEFAULT);
   }

   public ObjectPair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }
}
