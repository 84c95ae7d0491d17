/*
 * Three id strings plus int type and status; the ids share names with fields of
 * CheckFileDataBean's records.
 */
package com.braveto.majorprojects.entity;

public class SureStatusBean {

	private String flowTreeId, workLineId, flowWorkFileId;
	private int type, status;

	public SureStatusBean(String flowTreeId, String workLineId, String flowWorkFileId, int type, int status) {
		super();
		this.flowTreeId = flowTreeId;
		this.workLineId = workLineId;
		this.flowWorkFileId = flowWorkFileId;
		this.type = type;
		this.status = status;
	}
}
