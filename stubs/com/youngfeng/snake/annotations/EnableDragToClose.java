// Stand-in for Snake's @EnableDragToClose (com.youngfeng.snake; not served by any registry here).
package com.youngfeng.snake.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A screen carrying this closes when dragged from its left edge (see Snake.init). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnableDragToClose {
}
