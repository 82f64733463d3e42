/*
 * A Serializable, read-only record of one worker. It has getters only, with no setters and no
 * constructor that assigns fields, so nothing shown here changes its values.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * A worker in a team list.
 */
public class TeamBean implements Serializable {
    private String workerCode;
    private String name;
    private String photo;
    private String workerLevelCode;
    private int workerYears;
    /**
     * Being an int, it is zero whenever it is never set.
     */
    private int workerPkgCount;

    public String getWorkerCode() {
        return workerCode;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getWorkerLevelCode() {
        return workerLevelCode;
    }

    public int getWorkerYears() {
        return workerYears;
    }

    public int getWorkerPkgCount() {
        return workerPkgCount;
    }
}
