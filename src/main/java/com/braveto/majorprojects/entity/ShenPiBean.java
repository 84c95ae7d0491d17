/*
 * Pairs sessionId with flowModeId, both strings, set by the constructor.
 */
package com.braveto.majorprojects.entity;

public class ShenPiBean {

	private String sessionId, flowModeId;
	public ShenPiBean(String sessionId,String flowModeId) {
		this.sessionId=sessionId;
		this.flowModeId=flowModeId;
	}
}
