/*
 * Int pageNo and pageSize with a name, all fixed at construction.
 */
package com.braveto.majorprojects.entity;

public class MainSearchBean {
	private int pageNo;
	private int pageSize;
	private String name;
	
	public MainSearchBean(int pageNo,int pageSize,String name) {
		this.pageNo=pageNo;
		this.pageSize=pageSize;
		this.name=name;
	}

}
