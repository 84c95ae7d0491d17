package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 部门列表返回 (dept_list_url): groups, each with departments that may hold sub-departments.
 */
public class DepartmentEntity {

    private int status;
    private List<DepartmentData> data;

    public int getStatus() {
        return status;
    }

    public List<DepartmentData> getData() {
        return data;
    }

    public static class DepartmentData {

        /**
         * FanKuiCommitActivity appends to this list, so the server must send it.
         */
        private List<DepartmentChildren> children;

        public List<DepartmentChildren> getChildren() {
            return children;
        }

        /**
         * Also built in code (the empty and "其他" picker rows).
         */
        public static class DepartmentChildren {

            private String id,name;
            /**
             * 科室; may be null.
             */
            private List<DepartmentChildren> children;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DepartmentChildren> getChildren() {
                return children;
            }
        }
    }
}
