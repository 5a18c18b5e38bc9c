/*
 * Flags and a small value decoded from the signature by RiskFlagsImpl.
 */
package com.alterel.function.security.data;

public interface RiskFlags {

  boolean isFlag128();

  boolean isFlag136();

  boolean isFlag138();

  int getFlagValue();

}
