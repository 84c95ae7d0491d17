/*
 * Holds a month and a status, both strings, with no accessors.
 */
package com.braveto.majorprojects.entity;

public class MonthListBean {

	private String month, status;

	public MonthListBean(String month, String status) {
		super();
		this.month = month;
		this.status = status;
	}
}
