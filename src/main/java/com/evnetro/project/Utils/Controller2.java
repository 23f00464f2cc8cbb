/*
 * Sends HTTP GET and JSON-body POST requests through xUtils, adding the same headers to each:
 * saved token, platform "2", app version, device token, brand and OS release. Both methods share
 * one reply flow. A reply whose "code" is "701" clears the saved token, closes the activities and
 * opens LoginActivity, but only while NetFlag is true. Any other reply is parsed with Gson into
 * the caller's bean class and passed to the listener's onSuccess. Failures reach the listener's
 * onError as a message string, and onFinished calls its closeRefresh.
 */
package com.evnetro.project.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//统一处理Get和Post请求
public class Controller2{

    /**
     * Makes several requests that fail with 701 at once produce a single toast and a single jump
     * to login. The first 701 sets it to false, and nothing in this file sets it back to true, so
     * later 701 replies reach the listener only as closeRefresh.
     */
    public static boolean NetFlag=true;
    /**
     * Keys of the raw Params map are cast to String, so a non-String key throws ClassCastException
     * before any request is sent. The lock is on the class, so this method and postMyData2 wait
     * for each other while a request is assembled.
     */
    public synchronized static <T> void getMyData(final Context mcontent,final String path, Map Params, final Class<T> dataBean, final RetrofitListener<T> dataInterface) {

        RequestParams params = new RequestParams(path);
        if (Params != null) {
            for (Object key : Params.keySet()) {
                Object value = Params.get(key);
                params.addBodyParameter((String) key, value);
                Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
            }
        }
        Map<String, String> headers = new HashMap<String, String>();
        // Falls back to "0" only when no token was ever stored. After a 701 logout the stored
        // value is "", so the header is sent empty rather than "0".
        headers.put("token", SharedPreferencesUtil.getString(mcontent,"save_token","0"));
        headers.put("platform","2");
        headers.put("Client-Version", TDevice.getVersionName(mcontent));
        headers.put("device-Version",SharedPreferencesUtil.getString(mcontent,"deviceToken",""));
        headers.put("device-Name",android.os.Build.BRAND);
        headers.put("system-Version",android.os.Build.VERSION.RELEASE);

        for (Object key : headers.keySet()) {
            String value = headers.get(key);
            params.addHeader((String) key, value);
        }

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("cdj", "=====" + path + "====" + result);
                boolean delivered = false;
                try {
                    // The code check runs before Gson parsing. If either parse fails, or "code" is
                    // missing, the catch passes an error to the listener. An exception thrown by the
                    // listener's own onSuccess is only logged. onFinished still calls closeRefresh.
                    JSONObject jo = new JSONObject(result);
                    // getString also turns a number into text, so both {"code":701} and
                    // {"code":"701"} take the logout branch.
                    String errorCode = jo.getString("code");
                    if ("701".equals(errorCode)) {
                        // With no listener the logout is skipped entirely. With a listener, a 701
                        // reply gets neither onSuccess nor onError, only closeRefresh from
                        // onFinished.
                        if (null != dataInterface) {
                            if (NetFlag){
                                NetFlag=false;
                                Tool.ShowToast(mcontent,mcontent.getResources().getString(R.string.account_otherlogin_text));
                                SharedPreferencesUtil.putString(mcontent,"save_token","");
                                AppManager.getAppManager().finishAllActivity();
                                Intent intent=new Intent(mcontent, LoginActivity.class);
                                intent.putExtra("type",0);
                                mcontent.startActivity(intent);
                            }
                        }
                    }else {
                        // The whole reply, including its code field, is mapped onto dataBean, so
                        // the bean class describes the full envelope rather than just a payload.
                        T object = GsonUtil.getGson().fromJson(result, dataBean);
                        if (dataInterface != null) {
                            // Set before the call, so an exception thrown inside the listener is
                            // not turned into a second, onError delivery for the same reply.
                            delivered = true;
                            dataInterface.onSuccess(object);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (dataInterface != null && !delivered) {
                        dataInterface.onError(mcontent.getResources().getString(R.string.net_err_text));
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("cdj", "=====" + path + "=  onError===" + ex.getMessage());
                if (null != dataInterface) {
                    String error = "";
                    // For an HTTP error status the server body comes from getResult, and its "msg"
                    // becomes the message. If that body is not JSON or has no "msg", the
                    // JSONException leaves error as "" and the fallback below applies.
                    if (ex instanceof HttpException) {
                        HttpException httpEx = (HttpException) ex;
                        JSONObject jo=null;
                        try {
                            jo= new JSONObject(httpEx.getResult());
                            error=jo.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any failure that is not an HttpException shows the default network text,
                        // because there is no server body to read.
                        error = mcontent.getResources().getString(R.string.net_default_text);
                    }
                    // Also catches the literal "null" that getString returns for a JSON null. For
                    // example, {"msg":null} yields "null", so net_err_text is shown instead.
                    if(error == null || error.equals("") || error.equals("null")){
                        error = mcontent.getResources().getString(R.string.net_err_text);
                    }
                    dataInterface.onError(error);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (dataInterface != null) {
                    // The cancel message is passed on unchanged, without the empty or "null"
                    // fallback that onError applies.
                    dataInterface.onError(cex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (dataInterface != null) {
                    // Runs after onSuccess, onError or onCancelled, so the caller's refresh
                    // indicator is closed whatever the outcome, including the 701 case.
                    dataInterface.closeRefresh();
                }
            }

        });

    }


    /**
     * Same reply flow as getMyData, but parameters go out as a JSON object body. Every value is a
     * String, so each is serialized as a JSON string: page=1 is sent as {"page":"1"}, and a null
     * map sends {}.
     */
    public synchronized static <T> void postMyData2(final Context mcontent,final String path, Map<String, String> params, final Class<T> dataBean, final RetrofitListener<T> dataInterface) {
        final RequestParams mRequestParams = new RequestParams(path);
        mRequestParams.setAsJsonContent(true);
        Map<String, String> body = new HashMap<String, String>();
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                body.put(key, value);
                Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
            }
        }
        Map<String, String> headers = new HashMap<String, String>();
        mRequestParams.setBodyContent(JSON.toJSONString(body));

        // This header set repeats the one in getMyData, so a header added in one method is not
        // sent by the other.
        headers.put("token", SharedPreferencesUtil.getString(mcontent,"save_token","0"));
        headers.put("platform","2");
        headers.put("Client-Version",TDevice.getVersionName(mcontent));
        headers.put("device-Version",SharedPreferencesUtil.getString(mcontent,"deviceToken",""));
        headers.put("device-Name",android.os.Build.BRAND);
        headers.put("system-Version",android.os.Build.VERSION.RELEASE);




        for (Object keys : headers.keySet()) {
            String value = headers.get(keys);
            mRequestParams.addHeader((String) keys, value);
        }
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("cdj", "=====" + path + "====" + result);
                boolean delivered = false;
                try {
                    JSONObject jo = new JSONObject(result);
                    String errorCode = jo.getString("code");
                    // Uses the same static NetFlag as getMyData, so a 701 first seen by a GET also
                    // silences the logout for later POSTs.
                    if ("701".equals(errorCode)) {
                        if (null != dataInterface) {
                            if (NetFlag){
                                NetFlag=false;
                                Tool.ShowToast(mcontent,mcontent.getResources().getString(R.string.account_otherlogin_text));
                                SharedPreferencesUtil.putString(mcontent,"save_token","");
                                AppManager.getAppManager().finishAllActivity();
                                Intent intent=new Intent(mcontent, LoginActivity.class);
                                intent.putExtra("type",0);
                                mcontent.startActivity(intent);
                            }
                        }
                    }else {
                        T object = GsonUtil.getGson().fromJson(result, dataBean);
                        if (dataInterface != null) {
                            delivered = true;
                            dataInterface.onSuccess(object);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (dataInterface != null && !delivered) {
                        dataInterface.onError(mcontent.getResources().getString(R.string.net_err_text));
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (null != dataInterface) {
                    String error = "";
                    if (ex instanceof HttpException) {
                        HttpException httpEx = (HttpException) ex;
                        JSONObject jo=null;

                        try {
                            jo= new JSONObject(httpEx.getResult());
                            error=jo.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        error = mcontent.getResources().getString(R.string.net_default_text);
                    }
                    if(error == null || error.equals("") || error.equals("null")){
                        error = mcontent.getResources().getString(R.string.net_err_text);
                    }
                    dataInterface.onError(error);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (dataInterface != null) {
                    dataInterface.onError(cex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (dataInterface != null) {
                    dataInterface.closeRefresh();
                }
            }

        });
    }


}
