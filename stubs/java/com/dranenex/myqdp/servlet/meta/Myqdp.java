/* Stand-in for the platform's method marker annotation (com.dranenex.myqdp). */
package com.dranenex.myqdp.servlet.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Myqdp {
}
