/*
 * Declares an empty package-private class with no members.
 */
package com.alterel.prefs;

class EmptyStub {
}
