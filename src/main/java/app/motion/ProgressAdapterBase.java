/*
 * Maps an animation progress value to one View property per subclass. Each adapter asks the
 * inherited ValueCurve.getValue for the value at that progress, then writes it through a View
 * setter, through MotionLayout or a reflected setProgress call, or through a custom attribute. A
 * caller picks the adapter for a property and calls applyTo with the target view on each frame.
 * CustomAttributeAdapter needs setCustom before its first applyTo, and ProgressAdapter remembers a
 * failed setter lookup across calls.
 */
package app.motion;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import curve.ValueCurve;

/**
 * Subclasses differ only in where the curve value goes; the curve itself and getValue come from
 * ValueCurve.
 */
public abstract class ProgressAdapterBase extends ValueCurve {
   /**
    * Evaluates the curve at adapterProgress and writes the result straight to targetView;
    * NoOpAdapter writes nothing.
    */
   public abstract void applyTo(float adapterProgress, View targetView);

   public static final class AlphaAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setAlpha(this.getValue(adapterProgress));
      }
   }

   public static final class CustomAttributeAdapter extends ProgressAdapterBase {
      public ConstraintAttribute attribute;
      /**
       * One-element buffer reused on every applyTo, so no array is allocated per frame;
       * applyAttribute receives it with the current value at index 0.
       */
      public final float[] values;

      public CustomAttributeAdapter() {
         float[] buffer = new float[1];
         this.values = buffer;
      }

      @Override
      public void applyTo(float adapterProgress, View targetView) {
         float value = this.getValue(adapterProgress);
         this.values[0] = value;
         // setCustom must have run first, because applyAttribute builds the setter name and picks
         // the parameter type from the stored attribute.
         ViewAttributeApplier.applyAttribute(this.attribute, targetView, this.values);
      }

      /**
       * Stores the attribute whose setter applyTo calls; a later call replaces it for all
       * following frames.
       */
      @Override
      public final void setCustom(ConstraintAttribute attribute) {
         this.attribute = attribute;
      }
   }

   public static final class ElevationAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setElevation(this.getValue(adapterProgress));
      }
   }

   /**
    * Stands in for properties that need no update; applyTo leaves the view untouched.
    */
   public static final class NoOpAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
      }
   }

   public static final class ProgressAdapter extends ProgressAdapterBase {
      /**
       * Becomes true once a view lacks setProgress(float) and is never cleared, so every later
       * call with a non-MotionLayout view returns at once, even for a different view class.
       */
      public boolean reflectionFailed = false;

      @Override
      public void applyTo(float progressValue, View targetView) {
         // A MotionLayout is driven directly, whatever reflectionFailed holds; any other view goes
         // through a reflected setProgress(float).
         if (targetView instanceof MotionLayout) {
            ((MotionLayout)targetView).setProgress(this.getValue(progressValue));
         } else {
            Class viewClass;
            Method setter;
            if (this.reflectionFailed) {
               return;
            }

            try {
               viewClass = targetView.getClass();
               Class floatType = Float.TYPE;
               // The method lookup runs again on every call that reaches here; only a missing
               // method is remembered.
               setter = viewClass.getMethod("setProgress", floatType);
            } catch (NoSuchMethodException e) {
               this.reflectionFailed = true;
               setter = null;
            }

            // Failures raised inside invoke are dropped and do not set reflectionFailed, so the
            // next frame tries the call again.
            if (setter != null) {
               try {
                  setter.invoke(targetView, this.getValue(progressValue));
               } catch (IllegalAccessException e) {
                  return;
               } catch (InvocationTargetException e) {
                  return;
               }

            }
         }

      }
   }

   public static final class RotationAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setRotation(this.getValue(adapterProgress));
      }
   }

   public static final class RotationXAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setRotationX(this.getValue(adapterProgress));
      }
   }

   public static final class RotationYAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setRotationY(this.getValue(adapterProgress));
      }
   }

   public static final class ScaleXAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setScaleX(this.getValue(adapterProgress));
      }
   }

   public static final class ScaleYAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setScaleY(this.getValue(adapterProgress));
      }
   }

   public static final class TranslationXAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setTranslationX(this.getValue(adapterProgress));
      }
   }

   public static final class TranslationYAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setTranslationY(this.getValue(adapterProgress));
      }
   }

   public static final class TranslationZAdapter extends ProgressAdapterBase {
      @Override
      public void applyTo(float adapterProgress, View targetView) {
         targetView.setTranslationZ(this.getValue(adapterProgress));
      }
   }
}
