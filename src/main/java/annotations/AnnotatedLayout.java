package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout resource a class is drawn with, read at run time by DeviceIntentHelper.getAnnotatedLayout
 * (which walks up the class hierarchy to the nearest annotated class).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AnnotatedLayout {
    int value();
}
