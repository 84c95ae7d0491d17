/*
 * Holds a parsed response with two counts and, for each unit, the names of its departments. Only
 * getters are exposed, so every value comes from deserialisation.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 审批进度未更新统计返回 (approval_approgress_url).
 */
public class ApprovalEntity {

    /**
     * Stays null when the response has no data block.
     */
    private ApprovalData data;

    public ApprovalData getData() {
        return data;
    }

    public static class ApprovalData {

        /**
         * Counts of units and departments.
         */
        private int unit,dept;
        /**
         * Each entry pairs one unit name with its department names. The list stays null when the
         * response omits it, since no default is set.
         */
        private List<ApprovalSonData> data;

        public int getUnit() {
            return unit;
        }

        public int getDept() {
            return dept;
        }

        public List<ApprovalSonData> getData() {
            return data;
        }

        /**
         * A unit with the names of its departments.
         */
        public static class ApprovalSonData {

            private String unitName;
            private List<String> deptList;

            public String getUnitName() {
                return unitName;
            }

            public List<String> getDeptList() {
                return deptList;
            }
        }
    }
}
