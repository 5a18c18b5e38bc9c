/*
 * A mutable holder for one cloud cache-path result. It is filled through setters and read back
 * through getters, with no logic, checks or defaults beyond Java's zero and null. Each setter
 * changes only its own field.
 */
package com.alterel.junk.bean;

/**
 * An advanced cache path the cloud reported for a package, handed to the item listener.
 */
public class CacheRecordInfo {
    private String packageName;
    private String pathSign;
    private int cleanType;
    /**
     * The byte fields keep whatever value is passed. Casting an int code larger than 127 to byte
     * would turn it negative.
     */
    private byte bizType;
    private byte resultSource;
    private int contentType;
    private int pathType;
    /**
     * idString and id are independent: setting one leaves the other unchanged.
     */
    private String idString;
    private int id;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPathSign() {
        return pathSign;
    }

    public void setPathSign(String pathSign) {
        this.pathSign = pathSign;
    }

    public int getCleanType() {
        return cleanType;
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public byte getBizType() {
        return bizType;
    }

    public void setBizType(byte bizType) {
        this.bizType = bizType;
    }

    public byte getResultSource() {
        return resultSource;
    }

    public void setResultSource(byte resultSource) {
        this.resultSource = resultSource;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
