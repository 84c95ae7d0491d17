/*
 * Pairs an id with a level, both strings, set by the constructor.
 */
package com.braveto.majorprojects.entity;

public class LiuChengBean {
	private String id,level;
	
	public LiuChengBean(String id,String level) {
		super();
		this.id=id;
		this.level=level;
	}
}
