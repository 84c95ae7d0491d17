/*
 * Paging values pageNo and pageSize are strings here, alongside name, all set by the constructor.
 */
package com.braveto.majorprojects.entity;

public class GuanZhuBean {
	private String pageNo;
	private String pageSize;
	private String name;
	
	public GuanZhuBean(String pageNo,String pageSize,String name) {
		super();
		this.pageNo=pageNo;
		this.pageSize=pageSize;
		this.name=name;
	}
}
