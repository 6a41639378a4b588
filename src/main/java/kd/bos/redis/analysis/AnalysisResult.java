/*
 * Holds the outcome of one analysis run: the begin and end times, how many items were examined,
 * and the result list, with `of` as a shorthand for the constructor.
 */
package kd.bos.redis.analysis;

import java.util.List;

public class AnalysisResult<T> {

    private final long beginTime;

    private final long endTime;

    private final long analyzedCount;

    /**
     * The list reference is stored exactly as passed in, and getData returns that same reference,
     * so changes the caller makes to the list later are visible here.
     */
    private final List<T> data;

    public static <T> AnalysisResult<T> of(long beginTime, long endTime, long analyzedCount, List<T> data) {
        return new AnalysisResult<T>(beginTime, endTime, analyzedCount, data);
    }

    public AnalysisResult(long beginTime, long endTime, long analyzedCount, List<T> data) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.analyzedCount = analyzedCount;
        this.data = data;
    }

    public long getAnalyzedCount() {
        return analyzedCount;
    }

    public List<T> getData() {
        return data;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
