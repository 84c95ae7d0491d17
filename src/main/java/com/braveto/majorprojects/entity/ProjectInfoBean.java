package com.braveto.majorprojects.entity;

public class ProjectInfoBean {
	private int pageNo;
	private int pageSize;
	
	/**
	 * The pageSizes argument is stored into the pageSize field.
	 */
	public ProjectInfoBean(int pageNo,int pageSizes) {
		this.pageNo=pageNo;
		this.pageSize=pageSizes;
	}
}
