/*
 * Pairs the old and new password given to the constructor, with no accessors.
 */
package com.braveto.majorprojects.entity;

public class ChangePasBean {

	private String oldPassword, newPassword;


	public ChangePasBean(String oldPassword, String newPassword) {
		super();
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

}
