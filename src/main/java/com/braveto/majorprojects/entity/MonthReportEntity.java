/*
 * Holds the count and the list of projects whose monthly report is out of date, nested as
 * data.size and data.data. size is read separately from the list, so nothing here keeps it equal
 * to the list's length.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 月报未更新统计返回 (month_refresh_url).
 */
public class MonthReportEntity {

    private MonthReportData data;

    public MonthReportData getData() {
        return data;
    }

    public static class MonthReportData {

        private int size;
        private List<MonthReportSonData> data;

        public int getSize() {
            return size;
        }

        public List<MonthReportSonData> getData() {
            return data;
        }

        /**
         * 月报未更新的项目：项目名称和最近一次汇报的月份（yyyy-MM，从未汇报为空）.
         */
        public static class MonthReportSonData {

            private String projectName,reportDate;

            public String getProjectName() {
                return projectName;
            }

            public String getReportDate() {
                return reportDate;
            }
        }
    }
}
