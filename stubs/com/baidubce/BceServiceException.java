// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// thrown when the local object store can't answer (a missing object, a failed read or write).
package com.baidubce;

public class BceServiceException extends RuntimeException {

    public BceServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
