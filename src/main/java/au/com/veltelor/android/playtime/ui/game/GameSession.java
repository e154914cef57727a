/*
 * Holds a single process-wide session of mini games, created by initialize or
 * initializeOneGameOnly and fetched with getGameSession. initialize builds a per-game session
 * object for every supported type. It then picks three mini game types to offer, first from the
 * first-run preferences and then from a shuffled list that avoids types chosen in earlier
 * sessions. initializeOneGameOnly builds only the session for the given type and offers that type
 * alone. hasBeenPlayed and getGameTypeConfigurationsFor route a MiniGameType to the matching
 * per-game session.
 */
package au.com.veltelor.android.playtime.ui.game;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawGameSession;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGameSession;
import au.com.veltelor.android.playtime.ui.game.memory.MemoryGameSession;
import au.com.veltelor.android.playtime.ui.game.sea.SeaGameSession;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsGameSession;
import au.com.veltelor.android.playtime.ui.game.sorting.SortingGameSession;
import au.com.veltelor.android.playtime.ui.game.stickers.StickerGameSession;
import au.com.veltelor.android.playtime.ui.game.trace.TraceGameSession;
import au.com.veltelor.android.playtime.ui.game.weights.WeightGameSession;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class GameSession {

    /**
     * Static, so it keeps types across repeated initialize calls for the life of the process; it
     * is cleared only when too few unchosen types remain.
     */
    private static final Set<MiniGameType> ALREADY_PLAYED_GAME_TYPES = new HashSet<>();

    private MiniGameType lastCompleteGameType;

    /**
     * Replaced on each initialize call and null until the first one, which is what isInitialized
     * reports.
     */
    private static GameSession gameSession = null;

    private SortingGameSession sortingGameSession;
    private MemoryGameSession memoryGameSession;
    private StickerGameSession stickerGameSession;
    private MatchThreeGameSession matchThreeGameSession;
    private TraceGameSession traceGameSession;
    private WeightGameSession weightGameSession;
    private JigsawGameSession jigsawGameSession;
    private SlotsGameSession slotsGameSession;
    private SeaGameSession seaGameSession;

    private List<MiniGameType> gameTypes;

    public static boolean isInitialized() {
        return gameSession != null;
    }

    /**
     * True after initializeOneGameOnly; initialize stops adding types once it has three.
     */
    public boolean isOneGameOnly() {
        return gameTypes.size() == 1;
    }

    public static void initializeOneGameOnly(Context context, MiniGameType miniGameType) {
        gameSession = new GameSession();
        // Every other per-game session stays null, so hasBeenPlayed and
        // getGameTypeConfigurationsFor work only for this type. Any type not listed below throws
        // IllegalArgumentException.
        switch (miniGameType) {
            case SORTING:
                gameSession.sortingGameSession = new SortingGameSession(context);
                break;
            case MEMORY:
                gameSession.memoryGameSession = new MemoryGameSession(context);
                break;
            case MATCH_THREE:
                gameSession.matchThreeGameSession = new MatchThreeGameSession(context);
                break;
            case TRACE:
                gameSession.traceGameSession = new TraceGameSession(context);
                break;
            case JIGSAW:
                gameSession.jigsawGameSession = new JigsawGameSession(context);
                break;
            case SEA:
                gameSession.seaGameSession = new SeaGameSession(context);
                break;
            case SLOTS:
                gameSession.slotsGameSession = new SlotsGameSession(context);
                break;
            case WEIGHT:
                gameSession.weightGameSession = new WeightGameSession(context);
                break;
            default:
                throw new IllegalArgumentException("[" + miniGameType + "] NOT YET SUPPORTED!");
        }
        // A single-entry list, which makes isOneGameOnly true.
        gameSession.gameTypes = new ArrayList<>(Arrays.asList(miniGameType));

    }

    public static void initialize(Context context) {
        gameSession = new GameSession();
        gameSession.sortingGameSession = new SortingGameSession(context);
        gameSession.memoryGameSession = new MemoryGameSession(context);
        // The sticker session is the only one built without a context.
        gameSession.stickerGameSession = new StickerGameSession();
        gameSession.matchThreeGameSession = new MatchThreeGameSession(context);
        gameSession.traceGameSession = new TraceGameSession(context);
        gameSession.weightGameSession = new WeightGameSession(context);
        gameSession.jigsawGameSession = new JigsawGameSession(context);
        gameSession.seaGameSession = new SeaGameSession(context);
        gameSession.slotsGameSession = new SlotsGameSession(context);
        // Runs last because it fills gameTypes on the instance just assigned to the static field.
        initializeGameTypes(context);
    }

    /**
     * Fills gameTypes with twelve SLOTS entries, replacing whatever list was there.
     */
    private static void overrideGameTypes() {
        gameSession.gameTypes = new ArrayList<>();
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
        gameSession.gameTypes.add(MiniGameType.SLOTS);
    }

    private static void initializeGameTypes(Context context) {
        gameSession.gameTypes = new ArrayList<>();

        FirstRunPreferences firstRunPreferences = new FirstRunPreferences(context);
        // Preference types are taken in order, without a duplicate check, and are not recorded as
        // already played.
        List<MiniGameType> nextMiniGameTypes = firstRunPreferences.getNextMiniGameTypes();
        for (MiniGameType nextMiniGameType : nextMiniGameTypes) {
            gameSession.gameTypes.add(nextMiniGameType);
            // Stops at three even if the preferences list more.
            if (gameSession.gameTypes.size() == 3) {
                break;
            }
        }

        if (gameSession.gameTypes.size() == 3) {
            return;
        }

        List<MiniGameType> allTypes = new ArrayList<>(Arrays.asList(MiniGameType.values()));
        // Seeded from RandomNumberUtil, so the order depends only on that number.
        Collections.shuffle(allTypes, new Random(RandomNumberUtil.getRandomNumber()));
        for (MiniGameType type : allTypes) {
            // Adds a type only if no earlier session in this process took it and it is not already
            // in this list, then records it as played. For example, if the preferences gave MEMORY
            // and the set holds SORTING, both are skipped and the next two shuffled types are
            // added.
            if (!(ALREADY_PLAYED_GAME_TYPES.contains(type) ||
                    gameSession.gameTypes.contains(type))) {
                ALREADY_PLAYED_GAME_TYPES.add(type);
                gameSession.gameTypes.add(type);
            }
            if (gameSession.gameTypes.size() == 3) {
                break;
            }
        }

        // Fewer than three means every remaining type was used before. Clearing starts a new
        // round, which also forgets the types added just above.
        if (gameSession.gameTypes.size() < 3) {
            ALREADY_PLAYED_GAME_TYPES.clear();
        }

        int index = 0;
        // Refills from the same shuffled order, skipping types already chosen, and marks the new
        // ones as played in the fresh round; with one type chosen, the first two other shuffled
        // types are added.
        while (gameSession.gameTypes.size() < 3) {
            MiniGameType type = allTypes.get(index);
            if (!gameSession.gameTypes.contains(type)) {
                ALREADY_PLAYED_GAME_TYPES.add(type);
                gameSession.gameTypes.add(type);
            }
            index++;
        }
    }

    public static GameSession getGameSession() {
        return gameSession;
    }

    public List<MiniGameType> getGameTypes() {
        return gameTypes;
    }

    public TraceGameSession getTraceGameSession() {
        return traceGameSession;
    }

    public MiniGameType getLastCompleteGameType() {
        return lastCompleteGameType;
    }

    public void setLastCompleteGameType(MiniGameType lastCompleteGameType) {
        this.lastCompleteGameType = lastCompleteGameType;
    }

    public MatchThreeGameSession getMatchThreeGameSession() {
        return matchThreeGameSession;
    }

    public StickerGameSession getStickerGameSession() {
        return stickerGameSession;
    }

    public MemoryGameSession getMemoryGameSession() {
        return memoryGameSession;
    }

    public SortingGameSession getSortingGameSession() {
        return sortingGameSession;
    }

    public WeightGameSession getWeightGameSession() {
        return weightGameSession;
    }

    public JigsawGameSession getJigsawGameSession() {
        return jigsawGameSession;
    }

    public SlotsGameSession getSlotsGameSession() {
        return slotsGameSession;
    }

    public SeaGameSession getSeaGameSession() {
        return seaGameSession;
    }

    /**
     * A type counts as played when its session has no next game type left. Types not listed throw,
     * and the type's session must exist.
     */
    public boolean hasBeenPlayed(MiniGameType miniGameType) {
        boolean hasBeenPlayed;
        switch (miniGameType) {
            case SORTING:
                hasBeenPlayed = !getSortingGameSession().hasNextGameType();
                break;
            case MEMORY:
                hasBeenPlayed = !getMemoryGameSession().hasNextGameType();
                break;
            case MATCH_THREE:
                hasBeenPlayed = !getMatchThreeGameSession().hasNextGameType();
                break;
            case TRACE:
                hasBeenPlayed = !getTraceGameSession().hasNextGameType();
                break;
            case JIGSAW:
                hasBeenPlayed = !getJigsawGameSession().hasNextGameType();
                break;
            case SEA:
                hasBeenPlayed = !getSeaGameSession().hasNextGameType();
                break;
            case SLOTS:
                hasBeenPlayed = !getSlotsGameSession().hasNextGameType();
                break;
            case WEIGHT:
                hasBeenPlayed = !getWeightGameSession().hasNextGameType();
                break;
            default:
                throw new UnsupportedOperationException("the type " + miniGameType + " is not yet supported");
        }
        return hasBeenPlayed;
    }

    /**
     * Returns the configuration list of the matching per-game session; the null starting value is
     * always either replaced or the switch throws.
     */
    public List<GameTypeConfiguration> getGameTypeConfigurationsFor(MiniGameType miniGameType) {
        List<GameTypeConfiguration> gameTypeConfigurations = null;
        switch (miniGameType) {
            case SORTING:
                gameTypeConfigurations = getSortingGameSession().getGameTypeConfigurations();
                break;
            case MEMORY:
                gameTypeConfigurations = getMemoryGameSession().getGameTypeConfigurations();
                break;
            case MATCH_THREE:
                gameTypeConfigurations = getMatchThreeGameSession().getGameTypeConfigurations();
                break;
            case TRACE:
                gameTypeConfigurations = getTraceGameSession().getGameTypeConfigurations();
                break;
            case JIGSAW:
                gameTypeConfigurations = getJigsawGameSession().getGameTypeConfigurations();
                break;
            case SEA:
                gameTypeConfigurations = getSeaGameSession().getGameTypeConfigurations();
                break;
            case SLOTS:
                gameTypeConfigurations = getSlotsGameSession().getGameTypeConfigurations();
                break;
            case WEIGHT:
                gameTypeConfigurations = getWeightGameSession().getGameTypeConfigurations();
                break;
            default:
                throw new UnsupportedOperationException("the type " + miniGameType + " is not yet supported");
        }
        return gameTypeConfigurations;
    }
}
