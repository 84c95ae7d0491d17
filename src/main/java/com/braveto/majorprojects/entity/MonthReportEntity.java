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
         * One row of the list; no caller reads a field of it yet (MonthReportAdapter shows it).
         */
        public static class MonthReportSonData {
        }
    }
}
