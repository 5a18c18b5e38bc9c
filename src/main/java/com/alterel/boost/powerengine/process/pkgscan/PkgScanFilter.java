package com.alterel.boost.powerengine.process.pkgscan;

/**
 * Which installed packages a package scan reports.
 */
public class PkgScanFilter {
    /** Report apps that came with the phone. */
    public boolean scanPreInstalled = false;
    /** Report apps the user installed. */
    public boolean scanUserInstalled = false;
    /** Also report core system apps (not updated, without a launcher entry). */
    public boolean includeSystem = false;
    /**
     * Also report apps that are disabled.
     */
    public boolean includeDisabled = false;
    /** Also report apps without a launcher entry. */
    public boolean includeHidden = false;
}
