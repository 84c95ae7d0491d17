/*
 * Nine request values set once in the constructor, mixing string and int fields.
 */
package com.braveto.majorprojects.entity;

public class GuanZhuDetailsBean {
	private String flag;
	private String sessionId;
	private String  projectId;
	private String status;
	private String result;
	private int isGroup;
	private String isApp;
	private int type;
	private String isManager;
	
	/**
	 * status is a String while isGroup and type are int, so callers must pass them in those forms
	 * and in this order.
	 */
	public GuanZhuDetailsBean(String flag,String sessionId,String projectId,String status,String result,int isGroup,String isApp,int type,String isManager) {
		this.flag=flag;
		this.sessionId=sessionId;
		this.projectId=projectId;
		this.status=status;
		this.result=result;
		this.isGroup=isGroup;
		this.isApp=isApp;
		this.type=type;
		this.isManager=isManager;
	}
}
