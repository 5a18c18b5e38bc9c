/*
 * Control calls for a circular view: start and stop it, feed it items and progress, reset or
 * finish it.
 */
package com.alterel.function.power.acc.ui;

import java.util.List;

public interface CircleViewControl {
    public void start();

    public void setItems(List<String> items);

    public void setProgress(int progress);

    public void stop();

    public void reset();
    
    public void finish();

}
