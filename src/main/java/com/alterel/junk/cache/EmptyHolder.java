/*
 * Package-private class with no fields or methods.
 */
package com.alterel.junk.cache;

class EmptyHolder {
}
