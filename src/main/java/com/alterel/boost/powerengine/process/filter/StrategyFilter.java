/*
 * Assigns each model one of two clean strategies, chosen once at construction, depending on
 * whether the model is a user app.
 */
package com.alterel.boost.powerengine.process.filter;

import android.content.Context;

import com.alterel.boost.powerengine.process.ProcessModel;

/**
 * Gives each model its clean strategy (1 kill, 2 force-stop): the user-app default or the
 * preinstalled-app default, unless strategyConfig holds {user, preinstalled} overrides.
 */
public class StrategyFilter implements ModelListener {

    private final int userStrategy;
    private final int preinstStrategy;

    public StrategyFilter(Context context, int userStrategy, int preinstStrategy, int[] strategyConfig) {
        // Only a config with at least two entries overrides the defaults; extra entries are
        // ignored, and a shorter config keeps the defaults.
        if (strategyConfig != null && strategyConfig.length >= 2) {
            userStrategy = strategyConfig[0];
            preinstStrategy = strategyConfig[1];
        }
        this.userStrategy = userStrategy;
        this.preinstStrategy = preinstStrategy;
    }

    @Override
    public void onModel(ProcessModel model) {
        // appType 4 is a user app; any other value gets the preinstalled strategy.
        model.setCleanStrategy(model.appType == 4 ? userStrategy : preinstStrategy);
    }
}
