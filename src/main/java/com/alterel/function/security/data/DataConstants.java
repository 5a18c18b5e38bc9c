/*
 * Declares an empty final class with no constants or methods.
 */
package com.alterel.function.security.data;

public final class DataConstants {
}
