/*
 * Holds a game screen, a progress value and the string resource ids that explain it, and turns
 * those ids into HTML text.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.CurrentGameScreen;

public class CurrentGameScreenProgress {

    private final CurrentGameScreen currentGameScreen;
    private final float progress;
    private int[] explanationStringIds;

    public CurrentGameScreenProgress(
            CurrentGameScreen currentGameScreen,
            float progress, int... explanationStringIds) {
        this.currentGameScreen = currentGameScreen;
        this.progress = progress;
        this.explanationStringIds = explanationStringIds;
    }

    /**
     * Appends each resolved string followed by "<br/>": ids for "A" and "B" give "A<br/>B<br/>",
     * and no ids give an empty string.
     */
    public String getHtmlExplanation(Context context) {
        String result = "";
        for (int stringId : explanationStringIds) {
            result += context.getString(stringId) + "<br/>";
        }
        return result;
    }

    public CurrentGameScreen getCurrentGameScreen() {
        return currentGameScreen;
    }

    public float getProgress() {
        return progress;
    }


}
