/*
 * Fixed settings for the object-storage bucket (endpoint host, key pair and bucket name) and the
 * MIME type strings that describe each kind of uploaded document.
 */
package com.braveto.majorprojects.utils;

import java.io.Serializable;

public class BOSContents implements Serializable {

    /**
     * Host name only, with no scheme; the Bos constructors take an endpoint in this form and pass
     * it straight to the client configuration.
     */
    public static final String BOSEndpoint = "bj.bcebos.com";//Bucket所在的域名节点
    public static final String BOSAK = "YOUR_BOS_ACCESS_KEY";//Bucket所属用户的AK
    public static final String BOSSK = "YOUR_BOS_SECRET_KEY";//Bucket所属用户的SK
    public static final String BOSBucketName = "td-mp-files";//要操作的bucket名称

    //文件类型
    public static final String TYPE_OF_DOC = "application/msword";
    public static final String TYPE_OF_PDF = "application/pdf";
    public static final String TYPE_OF_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String TYPE_OF_PPT = "application/vnd.ms-powerpoint";//PowerPoint97-2003 演示文稿
    public static final String TYPE_OF_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";//PowerPoint 演示文稿
    public static final String TYPE_OF_XLS = "application/vnd.ms-excel";
    public static final String TYPE_OF_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    /**
     * One PNG type covers images and one MP4 type covers video, so whatever type an upload uses is
     * stored as is, regardless of the file's real format.
     */
    public static final String TYPE_OF_IMAGE = "image/png";
    public static final String TYPE_OF_VIDEO = "video/mp4";


}
