/*
 * Holds a single course id String, which stays null until setCourseId runs.
 */
package com.evnetro.project.Beans;

public class ToolBean{
	private  String  CourseId;

	public String getCourseId() {
		return CourseId;
	}

	public void setCourseId(String courseId) {
		CourseId = courseId;
	}
	
}
