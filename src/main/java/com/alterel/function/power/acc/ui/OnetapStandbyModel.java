/*
 * Builds a CoreEvent in category "power_saver" named "onetap_standby" that carries one enabled
 * flag. The flag is set through create or setEnabled and is false by default.
 */
package com.alterel.function.power.acc.ui;

import client.core.model.CoreEvent;
import client.core.model.EventCategory;

public class OnetapStandbyModel extends CoreEvent {
    private boolean enabled = false;

    public static OnetapStandbyModel create(boolean enabled) {
        OnetapStandbyModel model = new OnetapStandbyModel();
        model.setCategory(new EventCategory("power_saver"));
        model.setName("onetap_standby");
        model.setEnabled(enabled);
        return model;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
