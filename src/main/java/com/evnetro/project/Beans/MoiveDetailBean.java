package com.evnetro.project.Beans;

/**
 * Reply of GetMoiveDetail and GetWordDetail; no caller reads it.
 */
public class MoiveDetailBean {
}
