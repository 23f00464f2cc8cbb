// Stand-in for Tencent X5's ConsoleMessage (the X5 engine can't be had here).
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();
}
