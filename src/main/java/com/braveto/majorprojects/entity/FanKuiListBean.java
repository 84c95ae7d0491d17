/*
 * Holds pageSize and pageNo as strings; the constructor takes pageSize first.
 */
package com.braveto.majorprojects.entity;

public class FanKuiListBean {
	private String pageSize;
	private String pageNo;
	
	public FanKuiListBean(String pageSize,String pageNo) {
		this.pageSize=pageSize;
		this.pageNo=pageNo;
	}
}
