package events;

/**
 * A status carried in an event's bundle as an int (the status enums return their ordinal).
 */
public interface MessageStatus {
    int getValue();
}
