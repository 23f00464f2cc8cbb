package com.evnetro.project.Base;

/**
 * Reply of GetLessionStudyList; no caller reads it.
 */
public class LessionDetailReportListBean {
}
