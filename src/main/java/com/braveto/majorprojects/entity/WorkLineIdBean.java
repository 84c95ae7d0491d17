/*
 * Wraps one workLineId string, which is set only through the constructor.
 */
package com.braveto.majorprojects.entity;

public class WorkLineIdBean {

    private String workLineId;

    public WorkLineIdBean(String workLineId) {
        this.workLineId = workLineId;
    }
}
