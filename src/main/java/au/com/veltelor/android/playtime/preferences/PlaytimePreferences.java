/*
 * Persists game difficulty levels, a pro flag and ad-timing timestamps in one private
 * SharedPreferences file, which is opened again through the stored Context on every call. Each
 * difficulty getter reads a stored enum constant name and parses it with valueOf, falling back to
 * that enum's FIRST constant when the key is absent. Each increment method reads the current
 * level, asks it for getNext, and commits the new name. The ad methods compare
 * System.currentTimeMillis against fixed durations, a fixed epoch-millisecond constant, a lazily
 * recorded install time and a recorded no-ads start time. Every write uses commit, so it is done
 * before the method returns.
 */
package au.com.veltelor.android.playtime.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawGameDifficultyGranularIncrement;
import au.com.veltelor.android.playtime.ui.game.memory.count.DiceGameDifficulty;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameDifficulty;
import au.com.veltelor.android.playtime.ui.game.memory.identify.SortingGameProgress;
import au.com.veltelor.android.playtime.ui.game.sea.SeaDifficultyLevel;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsDifficulty;
import au.com.veltelor.android.playtime.ui.game.trace.TraceDifficulty;
import au.com.veltelor.android.playtime.ui.game.weights.configurations.WeightDifficulty;

public class PlaytimePreferences {

    private static final String SLOTS_GAME_DIFFICULTY = "SLOTS_GAME_DIFFICULTY";
    private static final String WEIGHT_GAME_DIFFICULTY = "WEIGHT_GAME_DIFFICULTY";
    private static final String SORTING_GAME_DIFFICULTY = "SORTING_GAME_DIFFICULTY";
    private static final String IDENTIFY_GAME_DIFFICULTY = "IDENTIFY_GAME_DIFFICULTY";
    private static final String DICE_GAME_DIFFICULTY = "DICE_GAME_DIFFICULTY";
    private static final String MATCH_GAME_DIFFICULTY = "MATCH_GAME_DIFFICULTY";
    private static final String TRACE_GAME_DIFFICULTY = "TRACE_GAME_DIFFICULTY";
    private static final String JIGSAW_GAME_DIFFICULTY = "JIGSAW_GAME_DIFFICULTY";
    private static final String SEA_GAME_DIFFICULTY = "SEA_GAME_DIFFICULTY";
    /**
     * Fixed epoch-millisecond reference point that isPreviewSafeCrossPromoButtonsVisible measures
     * elapsed time from; it is never read from or written to storage.
     */
    private static final long LAST_UPDATE_DATE_IN_MILLIESCONDS_FROM_EPOCH  = 1496671200000L;
    /**
     * Key for the first-seen time in epoch milliseconds; -1, the getLong default used below, means
     * not yet recorded.
     */
    private static final String INSTALLED_TIME = "INSTALLED_TIME";

    /*
     * Cross promotion buttons are only shown for a short period after the last update.
     */
    private static final long ONE_DAY = 86400000L;
    /**
     * 2 × 86,400,000 = 172,800,000 ms, the window after the reference point during which the
     * buttons stay visible.
     */
    private static final long PREVIEW_SAFE_TIME_PERIOD_SINCE_LAST_UPDATE = 2*ONE_DAY;

    private static final long ONE_SECOND = 1000L;
    private static final long ONE_MINUTE = 60*ONE_SECOND;
    private static final long ONE_HOUR = 60*ONE_MINUTE;
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, how long the ad-free period lasts after
     * markStartOfTemporaryNoAds.
     */
    private static final long TEMPORARY_NO_ADS_DURATION = 12 * ONE_HOUR;

    /**
     * Also 43,200,000 ms: the ad-free period is only offered once this long has passed since the
     * recorded install time.
     */
    private static final long TEMPORARY_NO_ADS_OFFERED_AVAILABLE_AFTER_INSTALL = 12 * ONE_HOUR;

    /**
     * Key for the epoch-millisecond start of the ad-free period; absent means it was never
     * started.
     */
    private static final String START_TIME_OF_TEMPORARY_NO_ADS = "START_TIME_OF_TEMPORARY_NO_ADS";

    /**
     * Used only by getPreferences to open the preference file; held for the object's lifetime.
     */
    private final Context context;

    public PlaytimePreferences(Context context) {
        this.context = context;
    }

    public boolean isPreviewSafeCrossPromoButtonsVisible() {
        // True while fewer than 172,800,000 ms have passed since the reference constant; if the
        // device clock is earlier than the constant, the difference is negative and the result is
        // also true.
        return (System.currentTimeMillis() - LAST_UPDATE_DATE_IN_MILLIESCONDS_FROM_EPOCH) < PREVIEW_SAFE_TIME_PERIOD_SINCE_LAST_UPDATE;
    }

    public boolean isAdsTemporarilyRemovedOffered(){
        // Reading the install time may record it right now, so on the very first call the
        // difference is about zero and the offer is not made.
        long installedTime = getInstalledTime();
        long timeSinceInstalledToday = (System.currentTimeMillis() - installedTime);
        // Example: installed at T, asked at T + 11 h gives false; at exactly T + 12 h it gives
        // true because the comparison is >=.
        return timeSinceInstalledToday >= TEMPORARY_NO_ADS_OFFERED_AVAILABLE_AFTER_INSTALL;
    }

    public long getStartOfTemporaryNoAds(){
        SharedPreferences prefs = getPreferences();
        // -1 when no start has been marked; isAdsTemporarilyRemoved relies on this negative
        // sentinel.
        return prefs.getLong(START_TIME_OF_TEMPORARY_NO_ADS, -1);
    }

    public boolean isAdsTemporarilyRemoved() {
        long startOfTemporaryNoAds = getStartOfTemporaryNoAds();

        // No period was ever started, so ads are not removed.
        if (startOfTemporaryNoAds < 0) {
            return false;
        }

        // Strict <: started at T, still removed at T + 11 h 59 min, no longer at T + 12 h. Calling
        // markStartOfTemporaryNoAds again restarts the 12 hours from the new time.
        return (System.currentTimeMillis() - startOfTemporaryNoAds) < TEMPORARY_NO_ADS_DURATION;
    }

    public void markStartOfTemporaryNoAds() {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(START_TIME_OF_TEMPORARY_NO_ADS, System.currentTimeMillis());
        // commit writes synchronously; its boolean success result is ignored here and in every
        // other write method of this class.
        editor.commit();
    }

    public void markInstalledTime() {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(INSTALLED_TIME, System.currentTimeMillis());
        editor.commit();
    }

    public long getInstalledTime() {
        SharedPreferences prefs = getPreferences();
        long installedTime = prefs.getLong(INSTALLED_TIME, -1);
        // First read on a fresh preference file: store the current time so later calls measure
        // from this moment instead of seeing -1.
        if (installedTime == -1) {
            markInstalledTime();
            installedTime = System.currentTimeMillis();
        }
        return installedTime;
    }


    /**
     * Sets all nine difficulty keys back to their enums' FIRST names in a single commit; the
     * install time, the no-ads start and the pro flag are left untouched.
     */
    public void resetDifficulty() {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SLOTS_GAME_DIFFICULTY, SlotsDifficulty.FIRST.name());
        editor.putString(WEIGHT_GAME_DIFFICULTY, WeightDifficulty.FIRST.name());
        editor.putString(SORTING_GAME_DIFFICULTY, SortingGameProgress.FIRST.name());

        editor.putString(IDENTIFY_GAME_DIFFICULTY, IdentifyGameDifficulty.FIRST.name());
        editor.putString(DICE_GAME_DIFFICULTY, DiceGameDifficulty.FIRST.name());
        editor.putString(MATCH_GAME_DIFFICULTY, MatchGameDifficulty.FIRST.name());
        editor.putString(TRACE_GAME_DIFFICULTY, TraceDifficulty.FIRST.name());
        editor.putString(JIGSAW_GAME_DIFFICULTY, JigsawGameDifficultyGranularIncrement.FIRST.name());
        editor.putString(SEA_GAME_DIFFICULTY, SeaDifficultyLevel.FIRST.name());

        editor.commit();
    }

    public SlotsDifficulty getSlotsDifficulty() {
        SharedPreferences prefs = getPreferences();
        // The stored string must equal a current SlotsDifficulty constant name, since valueOf
        // throws IllegalArgumentException otherwise; renaming a constant would break saved
        // progress. Every difficulty getter below follows the same rule.
        return SlotsDifficulty.valueOf(prefs.getString(SLOTS_GAME_DIFFICULTY, SlotsDifficulty.FIRST.name()));
    }

    public void incrementSlotsProgress() {
        // Read-modify-write: the next level comes from what is stored now, so two calls advance
        // two steps; behaviour at the last level is whatever getNext returns.
        SlotsDifficulty nextProgressState = getSlotsDifficulty().getNext();
        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SLOTS_GAME_DIFFICULTY, nextProgressState.name());
        editor.commit();
    }

    public WeightDifficulty getWeightDifficulty() {
        SharedPreferences prefs = getPreferences();
        return WeightDifficulty.valueOf(prefs.getString(WEIGHT_GAME_DIFFICULTY, WeightDifficulty.FIRST.name()));
    }

    public void incrementWeightProgress() {
        WeightDifficulty nextProgressState = getWeightDifficulty().getNext();
        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(WEIGHT_GAME_DIFFICULTY, nextProgressState.name());
        editor.commit();
    }


    public SortingGameProgress getSortingDifficulty() {
        SharedPreferences prefs = getPreferences();
        return SortingGameProgress.valueOf(prefs.getString(SORTING_GAME_DIFFICULTY, SortingGameProgress.FIRST.name()));
    }

    public void incrementSortingProgress() {
        // Same pattern as the other increments, with the current level held in a local before
        // advancing.
        SortingGameProgress currentSortingProgressState = getSortingDifficulty();
        SortingGameProgress nextSortingProgressState = currentSortingProgressState.getNext();
        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SORTING_GAME_DIFFICULTY, nextSortingProgressState.name());
        editor.commit();
    }

    public SeaDifficultyLevel getSeaGameDifficulty() {
        SharedPreferences prefs = getPreferences();
        return SeaDifficultyLevel.valueOf(prefs.getString(SEA_GAME_DIFFICULTY, SeaDifficultyLevel.FIRST.name()));
    }

    public void incrementSeaGameDifficulty() {
        SeaDifficultyLevel currentDifficultyLevel = getSeaGameDifficulty();
        SeaDifficultyLevel nextDifficultyLevel = currentDifficultyLevel.getNext();
        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SEA_GAME_DIFFICULTY, nextDifficultyLevel.name());
        editor.commit();
    }

    public JigsawGameDifficultyGranularIncrement getJigsawGameDifficulty() {
        SharedPreferences prefs = getPreferences();
        // A missing key yields FIRST, so a fresh install and a reset both start the jigsaw at its
        // first level.
        return JigsawGameDifficultyGranularIncrement.valueOf(prefs.getString(JIGSAW_GAME_DIFFICULTY, JigsawGameDifficultyGranularIncrement.FIRST.name()));
    }

    public void incrementJigsawGameDifficulty() {
        JigsawGameDifficultyGranularIncrement currentDifficultyLevel = getJigsawGameDifficulty();
        JigsawGameDifficultyGranularIncrement nextDifficultyLevel = currentDifficultyLevel.getNext();

        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(JIGSAW_GAME_DIFFICULTY, nextDifficultyLevel.name());
        editor.commit();
    }

    public IdentifyGameDifficulty getIdentifyGameDifficulty() {
        SharedPreferences prefs = getPreferences();
        return IdentifyGameDifficulty.valueOf(prefs.getString(IDENTIFY_GAME_DIFFICULTY, IdentifyGameDifficulty.FIRST.name()));
    }

    public TraceDifficulty getTraceDifficulty() {
        SharedPreferences prefs = getPreferences();
        return TraceDifficulty.valueOf(prefs.getString(TRACE_GAME_DIFFICULTY, TraceDifficulty.FIRST.name()));
    }

    public void incrementTraceDifficulty() {
        TraceDifficulty nextProgressState = getTraceDifficulty().getNext();
        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TRACE_GAME_DIFFICULTY, nextProgressState.name());
        editor.commit();
    }

    public void incrementIdentifyGameDifficulty() {
        IdentifyGameDifficulty nextProgressState = getIdentifyGameDifficulty().getNext();
        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(IDENTIFY_GAME_DIFFICULTY, nextProgressState.name());
        editor.commit();
    }

    public DiceGameDifficulty getDiceGameDifficulty() {
        SharedPreferences prefs = getPreferences();
        return DiceGameDifficulty.valueOf(prefs.getString(DICE_GAME_DIFFICULTY, DiceGameDifficulty.FIRST.name()));
    }

    public void incrementDiceGameDifficulty() {
        // The new name replaces the old value under the same key, so only the latest dice level is
        // kept.
        DiceGameDifficulty nextProiefLevel = getDiceGameDifficulty().getNext();

        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DICE_GAME_DIFFICULTY, nextProiefLevel.name());
        editor.commit();
    }

    public MatchGameDifficulty getMatchGameDiffulty() {
        SharedPreferences prefs = getPreferences();
        return MatchGameDifficulty.valueOf(prefs.getString(MATCH_GAME_DIFFICULTY, MatchGameDifficulty.FIRST.name()));
    }

    /**
     * Pairs with getMatchGameDiffulty above and advances by one getNext step per call.
     */
    public void increaseMatchDifficulty() {
        MatchGameDifficulty currentProgressState = getMatchGameDiffulty();
        MatchGameDifficulty nextProgressState = currentProgressState.getNext();

        SharedPreferences prefs = getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MATCH_GAME_DIFFICULTY, nextProgressState.name());
        editor.commit();
    }


    /**
     * Opens the app-private file named by PREFERENCE_FILE; every getter and setter in this class
     * goes through here, so all keys share that one file.
     */
    private SharedPreferences getPreferences() {
        return this.context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    private static final String PREFERENCE_FILE = "au.com.veltelor.android.playtime.preferences.PreferenceFile";
    private static final String IS_PRO = "IS_PRO";

    public boolean isPro() {
        SharedPreferences prefs = getPreferences();
        // False until setPro(true) has been committed.
        return prefs.getBoolean(IS_PRO, false);
    }

    /**
     * The argument is stored as given under IS_PRO and is what isPro returns afterwards.
     */
    public void setPro(boolean isAd) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_PRO, isAd);
        editor.commit();
    }
}
