/*
 * Empty package-private class with no members or behaviour.
 */
package com.alterel.cleancloud.core.residual;

class ResidualMarker
{
}
