/*
 * Holds the parsed month-report list: a status and a list of report entries, each with project
 * identity, investment figures, text fields and a list of saved photos. Investment and rate values
 * stay Strings, so nothing is parsed or rounded here, and a missing one reads null rather than 0.
 * Only getters exist, so the object is read-only after parsing.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 月报列表返回 (month_list_url); MonthListBean is its request.
 */
public class MonthAddEntity {

    private int status;
    /**
     * Null when the response has no data key, so test status and null before iterating.
     */
    private List<MonthAddData> data;

    public int getStatus() {
        return status;
    }

    public List<MonthAddData> getData() {
        return data;
    }

    public static class MonthAddData {

        /**
         * All Strings: MonthReportActivity reads them back with getStringExtra.
         */
        private String id,projectId,projectName,totalInvestment,planInvestment,investment,investmentGrand,
                rate,content,problem;
        /**
         * Null when the entry has no imageList key, so check it before iterating.
         */
        private List<ImageList> imageList;

        public String getId() {
            return id;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getTotalInvestment() {
            return totalInvestment;
        }

        public String getPlanInvestment() {
            return planInvestment;
        }

        public String getInvestment() {
            return investment;
        }

        public String getInvestmentGrand() {
            return investmentGrand;
        }

        public String getRate() {
            return rate;
        }

        public String getContent() {
            return content;
        }

        public String getProblem() {
            return problem;
        }

        public List<ImageList> getImageList() {
            return imageList;
        }

        /**
         * A saved photo: its url and its BOS key.
         */
        public static class ImageList {

            private String url,key;

            public String getUrl() {
                return url;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
