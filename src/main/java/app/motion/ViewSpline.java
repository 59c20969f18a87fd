/*
 * Drives View properties from a Spline: each subclass evaluates get(anim) and writes the result to
 * one property, as the adapters in ProgressAdapterBase do from a ValueCurve. ProgressSpline
 * targets MotionLayout progress or a reflected setProgress(float). CustomSet builds its own
 * multi-value curve in setup from a SparseArray of ConstraintAttribute keyframes, keeps a reusable
 * float buffer, and passes each frame's values to ViewAttributeApplier. setup must run before its
 * applyTo, because both the curve and the buffer are created there.
 */
package app.motion;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import curve.CurveFit;
import curve.Spline;

/**
 * Called each frame with the animation position; get(anim) reads the curve inherited from Spline.
 */
public abstract class ViewSpline extends Spline {
    public abstract void applyTo(float anim, View view);

    public static final class TranslationX extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setTranslationX(get(anim));
        }
    }

    public static final class TranslationY extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setTranslationY(get(anim));
        }
    }

    public static final class TranslationZ extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setTranslationZ(get(anim));
        }
    }

    public static final class NoOp extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
        }
    }

    public static final class ElevationSpline extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setElevation(get(anim));
        }
    }

    public static final class Alpha extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setAlpha(get(anim));
        }
    }

    public static final class Rotation extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setRotation(get(anim));
        }
    }

    public static final class RotationX extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setRotationX(get(anim));
        }
    }

    public static final class RotationY extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setRotationY(get(anim));
        }
    }

    public static final class ProgressSpline extends ViewSpline {
        /**
         * Once the reflected lookup fails this stays true, and every later non-MotionLayout call
         * does nothing.
         */
        public boolean reflectionFailed = false;

        @Override
        public void applyTo(float anim, View view) {
            Method method;
            // MotionLayout progress is set directly, without reflection and regardless of
            // reflectionFailed.
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(get(anim));
            } else if (this.reflectionFailed) {
            } else {
                try {
                    // The method is looked up again on every frame that gets here; only its
                    // absence is remembered.
                    method = view.getClass().getMethod("setProgress", Float.TYPE);
                } catch (NoSuchMethodException ignored) {
                    this.reflectionFailed = true;
                    method = null;
                }
                if (method != null) {
                    // Errors raised while invoking are ignored and leave reflectionFailed false,
                    // so the next frame retries.
                    try {
                        method.invoke(view, Float.valueOf(get(anim)));
                    } catch (IllegalAccessException ignored) {
                    } catch (InvocationTargetException ignored) {
                    }
                }
            }
        }
    }

    public static final class PivotX extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setPivotX(get(anim));
        }
    }

    public static final class PivotY extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setPivotY(get(anim));
        }
    }

    public static final class ScaleX extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setScaleX(get(anim));
        }
    }

    public static final class ScaleY extends ViewSpline {
        @Override
        public void applyTo(float anim, View view) {
            view.setScaleY(get(anim));
        }
    }

    public static final class CustomSet extends ViewSpline {
        /**
         * Sized in setup from the first attribute's c() count, and used both by setup while
         * copying keyframe values and by applyTo to receive the interpolated values.
         */
        public float[] temp;
        /**
         * applyTo always passes the entry at index 0 to applyAttribute, so the setter name and
         * type come from that keyframe.
         */
        public final SparseArray<ConstraintAttribute> attrList;

        /**
         * attr must contain a comma; without one, index 1 is out of bounds and construction
         * throws.
         */
        public CustomSet(String attr, SparseArray<ConstraintAttribute> customSet) {
            // The attribute name after the comma is read but not kept
            String attrName = attr.split(",")[1];
            this.attrList = customSet;
        }

        @Override
        public void applyTo(float anim, View view) {
            // Fills temp in place with the curve's values at anim; both curveFit and temp come
            // from setup.
            this.curveFit.getPosition(anim, this.temp);
            ViewAttributeApplier.applyAttribute(this.attrList.valueAt(0), view, this.temp);
        }

        /**
         * Always throws, because setup reads keyframes only from attrList.
         */
        @Override
        public void setPoint(float value, int position) {
            throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute)");
        }

        /**
         * Converts attrList into the positions array and value rows that CurveFit.create takes:
         * one row per keyframe, each as wide as the first attribute's count.
         */
        @Override
        public void setup(int curveType) {
            SparseArray<ConstraintAttribute> attributes = this.attrList;
            int size = attributes.size();
            int valueCount = attributes.valueAt(0).c();
            double[] positions = new double[size];
            this.temp = new float[valueCount];
            double[][] values = new double[size][valueCount];
            for (int i = 0; i < size; i++) {
                // SparseArray returns keys in ascending order, so positions come out sorted; keys
                // 0, 50 and 100 give 0.0, 0.5 and 1.0.
                int key = attributes.keyAt(i);
                ConstraintAttribute attribute = attributes.valueAt(i);
                // Keys are percentages of the animation
                positions[i] = key * 0.01;
                // After attribute.b(temp), temp's entries are copied into row i as doubles; the
                // same temp is reused for every row.
                attribute.b(this.temp);
                for (int j = 0; j < this.temp.length; j++) {
                    values[i][j] = this.temp[j];
                }
            }
            // curveType goes to CurveFit.create unchanged, and the result replaces any earlier
            // curveFit.
            this.curveFit = CurveFit.create(curveType, positions, values);
        }
    }
}
