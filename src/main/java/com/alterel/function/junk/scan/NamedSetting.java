/*
 * Adds nothing to NamespaceConfig beyond passing the namespace to its constructor.
 */
package com.alterel.function.junk.scan;

import com.ijinshan.common.config.NamespaceConfig;

/**
 * 按命名空间独立存取的配置
 */
class NamedSetting extends NamespaceConfig {

    public NamedSetting(String namespace) {
        super(namespace);
    }

}
