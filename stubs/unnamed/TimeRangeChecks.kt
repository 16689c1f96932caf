// Stand-in for the recognition SDK's time range check.
package unnamed

object TimeRangeChecks {
    fun contains(range: ClosedFloatingPointRange<Double>, seconds: Double) = seconds in range
}
