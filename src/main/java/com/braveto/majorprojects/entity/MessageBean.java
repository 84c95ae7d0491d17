/*
 * Stores pageNo and pageSize as strings, set only by the constructor.
 */
package com.braveto.majorprojects.entity;

public class MessageBean {
	private String pageNo;
	private String pageSize;

	public MessageBean(String pageNo, String pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}
}
