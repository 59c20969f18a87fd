package app.animation

/** A [RoundedCornerShape] whose corners are all 50% of the smaller side, which gives a circle. */
val CircleShape: RoundedCornerShape = PercentCornerSize(50f).let { corner ->
    RoundedCornerShape(corner, corner, corner, corner)
}

/** Returns a [RoundedCornerShape] with all four corners of the given absolute [size] in dp. */
fun roundedCornerShape(size: Float): RoundedCornerShape {
    // One immutable instance is shared by all four corners.
    val corner = AbsoluteCornerSize(size)
    return RoundedCornerShape(corner, corner, corner, corner)
}
