package com.evnetro.project.Beans;

/**
 * Reply of BinLession; callers only test its type.
 */
public class EnterInformationBean {
}
