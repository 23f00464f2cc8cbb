// Stand-in for Tencent X5's SslError (the X5 engine can't be had here); callers only pass it on.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
