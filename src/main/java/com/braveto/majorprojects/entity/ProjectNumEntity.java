/*
 * Wraps a status code, a message and a list of ProjectNumData entries, each holding five int
 * fields read and written through plain getters and setters.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

public class ProjectNumEntity {

    private String msg;
    private int status;
    /**
     * Null until setData runs; getData returns this list itself, so edits through it change the
     * bean.
     */
    private List<ProjectNumData> data;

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

    public List<ProjectNumData> getData() {
        return data;
    }

    public void setData(List<ProjectNumData> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without a ProjectNumEntity instance.
     */
    public static class ProjectNumData{
        /**
         * Every field defaults to 0, so a missing value is indistinguishable from an actual zero.
         */
        private int cn,proNum,todoNum,cq,jd;

        public int getCn() {
            return cn;
        }

        public void setCn(int cn) {
            this.cn = cn;
        }

        public int getProNum() {
            return proNum;
        }

        public void setProNum(int proNum) {
            this.proNum = proNum;
        }

        public int getTodoNum() {
            return todoNum;
        }

        public void setTodoNum(int todoNum) {
            this.todoNum = todoNum;
        }

        public int getCq() {
            return cq;
        }

        public void setCq(int cq) {
            this.cq = cq;
        }

        public int getJd() {
            return jd;
        }

        public void setJd(int jd) {
            this.jd = jd;
        }
    }
}
