/*
 * Abstract pixel dimension with two subclasses. a_2 holds a strictly positive pixel count; it is
 * compared and hashed by that count alone and prints as the bare number. b_3 is an undefined
 * dimension, offered as a shared instance, that prints as Dimension.Undefined.
 */
package coil.size;

import org.jetbrains.annotations.NotNull;

public abstract class b_2 {

    public static final class a_2 extends b_2 {

        public final int a;

        public a_2( int value) {
            this.a = value;
            boolean positive = false;
            if (value > 0) {
                positive = true;
            }
            // Zero and negative values are rejected, so new a_2(0) and new a_2(-5) throw
            // IllegalArgumentException and only counts of 1 or more produce an object.
            if (!positive) {
				throw new IllegalArgumentException("px must be > 0.".toString());
            }
        }

        @Override
        public final boolean equals( Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof a_2 && this.a == ((a_2) obj).a;
        }

        @Override
        public final int hashCode() {
            return this.a;
        }

        @Override
        @NotNull
        public final String toString() {
            return String.valueOf(this.a);
        }
    }

    public static final class b_3 extends b_2 {

		@NotNull
		public static final b_3 a = new b_3();

        @Override
        @NotNull
        public final String toString() {
            return "Dimension.Undefined";
        }
    }
}
