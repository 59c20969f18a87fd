package geometry

/*
 * Whether all the radii of the [RoundRect] are the same value and
 * the x and y components of each corner are the same value.
 */


fun RoundRect.isCircular():  Boolean{
    // Every component is compared with the top-left x. A NaN anywhere gives false, and all-zero
    // radii give true.
    return (CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getY(topLeftCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getX(topRightCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getY(topRightCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getX(bottomRightCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getY(bottomRightCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getX(bottomLeftCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getY(bottomLeftCornerRadius))
}
