/*
 * Holds a user id and avatar key that MineFragment serializes with Gson as its update request
 * body.
 */
package com.braveto.majorprojects.entity;

public class UpdateUserInfoBean {

    private String id;
    private String avatar;

    public UpdateUserInfoBean(String id, String avatar) {
        this.id = id;
        this.avatar = avatar;
    }

}
