/*
 * Holds projectId, dept, title, content and photo exactly as passed to the constructor, all as
 * strings, with no accessors.
 */
package com.braveto.majorprojects.entity;

public class CommitProblemBean {

	private String projectId,dept,title,content,photo;

	public CommitProblemBean(String projectId, String dept, String title, String content, String photo) {
		super();
		this.projectId = projectId;
		this.dept = dept;
		this.title = title;
		this.content = content;
		this.photo = photo;
	}
}
