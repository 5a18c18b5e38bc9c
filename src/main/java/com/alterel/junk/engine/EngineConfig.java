/*
 * Engine settings are looked up either by numeric id or by a key name plus config name. Besides
 * scalar getters, it returns stored junk item lists by id and stores a string list under an id, so
 * it can be written as well as read.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkInfoBase;

import java.util.List;

/**
 * Settings the engine reads by number (or by cloud key and name), each with the caller's default.
 */
public interface EngineConfig {
    int getInt(String keyname, String configName, int defValue);

    boolean getBoolean(String keyname, String configName, boolean defValue);

    long getLong(int configId, long defValue);

    int getInt(int configId, int defValue);

    String getString(int configId, String defValue);

    boolean getBoolean(int configId, boolean defValue);

    List<JunkInfoBase> getJunkInfoList(int configId);

    void setStringList(int configId, List<String> values);
}
