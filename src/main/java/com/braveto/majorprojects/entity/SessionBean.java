/*
 * Four strings, flag, sessionId, isApp and isManager, fixed at construction with no accessors.
 */
package com.braveto.majorprojects.entity;

public class SessionBean {
	private String flag, sessionId, isApp;
	private String isManager;

	public SessionBean(String flag, String sessionId,String isApp,String isManager) {
		super();
		this.flag = flag;
		this.sessionId = sessionId;
		this.isApp = isApp;
		this.isManager = isManager;
	}
}
