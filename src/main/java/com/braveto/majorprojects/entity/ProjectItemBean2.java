/*
 * Same shape as ProjectItemBean1 with category in place of status; all five strings are fixed by
 * the constructor.
 */
package com.braveto.majorprojects.entity;

public class ProjectItemBean2 {
	private String sessionId, flag,category;
	private String isApp;
	private String isManager;

	public ProjectItemBean2(String sessionId, String flag, String category,String isApp,String isManager) {
		super();
		this.sessionId = sessionId;
		this.flag = flag;
		this.category = category;
		this.isApp = isApp;
		this.isManager = isManager;
	}
}
