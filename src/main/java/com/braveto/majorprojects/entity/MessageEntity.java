/*
 * Holds the parsed message-list response: a top-level message and status, a data wrapper, its list
 * of items, and for each item an ExtraObject describing what the message refers to. Every field is
 * private and has a getter only, so values arrive by reflective JSON parsing by field name, as
 * GsonUtil's Gson does. The one setter, MessageEntityItems.setStatus, lets an item's read flag be
 * changed in memory after parsing. Absent int fields stay 0 and absent objects or lists stay null,
 * so callers must check data, items and extraObject before use.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 消息列表返回 (message_list_url); MessageBean is its request.
 */
public class MessageEntity {

    private String message;
    private int status;
    private MessageEntityData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MessageEntityData getData() {
        return data;
    }

    public static class MessageEntityData {

        /**
         * Null when the response has no items key; an empty JSON array gives an empty list
         * instead.
         */
        private List<MessageEntityItems> items;

        public List<MessageEntityItems> getItems() {
            return items;
        }

        public static class MessageEntityItems {

            /**
             * msg is HTML.
             */
            private String id,createTime,title,msg;
            /**
             * 0 未读, 1 已读.
             */
            private int status;
            private ExtraObject extraObject;

            public String getId() {
                return id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTitle() {
                return title;
            }

            public String getMsg() {
                return msg;
            }

            public int getStatus() {
                return status;
            }

            /**
             * The only mutator in the whole response tree: writing 1 marks the item read in memory
             * only, and this class sends nothing back.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public ExtraObject getExtraObject() {
                return extraObject;
            }

            /**
             * What the message points at; type is "backlog", "project", "notice", "noticeOverdue"
             * or "feedbackMsg".
             */
            public static class ExtraObject {

                private String id,type,projectId,projectName,workLineName,groups;
                /**
                 * A missing key leaves each of these at 0, which cannot be told apart from an
                 * explicit 0.
                 */
                private int isGroup,projectType,status;

                public String getId() {
                    return id;
                }

                public String getType() {
                    return type;
                }

                public String getProjectId() {
                    return projectId;
                }

                public String getProjectName() {
                    return projectName;
                }

                public String getWorkLineName() {
                    return workLineName;
                }

                public String getGroups() {
                    return groups;
                }

                public int getIsGroup() {
                    return isGroup;
                }

                public int getProjectType() {
                    return projectType;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
