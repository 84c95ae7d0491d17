/*
 * Holds username, password and corpId as given to the constructor; nothing reads them back.
 */
package com.braveto.majorprojects.entity;

public class LoginBean {
	private String username,password,corpId;

	public LoginBean(String username,String password,String corpId) {
		super();
		this.username = username;
		this.password = password;
		this.corpId = corpId;
	}
}
