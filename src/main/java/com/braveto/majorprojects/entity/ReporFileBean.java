/*
 * Packages four id strings with a list of CheckFileDataBean AffixList entries, reusing the entry
 * type from that response model.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

public class ReporFileBean {
    private String flowWorkFileId,type,flowTreeId,workLineId;
    private List<CheckFileDataBean.CheckFileListData.WorkRecord.AffixList> affixList;

    public ReporFileBean(String flowWorkFileId, String type, String flowTreeId, String workLineId,
                         List<CheckFileDataBean.CheckFileListData.WorkRecord.AffixList> affixList) {
        this.flowWorkFileId = flowWorkFileId;
        this.type = type;
        this.flowTreeId = flowTreeId;
        this.workLineId = workLineId;
        // Keeps the list reference as given, so later changes to the caller's list show up here.
        this.affixList = affixList;
    }
}
