/*
 * Stores userId, username, registrationId, tags, alias and platform as given; tags is one string
 * rather than a list, and no method reads them back.
 */
package com.braveto.majorprojects.entity;

public class GivePushIdBean {
    private String userId,username,registrationId,tags,alias,platform;

    public GivePushIdBean(String userId, String username, String registrationId, String tags, String alias, String platform) {
        this.userId = userId;
        this.username = username;
        this.registrationId = registrationId;
        this.tags = tags;
        this.alias = alias;
        this.platform = platform;
    }
}
