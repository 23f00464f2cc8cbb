// Stand-in for Tencent X5's JsResult (the X5 engine can't be had here).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();
}
