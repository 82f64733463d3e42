/*
 * A Serializable, read-only worker profile with getters only. It covers identity, trade and level,
 * tags, city, experience counts and agreement data.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A worker's profile.
 */
public class WorkerInfo implements Serializable {
    private String name;
    private String photo;
    private String workerTypeName;
    private String workerLevelCode;
    /**
     * No empty list is created here, so this is null when no tags were set.
     */
    private List<String> tagsList;
    private String serviceCity;
    private int workerYears;
    private int workerPkgCount;
    private String agreementNo;
    /**
     * Kept as a plain long, not a date object, and zero when never set. Any display has to format
     * it itself.
     */
    private long sureDate;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }

    public String getWorkerLevelCode() {
        return workerLevelCode;
    }

    public List<String> getTagsList() {
        return tagsList;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public int getWorkerYears() {
        return workerYears;
    }

    public int getWorkerPkgCount() {
        return workerPkgCount;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public long getSureDate() {
        return sureDate;
    }
}
