/*
 * Plain holder pairing a form key and file name with a File; it has no behavior.
 */
package com.belterix.cloudclassroom.utils.http;

import java.io.File;

/**
 * 上传文件封装
 */
public class FileBean{

    public String key;
    public String fileName;
    public File file;

}
