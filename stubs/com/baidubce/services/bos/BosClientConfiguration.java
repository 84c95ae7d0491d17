// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// the client settings. They are kept; the local store needs none of them.
package com.baidubce.services.bos;

import com.baidubce.auth.BceCredentials;

public class BosClientConfiguration {

    private BceCredentials credentials;
    private String endpoint;
    private int maxConnections;
    private int connectionTimeoutInMillis;
    private int socketTimeoutInMillis;

    public void setCredentials(BceCredentials credentials) {
        this.credentials = credentials;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setConnectionTimeoutInMillis(int connectionTimeoutInMillis) {
        this.connectionTimeoutInMillis = connectionTimeoutInMillis;
    }

    public void setSocketTimeoutInMillis(int socketTimeoutInMillis) {
        this.socketTimeoutInMillis = socketTimeoutInMillis;
    }
}
