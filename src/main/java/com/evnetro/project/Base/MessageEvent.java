package com.evnetro.project.Base;

/**
 * EventBus event carrying one string: a WeChat sign-in code or an uploaded avatar URL.
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
