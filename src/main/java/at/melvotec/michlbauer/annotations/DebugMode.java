/*
 * Method annotation kept at run time so reflection can read it. Its three string elements default
 * to a debug build meant for developers only.
 */
package at.melvotec.michlbauer.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target(value=ElementType.METHOD)
@Retention(value= RetentionPolicy.RUNTIME)
public @interface DebugMode {
    String author() default "ACME";
    String buildType() default "debug";
    String comments() default "developers only";
}
