/*
 * Holds a status code, a message and one ProjectAmountData with three amount strings; getData
 * yields null until setData is called.
 */
package com.braveto.majorprojects.entity;

public class ProjectAmountBean {

    private String msg;
    /**
     * Zero until setStatus runs.
     */
    private int status;
    private ProjectAmountData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ProjectAmountData getData() {
        return data;
    }

    public void setData(ProjectAmountData data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so creating one directly requires an existing ProjectAmountBean,
     * as in outer.new ProjectAmountData().
     */
    public class ProjectAmountData {

        /**
         * Amounts are text, so any sums or comparisons require parsing them first; each starts as
         * null.
         */
        private String totalInvestment,planInvestment,withInvestment;

        public String getTotalInvestment() {
            return totalInvestment;
        }

        public void setTotalInvestment(String totalInvestment) {
            this.totalInvestment = totalInvestment;
        }

        public String getPlanInvestment() {
            return planInvestment;
        }

        public void setPlanInvestment(String planInvestment) {
            this.planInvestment = planInvestment;
        }

        public String getWithInvestment() {
            return withInvestment;
        }

        public void setWithInvestment(String withInvestment) {
            this.withInvestment = withInvestment;
        }
    }
}
