/*
 * Four strings, flag, sessionId, isApp and isManager, set once by the constructor.
 */
package com.braveto.majorprojects.entity;

public class MineTakeBean {
	private String flag,sessionId,isApp,isManager;
	public MineTakeBean(String flag,String sessionId,String isApp,String isManager) {
		this.flag=flag;
		this.sessionId=sessionId;
		this.isApp=isApp;
		this.isManager=isManager;
	}
}
