/*
 * Callback contract for user unlock, screen on and screen off events.
 */
package com.evnetro.project.Controls;

public interface ScreenStatusListener {

    // 用户已解锁
    void userPresent();

    // 屏幕开启监听
    void onScreenOn();

    // 屏幕关闭监听
    void onScreenOff();

}
