/*
 * One method; SecurityQueryCodec hashes the returned uuid with MD5 for the request's device field.
 */
package com.alterel.cleancloud.core.security;

/**
 * Gives the client identity a cloud security query carries.
 */
public interface ClientIdentityProvider {
    String getUuid();
}
