package com.velvetec.core;

/**
 * One installed application as the request reports it.
 */
public class AppRecord {
    private String packageName;
    private String type;
    private String installer;
    private String permissions;
    private String signatureAlgorithm;
    private String signatureHash;

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getInstaller() { return installer; }

    public void setInstaller(String installer) { this.installer = installer; }

    public String getPermissions() { return permissions; }

    public void setPermissions(String permissions) { this.permissions = permissions; }

    public String getSignatureAlgorithm() { return signatureAlgorithm; }

    public void setSignatureAlgorithm(String signatureAlgorithm) { this.signatureAlgorithm = signatureAlgorithm; }

    public String getSignatureHash() { return signatureHash; }

    public void setSignatureHash(String signatureHash) { this.signatureHash = signatureHash; }
}
