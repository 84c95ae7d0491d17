/*
 * Bundles four strings and three ints set by the constructor.
 */
package com.braveto.majorprojects.entity;

public class DistrictProjectBean {
	private String flag;
	private String   isManager;
	private String sessionId;
	private String isApp;
	private int position;
	private int status;
	private int isList;
	
	/**
	 * The constructor's order (flag, sessionId, isApp, isManager, then position, status, isList)
	 * differs from the field declaration order.
	 */
	public DistrictProjectBean(String flag,String sessionId,String isApp,String isManager,int position,int status,int isList) {
		this.flag=flag;
		this.sessionId=sessionId;
		this.isApp=isApp;
		this.isManager=isManager;
		this.position=position;
		this.status=status;
		this.isList=isList;
	}
}
