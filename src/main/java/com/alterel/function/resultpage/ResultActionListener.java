/*
 * Callback that receives the action id of a result card when the card is clicked.
 */
package com.alterel.function.resultpage;

public interface ResultActionListener {

    void onClick(int actionId);

}
