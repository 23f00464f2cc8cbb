/*
 * Runtime class annotation holding a layout resource id, read through reflection when getLayoutId
 * returns zero or less.
 */
package com.evnetro.project.Base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BindLayout {
    /**
     * 约定了取值类型
     */
    int value();
}
