package measure

/** Measuring helpers for custom views. */
object MeasureUtils {
    /** The larger of two sizes, so a view is tall enough for its tallest part. */
    fun resolveSize(size: Int, other: Int): Int = maxOf(size, other)
}
