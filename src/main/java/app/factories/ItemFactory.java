package app.factories;

import d2.v_2;

/** Creates an item for a descriptor. */
public interface ItemFactory {

  /**
   * Builds an item of type v_2; nothing here rules out a null descriptor or result.
   */
  v_2 create(ItemDescriptor descriptor);
}
