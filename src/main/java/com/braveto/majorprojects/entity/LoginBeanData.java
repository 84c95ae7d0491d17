/*
 * Models the login response in three layers. The outer layer has a status and a message, the data
 * block has a result code and a session id, and the innermost layer has the user's profile. Only
 * getters are exposed, so all values come from deserialisation.
 */
package com.braveto.majorprojects.entity;

/**
 * 登录返回 (login_url), read by ApiMethod.loginInMain.
 */
public class LoginBeanData {

    private String msg;
    /**
     * The outer status is separate from data.code, which carries the login outcome.
     */
    private int status;
    private LoginUserData data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public LoginUserData getData() {
        return data;
    }

    public static class LoginUserData {

        /**
         * 200 ok, 201 wrong password, 202 unknown account, 401 session out, 501 signed out.
         */
        private int code;
        private String sessionId;
        /**
         * Stays null when the response carries no user.
         */
        private LoginUser user;

        public int getCode() {
            return code;
        }

        public String getSessionId() {
            return sessionId;
        }

        public LoginUser getUser() {
            return user;
        }

        public static class LoginUser {

            /**
             * flag is the user type ("company", "district", "dept", ...); isManager is "Y" or "N".
             */
            private String id,name,flag,deptName,avatarUrl,isManager;
            /**
             * An int, unlike the string-typed isManager, matching ApplicationMajor's int
             * replyStatus field.
             */
            private int replyStatus;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFlag() {
                return flag;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getIsManager() {
                return isManager;
            }

            public int getReplyStatus() {
                return replyStatus;
            }
        }
    }
}
