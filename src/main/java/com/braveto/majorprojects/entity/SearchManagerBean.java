/*
 * Int pageNo and pageSize plus a name string, set only by the constructor.
 */
package com.braveto.majorprojects.entity;

public class SearchManagerBean {
	private int pageNo;
	private int pageSize;
	private String name;

	public SearchManagerBean(int pageNo, int pageSize, String name) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.name = name;
	}
}
