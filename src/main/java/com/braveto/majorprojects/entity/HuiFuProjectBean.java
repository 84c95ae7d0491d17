/*
 * Carries feedbackId, status and replyText, all strings, fixed at construction.
 */
package com.braveto.majorprojects.entity;

public class HuiFuProjectBean {
	private String feedbackId,status,replyText;

	public HuiFuProjectBean(String feedbackId, String status, String replyText) {
		super();
		this.feedbackId = feedbackId;
		this.status = status;
		this.replyText = replyText;
	}
}
