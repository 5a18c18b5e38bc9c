/*
 * Implements OnStandbyListener while holding the ResultActionListener it was built with.
 */
package com.alterel.function.power.acc.ui;

class StandbyCallbackAdapter implements OnStandbyListener {
    final ResultActionListener host;
    StandbyCallbackAdapter(ResultActionListener stateListener){
        host = stateListener;

    }

}
