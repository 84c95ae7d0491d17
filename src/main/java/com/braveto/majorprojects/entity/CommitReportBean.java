/*
 * Captures one report as eleven strings, including id, projectId, reportDate and several
 * investment amounts, set once by the constructor.
 */
package com.braveto.majorprojects.entity;

public class CommitReportBean {
	private String id, projectId, reportDate, investment, content, image, totalInvestment, planInvestment,
			investmentGrand, rate, problem;

	/**
	 * Every parameter is a String, so the compiler cannot catch two arguments passed in the wrong
	 * order; amounts and rate stay unparsed text.
	 */
	public CommitReportBean(String id, String projectId, String reportDate, String investment, String content,
			String image, String totalInvestment, String planInvestment, String investmentGrand, String rate,
			String problem) {
		super();
		this.id = id;
		this.projectId = projectId;
		this.reportDate = reportDate;
		this.investment = investment;
		this.content = content;
		this.image = image;
		this.totalInvestment = totalInvestment;
		this.planInvestment = planInvestment;
		this.investmentGrand = investmentGrand;
		this.rate = rate;
		this.problem = problem;
	}

}
