/*
 * Holds sessionId, flag, status, isApp and isManager as strings; unlike ProjectItemBean2 it
 * carries status rather than category.
 */
package com.braveto.majorprojects.entity;

public class ProjectItemBean1 {
	private String sessionId, flag,status;
	private String isApp;
	private String isManager;

	public ProjectItemBean1(String sessionId, String flag, String status,String isApp,String isManager) {
		super();
		this.sessionId = sessionId;
		this.flag = flag;
		this.status = status;
		this.isApp=isApp;
		this.isManager=isManager;
	}
}
