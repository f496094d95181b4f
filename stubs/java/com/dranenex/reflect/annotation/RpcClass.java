/* Stand-in for the platform's service/servlet name annotation (com.dranenex.reflect). */
package com.dranenex.reflect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RpcClass {
	String value();

	boolean http() default false;
}
