/*
 * Static helpers over one private SharedPreferences file, plus the key and broadcast-action
 * strings the app shares. Writers choose the typed put from the value's runtime class and fall
 * back to toString. Readers choose the typed get from the default's class, so a value must be read
 * with a default of the same type it was written with. Every write uses commit, which saves to
 * disk before returning.
 */
package com.braveto.majorprojects.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class SharedUtils {

    // SharedPreferences文件名
    public static  String Shared_File_Name = "majorProjects_data";

    /** 设置这个是为了区分是不是第一次进入app */
    public static final String KEY_IS_FIRST_IN = "is_first_in";
    /** 网络出错时发送的广播action */
    public static final String state_of_net_break_action = "net.error.broadcast.action";

    public static final String LOGIN_USER_NAME = "login_user_name";

    public static final String LOGIN_PASS_WORD = "login_pass_word";

    public static final String KEY_HAS_LOGIN_IN = "is_has_login_in";

    public static final String CLOSE_NOTICE_SERVICE = "close_notice_service";

    public static final String MAIN_SET_MESSAGE_READ = "main_set_message_read";

    public static final String USER_FLAG = "user_flag";

    public static final String MAIN_MESSAGE_POPUP = "main_message_popup";

    public static final String RECEIVER_J_MESSAGE = "receiver_j_message";

    // 向SharedPreferences文件中写入指定任意类型的值
    @SuppressLint("ApplySharedPref")
    public static void putSingleInfo (Context context,String mKey,Object mValue){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(Shared_File_Name, Context
                        .MODE_PRIVATE);
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        if(mValue instanceof String){
            editor.putString(mKey,(String) mValue);
        }else if(mValue instanceof Integer){
            editor.putInt(mKey,(Integer)mValue);
        }else if(mValue instanceof Boolean){
            editor.putBoolean(mKey,(Boolean)mValue);
        }else if(mValue instanceof Float){
            editor.putFloat(mKey,(Float)mValue);
        }else if(mValue instanceof Long){
            editor.putLong(mKey,(Long)mValue);
        }else {
            // Any other type, for example a Double 2.5, is stored as the string "2.5" and must be
            // read back with a String default. mValue must not be null, since toString is called
            // on it.
            editor.putString(mKey,mValue.toString());
        }
        editor.commit();
    }

    // 向SharedPreferences文件中put多个值
    @SuppressLint("ApplySharedPref")
    public static void putMoreInfo (Context context, HashMap<String,Object> sharedMap){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(Shared_File_Name, Context
                        .MODE_PRIVATE);
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        // A null or empty map still commits an empty edit. All entries go into one editor, so a
        // single commit writes them together.
        if(sharedMap!=null&&sharedMap.size()>0){
            for(String key : sharedMap.keySet()){
                Object mValue =  sharedMap.get(key);
                Log.i("SharedUtils","Key::"+key);
                if(mValue instanceof String){
                    editor.putString(key,(String) mValue);
                }else if(mValue instanceof Integer){
                    editor.putInt(key,(Integer)mValue);
                }else if(mValue instanceof Boolean){
                    editor.putBoolean(key,(Boolean)mValue);
                }else if(mValue instanceof Float){
                    editor.putFloat(key,(Float)mValue);
                }else if(mValue instanceof Long){
                    editor.putLong(key,(Long)mValue);
                }else {
                    // As in putSingleInfo, each value must be non-null, and unlisted types are
                    // saved as strings.
                    editor.putString(key,mValue.toString());
                }
            }
        }
        editor.commit();
    }

    /** 获取指定的key值
     */
    public static Object getSharedInfo (Context context,String mKey,Object mDefaultObject){
        SharedPreferences sp =
                context.getSharedPreferences(Shared_File_Name, Context
                        .MODE_PRIVATE);
        // Returns null for a default outside these five types, including a null default.
        // SharedPreferences throws ClassCastException when the stored value has a different type
        // from the default.
        if(mDefaultObject instanceof String){
            return sp.getString(mKey,(String)mDefaultObject);
        }else if(mDefaultObject instanceof Integer){
            return sp.getInt(mKey,(Integer)mDefaultObject);
        }else if(mDefaultObject instanceof Boolean){
            return sp.getBoolean(mKey,(Boolean)mDefaultObject);
        }else if(mDefaultObject instanceof Float){
            return sp.getFloat(mKey,(Float)mDefaultObject);
        }else if(mDefaultObject instanceof Long){
            return sp.getLong(mKey,(Long)mDefaultObject);
        }
        return null;
    }

    /** 清除存在保存文件中的所有数据
     */
    @SuppressLint("ApplySharedPref")
    public static void clear(Context mContext) {
        SharedPreferences sp =
                mContext.getSharedPreferences(Shared_File_Name, Context
                        .MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in this file, including the login, user-flag and first-run entries.
        editor.clear();
        editor.commit();
    }
}
