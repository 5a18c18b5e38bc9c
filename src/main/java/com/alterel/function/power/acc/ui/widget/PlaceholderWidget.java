/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.alterel.function.power.acc.ui.widget;

public class PlaceholderWidget {

}
