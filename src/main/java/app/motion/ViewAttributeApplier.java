/*
 * Writes animated float values to a View attribute by reflection. The setter is named "set" plus
 * attr.b, and the ordinal of attr.c picks the parameter type and how the floats are converted.
 * ProgressAdapterBase and ViewSpline call applyAttribute each frame with their current values, and
 * clampToByte keeps color channels within 0 to 255.
 */
package app.motion;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import views.ViewErrorReporter;

public final class ViewAttributeApplier {
   /**
    * Branch-free clamp to 0..255: the first mask zeroes negative input, and the second keeps value
    * minus 255 only while it is negative. For example, -5 gives 0, 100 gives 100 and 300 gives
    * 255.
    */
   public static int clampToByte(int value) {
      int shifted = (value & ~(value >> 31)) - 255;
      return (shifted & shifted >> 31) + 255;
   }

   public static void applyAttribute(ConstraintAttribute attr, View view, float[] floats) {
      Class<?> viewClass = view.getClass();
      String setterName = "set" + attr.b;

      Throwable error;
      try {
         // Each case looks up the setter on the view's runtime class on every call; only the two
         // color cases read more than the first float.
         switch (attr.c.ordinal()) {
            case 0:
               // The cast truncates toward zero, so 2.9 sets 2 and -2.9 sets -2.
               viewClass.getMethod(setterName, Integer.TYPE).invoke(view, (int)floats[0]);
               return;
            case 1:
               viewClass.getMethod(setterName, Float.TYPE).invoke(view, floats[0]);
               return;
            case 2:
               Method colorSetter = viewClass.getMethod(setterName, Integer.TYPE);
               // Each channel is raised to the power 0.4545 before scaling, so 0.5 becomes about
               // 0.73 and then 186; alpha in floats[3] is scaled linearly.
               int red = clampToByte((int)((float)Math.pow((double)floats[0], 0.45454545454545453) * 255.0F));
               int green = clampToByte((int)((float)Math.pow((double)floats[1], 0.45454545454545453) * 255.0F));
               int blue = clampToByte((int)((float)Math.pow((double)floats[2], 0.45454545454545453) * 255.0F));
               // Packs alpha, red, green and blue into one int; {1, 1, 1, 0.5} gives alpha 127 and
               // 0x7FFFFFFF.
               colorSetter.invoke(view, clampToByte((int)(floats[3] * 255.0F)) << 24 | red << 16 | green << 8 | blue);
               return;
            case 3:
               Method drawableSetter = viewClass.getMethod(setterName, Drawable.class);
               int fillRed = clampToByte((int)((float)Math.pow((double)floats[0], 0.45454545454545453) * 255.0F));
               int fillGreen = clampToByte((int)((float)Math.pow((double)floats[1], 0.45454545454545453) * 255.0F));
               int fillBlue = clampToByte((int)((float)Math.pow((double)floats[2], 0.45454545454545453) * 255.0F));
               int color = clampToByte((int)(floats[3] * 255.0F)) << 24 | fillRed << 16 | fillGreen << 8 | fillBlue;
               Object[] args = new Object[1];
               // A new ColorDrawable is built on every call and passed as the setter's only
               // Drawable argument.
               ColorDrawable drawable = new ColorDrawable();
               args[0] = drawable;
               drawable.setColor(color);
               drawableSetter.invoke(view, args);
               return;
            case 4:
               // RuntimeException is not among the caught types, so this reaches the caller.
               throw new RuntimeException("unable to interpolate strings " + attr.b);
            case 5:
               Method booleanSetter = viewClass.getMethod(setterName, Boolean.TYPE);
               boolean enabled = true;
               // Values above 0.5 give true; 0.5 itself and NaN give false.
               if (!(floats[0] > 0.5F)) {
                  enabled = false;
               }

               booleanSetter.invoke(view, enabled);
               return;
            case 6:
               viewClass.getMethod(setterName, Float.TYPE).invoke(view, floats[0]);
               return;
            default:
               return;
         }
      } catch (NoSuchMethodException | IllegalAccessException e) {
         error = e;
         // Lookup and access failures are also reported to ViewErrorReporter with the view. Every
         // caught failure ends in a printed stack trace instead of a thrown exception.
         ViewErrorReporter.report(view);
      } catch (InvocationTargetException e) {
         error = e;
      }

      error.printStackTrace();
   }
}
