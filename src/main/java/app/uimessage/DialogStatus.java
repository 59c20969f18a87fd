package app.uimessage;

/**
 * A dialog's outcome, sent in an event's bundle as its ordinal (the status enums implement this).
 */
public interface DialogStatus {
    int ordinal();
}
