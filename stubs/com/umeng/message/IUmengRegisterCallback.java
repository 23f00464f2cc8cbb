// Stand-in for Umeng push's IUmengRegisterCallback (the Umeng service can't be had here).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
