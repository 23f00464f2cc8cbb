/*
 * Stores app settings and serialized objects in one SharedPreferences file named after the
 * package. Each getter and setter opens that file through getSharedPreferences, and each write is
 * committed synchronously. An object is saved by Java serialization into Base64 text under a
 * string key, and getBean rebuilds it by the reverse steps, so both calls must use the same key.
 */
package com.evnetro.project.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SharedPreferencesUtil {

    /**
     * Suffix added to the package name to form the preferences file name.
     */
    private static final String FILENAME="HFKJ";

    public static final String KEY_USER_SESSION="userSession";
    public static final String KEY_USER_ROLE="userrole";
    public static final String KEY_WWW="www";
    public static final String KEY_HOME_GGG="key_home_ggg";
    public static final String KEY_ZHIBOROOM_GOODS_GUIDE="key_zhiboroom_goods_guide";
    public static final String KEY_SPEC_SETTING_GUIDE="key_spec_setting_guide";


    /**
     * 获取文件名
     * @param context
     * @return
     */
    private static String getFileName(Context context) {
        if(context!=null){
            // There is no separator in the file name: package "com.evnetro.project" gives
            // "com.evnetro.projectHFKJ".
            return context.getPackageName()+ FILENAME;
        }else{
            return context.getApplicationContext().getPackageName()+ FILENAME;
        }
     }

    /**
     * 取字符串
     * @param context
     * @param key
     * @param text
     * @return
     */
    public static String getString(Context context,String key,String text){
        SharedPreferences preferences=getSharedPreferences(context);
        // Returns text when the key is missing; if the key holds another type, the platform throws
        // ClassCastException.
        return preferences.getString(key,text);
    }

    /**
     * 存字符串
     * @param context
     * @param key
     * @param obj
     */
    public static void putString(Context context,String key,String obj){
        SharedPreferences preferences=getSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, obj);
        // commit writes to disk on the calling thread before it returns, and its success flag is
        // ignored here.
        edit.commit();
    }

    /**
     * 获取整形
     * @param context
     * @param key
     * @param nb
     * @return
     */
    public static int getInt(Context context,String key,int nb){
        SharedPreferences preferences=getSharedPreferences(context);
        // nb is returned only when the key is missing.
        return preferences.getInt(key,nb);
    }

    /**
     * 存整形
     * @param context
     * @param key
     * @param nb
     */
    public static void putInt(Context context,String key,int nb){
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit= preferences.edit();
        edit.putInt(key, nb);
        edit.commit();
    }
    public static long getLong(Context context,String key,long nb){
        SharedPreferences preferences=getSharedPreferences(context);
        return preferences.getLong(key,nb);
    }
    public static void putLong(Context context,String key,long nb){
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit= preferences.edit();
        edit.putLong(key, nb);
        edit.commit();
    }

    /**
     * 取布尔值
     * @param context
     * @param key
     * @param value
     * @return
     */
    public static boolean getBoolean(Context context,String key,boolean value){
        SharedPreferences preferences=getSharedPreferences(context);
        return preferences.getBoolean(key,value);
    }

    /**
     * 存布尔值
     * @param context
     * @param key
     * @param value
     */
    public static void putBoolean(Context context,String key,boolean value){
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor edit= preferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * 获取SharedPreferences
     * @param context
     * @return
     */
    private static SharedPreferences getSharedPreferences(Context context){
        if(context!=null){
            // MODE_MULTI_PROCESS asks the platform to reload the file when another process of the
            // app has changed it.
            return context.getSharedPreferences(getFileName(context), Context.MODE_MULTI_PROCESS);
        }else{
            return context.getApplicationContext().getSharedPreferences(getFileName(context.getApplicationContext()), Context.MODE_MULTI_PROCESS);
        }

    }

    /**
     * 存Bean
     * @param context
     * @param key
     * @param obj
     */
    public static void putBean(Context context, String key, Object obj) {
        // Only the type of obj itself is checked; a field that is not serializable fails in
        // writeObject with NotSerializableException, an IOException, so nothing is stored and the
        // error is only printed.
        if (obj instanceof Serializable) {// 判断对象是否实现了序列化接口
            try {
                // 创建字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 创建对象输出流，并封装字节流
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // 将对象写入字节流
                oos.writeObject(obj);
                // 将字节流编码成base64的字符串
                String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                getSharedPreferences(context).edit().putString(key, oAuth_Base64).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
    }

    /**
     * 获取Bean
     * @param context
     * @param key
     * @return
     */
    public static Object getBean(Context context, String key) {
        Object obj = null;
        try {
            // A missing key gives the empty default, so getBean returns null without running the
            // decoder.
            String AuthBase64 = getSharedPreferences(context).getString(key, "");
            if (AuthBase64.equals("")) {
                return null;
            }
            byte[] base64 = Base64.decode(AuthBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The object comes back as Object; the caller must cast it to the type that was
            // stored.
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
