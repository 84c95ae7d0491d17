/*
 * Eight values set once by the constructor, with status and isGroup as int and the rest as
 * strings.
 */
package com.braveto.majorprojects.entity;

public class MyProjectBean {

	private String projectId;
	private String flag;
	private String sessionId;
	private String result;
	private int status;
	private int isGroup;
	private String isApp;
	private String isManager;

	/**
	 * projectId comes first here, ahead of flag and sessionId.
	 */
	public MyProjectBean(String projectId, String flag, String sessionId, String result, int status, int isGroup, String isApp,String isManager) {
		super();
		this.projectId = projectId;
		this.flag = flag;
		this.sessionId = sessionId;
		this.result = result;
		this.status = status;
		this.isGroup = isGroup;
		this.isApp = isApp;
		this.isManager=isManager;
	}
}
