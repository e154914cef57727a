/*
 * Holds the state of one puzzle in a round: its randomly chosen image, piece count, tap count, and
 * start and end times. JigsawGameSession.onFinished reads these to judge whether the player met
 * the difficulty step's limits.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;

import java.util.ArrayList;
import java.util.List;

public class JigsawGameTypeSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {

    private int countOfPieces;


    /**
     * Until both setters run, getDurationInMillis uses these defaults: a start of 0 and an end of
     * construction time plus 120000 ms.
     */
    private long startTimeInMillis = 0;
    private long endTimeInMillis = System.currentTimeMillis() + (1000 * 60 * 2); // 2 minutes

    private int piecesTappedCount = 0;
    private JigsawGameDifficultyGranularIncrement jigsawGameDifficulty;

    private final JigsawImage jigsawImage;

    public JigsawGameTypeSession(JigsawGameDifficultyGranularIncrement jigsawGameDifficulty) {
        this.jigsawGameDifficulty = jigsawGameDifficulty;
        this.jigsawImage = JigsawImage.getRandom();
    }

    /**
     * Returns the plain difference of the two stored times without reading the clock, so it
     * reflects only the values last set.
     */
    public long getDurationInMillis() {
        return endTimeInMillis - startTimeInMillis;
    }

    public void setStartTimeInMillis(long startTimeInMillis) {
        this.startTimeInMillis = startTimeInMillis;
    }

    public void setEndTimeInMillis(long endTimeInMillis) {
        this.endTimeInMillis = endTimeInMillis;
    }

    /**
     * A puzzle played again starts with no taps counted.
     */
    @Override
    public void reset() {
        // Only the tap count and whatever the superclass resets are cleared. The start and end
        // times, the piece count and the image keep their values, so a replay reuses them unless
        // they are set again.
        super.reset();
        piecesTappedCount = 0;
    }

    public void incrementPiecesTappedCount() {
        this.piecesTappedCount++;
    }

    public int getPiecesTappedCount() {
        return piecesTappedCount;
    }

    public int getCountOfPieces() {
        return countOfPieces;
    }

    public void setCountOfPieces(int countOfPieces) {
        this.countOfPieces = countOfPieces;
    }

    public JigsawGameDifficultyGranularIncrement getJigsawGameDifficulty() {
        return jigsawGameDifficulty;
    }

    public JigsawImage getJigsawImage() {
        return jigsawImage;
    }

    @Override
    public List<Integer> getWinningImageResourceIds() {
        // The winning image id is added twice, so the list always holds two equal entries.
        List<Integer> result = new ArrayList<Integer>();
        result.add(jigsawImage.getWinningImageResourceId());
        result.add(jigsawImage.getWinningImageResourceId());
        return result;
    }
}
