package kd.bos.redis.analysis;

/**
 * Finds the largest keys by memory usage.
 */
public interface BigKeyAnalysis {

    /**
     * Upper bound for topN.
     */
    int MAX_TOP_N = 1000;


    /**
     * find the TOP N BigKeys by memoryUsage, BigKey is determined by limit value of memoryUsage
     * @param topN,  find the top N bigkeys
     * @param limit, only find keys whose memoryUsage more than this limit value
     */
    AnalysisResult<KeySummary> analysis(int topN, int limit);
}
