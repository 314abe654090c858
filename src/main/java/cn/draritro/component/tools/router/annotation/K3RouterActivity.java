/*
 * Marks an Activity class with its route name, kept at runtime so reflection can read it.
 */
package cn.draritro.component.tools.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标明 Activity 的路由名(与 K3RouterInitializer 活动表中的名字一致).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface K3RouterActivity {
    String value();
}
