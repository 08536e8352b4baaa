/*
 * Counterpart to DebugMode for methods, also kept at run time for reflection. Its string elements
 * default to a release build meant for production only.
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
@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ProductionMode {
	String author() default "ACME";
	String buildType() default "release";
	String comments() default "production only";	
}
