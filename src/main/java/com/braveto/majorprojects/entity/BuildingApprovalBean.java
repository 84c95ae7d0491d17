/*
 * Carries a sessionId and an int type set only by the constructor.
 */
package com.braveto.majorprojects.entity;

public class BuildingApprovalBean {
	private String sessionId;
	private int type;
	
	public BuildingApprovalBean(String sessionId,int type) {
		this.sessionId=sessionId;
		this.type=type;
	}
}
