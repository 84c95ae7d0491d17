/*
 * Models a response made of a status code, two message strings and a list of CheckFileListData
 * records; each record can hold one WorkRecord, and each WorkRecord a list of AffixList entries,
 * so data is reached by walking getData, then getWorkRecord, then getAffixList. Every class is a
 * plain holder whose getters return exactly what the setters stored, with no checks, copies or
 * defaults beyond Java's null and zero.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

public class CheckFileDataBean {

    /**
     * msg and message are independent fields; setting one leaves the other as it was.
     */
    private String msg,message;
    /**
     * Defaults to 0 until setStatus is called; no value range is enforced.
     */
    private int status;
    /**
     * Null until setData runs; callers iterating it must check for that.
     */
    private List<CheckFileListData> data;

    /**
     * Zero until set; the class assigns no meaning to particular codes.
     */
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's contents.
     */
    public List<CheckFileListData> getData() {
        return data;
    }

    public void setData(List<CheckFileListData> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be created without an enclosing CheckFileDataBean instance.
     */
    public static class CheckFileListData {

        /**
         * All identifiers and the timestamps are kept as plain strings; nothing here parses or
         * validates them, and isDelete is a string, not a boolean.
         */
        private String corpId,name,id,flowTreeId,flowWorkFileId,workLineId,createTime,updateTime,isDelete;
        /**
         * stauts is distinct from WorkRecord's status; each has its own getter and setter and
         * nothing keeps them in step.
         */
        private int stauts;
        /**
         * Null unless setWorkRecord has been called, so getWorkRecord may return null.
         */
        private WorkRecord workRecord;

        /**
         * The id is a string; records sharing an id are neither merged nor checked.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Kept as text; any date arithmetic needs the caller to parse it first.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCorpId() {
            return corpId;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getFlowTreeId() {
            return flowTreeId;
        }

        public void setFlowTreeId(String flowTreeId) {
            this.flowTreeId = flowTreeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlowWorkFileId() {
            return flowWorkFileId;
        }

        public void setFlowWorkFileId(String flowWorkFileId) {
            this.flowWorkFileId = flowWorkFileId;
        }

        /**
         * Returns the same WorkRecord object each time, not a copy.
         */
        public WorkRecord getWorkRecord() {
            return workRecord;
        }

        public void setWorkRecord(WorkRecord workRecord) {
            this.workRecord = workRecord;
        }

        public String getWorkLineId() {
            return workLineId;
        }

        public void setWorkLineId(String workLineId) {
            this.workLineId = workLineId;
        }

        /**
         * Reads the stauts field, not a field named status.
         */
        public int getStauts() {
            return stauts;
        }

        public void setStauts(int stauts) {
            this.stauts = stauts;
        }

        /**
         * Static and nested inside CheckFileListData, so its full name is
         * CheckFileDataBean.CheckFileListData.WorkRecord, which ReporFileBean relies on through
         * its AffixList type.
         */
        public static class WorkRecord {
                                /**
                                 * Repeats the flowTreeId, workLineId and flowWorkFileId names of
                                 * the enclosing record as separate fields; values in one are not
                                 * copied to the other.
                                 */
                                private String id,createTime,updateTime,corpId,type,workLineId,flowWorkFileId,flowTreeId,
                                isDelete,flowModelId,affix;
                                /**
                                 * affix is a single string while affixList holds structured
                                 * entries; the two are stored separately and nothing derives one
                                 * from the other.
                                 */
                                private List<AffixList> affixList;
                                /**
                                 * Defaults to 0 when never set.
                                 */
                                private int status;

                                public String getId() {
                                    return id;
                                }

                                public void setId(String id) {
                                    this.id = id;
                                }

                                public String getCreateTime() {
                                    return createTime;
                                }

                                public void setCreateTime(String createTime) {
                                    this.createTime = createTime;
                                }

                                public String getUpdateTime() {
                                    return updateTime;
                                }

                                public void setUpdateTime(String updateTime) {
                                    this.updateTime = updateTime;
                                }

                                public String getCorpId() {
                                    return corpId;
                                }

                                public void setCorpId(String corpId) {
                                    this.corpId = corpId;
                                }

                                public String getIsDelete() {
                                    return isDelete;
                                }

                                public void setIsDelete(String isDelete) {
                                    this.isDelete = isDelete;
                                }

                                public String getWorkLineId() {
                                    return workLineId;
                                }

                                public void setWorkLineId(String workLineId) {
                                    this.workLineId = workLineId;
                                }

                                public String getFlowTreeId() {
                                    return flowTreeId;
                                }

                                public void setFlowTreeId(String flowTreeId) {
                                    this.flowTreeId = flowTreeId;
                                }

                                public String getFlowWorkFileId() {
                                    return flowWorkFileId;
                                }

                                public void setFlowWorkFileId(String flowWorkFileId) {
                                    this.flowWorkFileId = flowWorkFileId;
                                }

                                public String getType() {
                                    return type;
                                }

                                public void setType(String type) {
                                    this.type = type;
                                }

                                /**
                                 * Hands back the list reference, possibly null, so a caller adding
                                 * entries changes this record directly.
                                 */
                                public List<AffixList> getAffixList() {
                                    return affixList;
                                }

                                /**
                                 * Keeps the caller's list without copying it.
                                 */
                                public void setAffixList(List<AffixList> affixList) {
                                    this.affixList = affixList;
                                }

                                public int getStatus() {
                                    return status;
                                }

                                public void setStatus(int status) {
                                    this.status = status;
                                }

                                public String getFlowModelId() {
                                    return flowModelId;
                                }

                                public void setFlowModelId(String flowModelId) {
                                    this.flowModelId = flowModelId;
                                }

                                /**
                                 * Returns the single-string affix, which is separate from
                                 * getAffixList.
                                 */
                                public String getAffix() {
                                    return affix;
                                }

                                public void setAffix(String affix) {
                                    this.affix = affix;
                                }

                                /**
                                 * Static, so entries can be built on their own, as ReporFileBean's
                                 * constructor accepts a list of them.
                                 */
                                public static class AffixList{

                                    /**
                                     * length is a string, so any numeric size must be parsed by
                                     * the caller; every field starts as null.
                                     */
                                    private String affixKey,affixUrl,affixName,length,affixType;

                                    public String getAffixName() {
                                        return affixName;
                                    }

                                    public void setAffixName(String affixName) {
                                        this.affixName = affixName;
                                    }

                                    /**
                                     * Returns the text as stored; no conversion to a number
                                     * happens here.
                                     */
                                    public String getLength() {
                                        return length;
                                    }

                                    public void setLength(String length) {
                                        this.length = length;
                                    }

                                    public String getAffixKey() {
                                        return affixKey;
                                    }

                                    public void setAffixKey(String affixKey) {
                                        this.affixKey = affixKey;
                                    }

                                    /**
                                     * No URL checks are made; whatever string was set comes back.
                                     */
                                    public String getAffixUrl() {
                                        return affixUrl;
                                    }

                                    public void setAffixUrl(String affixUrl) {
                                        this.affixUrl = affixUrl;
                                    }

                                    /**
                                     * affixType is free text; nothing restricts it to a set of
                                     * values.
                                     */
                                    public String getAffixType() {
                                        return affixType;
                                    }

                                    public void setAffixType(String affixType) {
                                        this.affixType = affixType;
                                    }
                                }
        }
    }
}
