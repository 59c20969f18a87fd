/*
 * Declares app settings as getter and setter pairs for two boolean toggles, write-only setters for
 * the environment and five association values, and a getter for a formatted HTTPS scheme string.
 */
package com.calbeza.orchestrator.interfaces;

public interface AppSettings {

    String getFormattedHttpsScheme();

    boolean isJackpotsSlidersEnabled();
    void setJackpotsSlidersEnabled(boolean isEnabled);

    boolean getWebContentsDebuggingEnabled();
    void setWebContentsDebuggingEnabled(boolean isEnabled);

    void setEnvironment(String environment);

    void setWebProductAssociationN(String associationN);

    void setRGAssociationN(String associationN);

    void setHelpAssociationN(String associationN);

    void setCspAssociationN(String associationN);

    void setMembersAssociationN(String associationN);

}
