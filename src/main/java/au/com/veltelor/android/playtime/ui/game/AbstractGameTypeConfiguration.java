/*
 * Times one configuration between start and complete with wall-clock milliseconds, where 0 means a
 * time not yet recorded.
 */
package au.com.veltelor.android.playtime.ui.game;

public abstract class AbstractGameTypeConfiguration implements GameTypeConfiguration {

    private long startTimeInMilliseconds = 0;
    private long endTimeInMilliseconds = 0;

    @Override
    public void reset() {
        startTimeInMilliseconds = 0;
        endTimeInMilliseconds = 0;
    }

    @Override
    public boolean isComplete() {
        // Requires both times to be set, so calling complete before start still reports false.
        return endTimeInMilliseconds > 0 && startTimeInMilliseconds > 0;
    }

    @Override
    public long durationToCompleteInMilliseconds() {
        // Meaningful only once the configuration is complete; after start alone it is negative,
        // e.g. a start of 5000 gives -5000.
        return endTimeInMilliseconds - startTimeInMilliseconds;
    }

    @Override
    public void start() {
        startTimeInMilliseconds = System.currentTimeMillis();
    }

    @Override
    public void complete() {
        endTimeInMilliseconds = System.currentTimeMillis();
    }

}
