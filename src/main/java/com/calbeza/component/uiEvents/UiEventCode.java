package com.calbeza.component.uiEvents;

/**
 * This provides a contract to link specific event codes with unique integer values for Bundle passing
 */
public interface UiEventCode {
    
    /**
     * Values travel through a Bundle, so each code needs its own distinct integer.
     */
    public int getValue();
}
