/*
 * Four string values fixed in the constructor; the class exposes no accessors for them.
 */
package com.braveto.majorprojects.entity;

public class BuildProjectBean {

	private String flag,sessionId,typeId,isApp;
	public BuildProjectBean(String flag,String sessionId,String typeId,String isApp) {
		this.flag=flag;
		this.sessionId=sessionId;
		this.typeId=typeId;
		this.isApp=isApp;
	}
}
