package com.alterel.function.security.dialog;

/**
 * Selects which data the virus dialog needs and how it lays out.
 */
public enum SecurityVirusDialog$Style {
    Virus,
    SDVirus, // Uninstalled Virus
    Adware,
    Payment, // Payment Security
}
