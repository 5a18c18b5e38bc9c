/*
 * Declares an empty public class with no members.
 */
package com.alterel.function.security.config;

public class SecurityConfigHolder
{
}
