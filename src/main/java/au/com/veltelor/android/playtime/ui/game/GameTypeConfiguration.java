/*
 * Contract for one game configuration that can be reset, timed from start to completion, and asked
 * for its winning image resource ids.
 */
package au.com.veltelor.android.playtime.ui.game;

import java.util.List;

public interface GameTypeConfiguration {

    void reset();

    boolean isComplete();

    long durationToCompleteInMilliseconds();

    void start();

    void complete();

    List<Integer> getWinningImageResourceIds();
}
