package metrics

/**
 * A metric stored as [R] and measured as [T].
 */
interface TransformedMetric<R, T> : Metric<T>
