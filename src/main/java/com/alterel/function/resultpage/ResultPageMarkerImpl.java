/*
 * Implements the empty marker interface and holds a reference to a result view.
 */
package com.alterel.function.resultpage;

class ResultPageMarkerImpl implements ResultPageMarker {

    final PublicResultView view;

    ResultPageMarkerImpl(PublicResultView view) {
        this.view = view;
    }
}
