// Stand-in for the LFilePicker library (com.leon.lfilepickerlibrary), which no registry here
// serves: the result key of the picker.
package com.leon.lfilepickerlibrary.utils;

public class Constant {

    /**
     * 选中文件路径的 ArrayList<String>
     */
    public static final String RESULT_INFO = "paths";
}
