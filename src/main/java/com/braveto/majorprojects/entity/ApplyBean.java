/*
 * Request body holding flag, sessionId, status and isManager, set once in the constructor; no
 * method reads them back.
 */
package com.braveto.majorprojects.entity;

public class ApplyBean {
	private String flag;
	private String sessionId;
	private int status;
	private String isManager;
	
	public ApplyBean(String flag,String sessionId,int status,String isManager) {
		this.flag=flag;
		this.sessionId=sessionId;
		this.status=status;
		this.isManager=isManager;
	}

}
