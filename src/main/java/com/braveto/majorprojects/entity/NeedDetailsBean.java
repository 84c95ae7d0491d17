/*
 * Eleven values set once by the constructor; isGroup and type are int and the others strings.
 */
package com.braveto.majorprojects.entity;

public class NeedDetailsBean {
	private String flag;
	private String sessionId;
	private String projectId;
	private String groups,projectName,worklinName;
	private int isGroup;
	private String status;
	private String isApp;
	private int type;
	private String isManager;
	
	
	/**
	 * Parameter order matches the field order; status is a String here although isGroup and type
	 * are int.
	 */
	public NeedDetailsBean(String flag,String sessionId,String projectId,String groups,String projectName,String worklinName,int isGroup,String status,String isApp,int type,String isManager) {
		this.flag=flag;
		this.sessionId=sessionId;
		this.projectId=projectId;
		this.groups=groups;
		this.projectName=projectName;
		this.worklinName=worklinName;
		this.isGroup=isGroup;
		this.status=status;
		this.isApp=isApp;
		this.type=type;
		this.isManager=isManager;
	}
}
