/*
 * Int pageNo and pageSize set once in the constructor.
 */
package com.braveto.majorprojects.entity;

public class ProjectInfoBean {
	private int pageNo;
	private int pageSize;
	
	public ProjectInfoBean(int pageNo,int pageSize) {
		this.pageNo=pageNo;
		this.pageSize=pageSize;
	}
}
