/*
 * Five strings, pageNo, pageSize, status, name and backLogStatus, kept exactly as passed to the
 * constructor.
 */
package com.braveto.majorprojects.entity;

public class NeedToDoBean {

	private String pageNo, pageSize, status, name, backLogStatus;

	public NeedToDoBean(String pageNo, String pageSize, String status, String name, String backLogStatus) {
		super();
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.status = status;
		this.name = name;
		this.backLogStatus = backLogStatus;
	}
}
