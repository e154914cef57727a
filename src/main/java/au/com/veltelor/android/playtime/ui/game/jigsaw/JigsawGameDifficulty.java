/*
 * Defines the four puzzle levels, FIRST, LEVEL_1, LEVEL_2 and LEVEL_3, each holding one
 * JigsawImageDifficultySegment built from a fixed list of grouping factory classes. A caller reads
 * a level's segment through getDifficultySegment and moves up one level with getNext, which stops
 * at LEVEL_3. JigsawGameDifficultyGranularIncrement pairs each of these levels with a touch limit
 * and a time limit. The enum keeps no state beyond the segment each constant is built with.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Easy_Half_And_Quarter_LeftFactory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Easy_Half_And_Quarter_Right_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Easy_Half_Horizontal_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Easy_Half_Vertical_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_All_Dots_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Diagonal_Blocks_Random_Dots_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Dots_With_One_Bottom_Block_And_Left_Bar_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Dots_With_One_Left_Block_And_Top_Bar_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Dots_With_One_Left_Block_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Dots_With_One_Right_Block_And_Bottom_Bar_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Dots_With_One_Right_Three_Block_And_Bottom_Bar_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Dots_With_One_Right_Three_Block_And_Left_Bar_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Random_1_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Random_2_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Hard_Random_3_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Bottom_Two_Box_Top_Third_Block_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Four_Quarters_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Half_Bottom_Top_Four_Chimneys_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Half_Bottom_Top_Left_Square_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Half_Bottom_Top_Right_Square_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Half_Left_Right_Four_Chimneys_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Half_Right_Left_Four_Chimneys_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Half_Top_Block_Bottom_Right_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Horizontal_Ladder_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Left_Half_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Left_Half_Right_Block_Middle_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Middle_Pillar_Side_Pillars_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Middle_Squares_Side_Pillars_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Middle_Squares_Top_Pillars_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Right_Half_Left_Block_Middle_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Right_Half_Left_Block_Top_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Right_Two_Box_Left_Third_Block_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Short_Bars_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Short_Bars_Horizontal_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Three_Block_Surrounded_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Three_Blocks_Two_Lines_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Three_Diagonal_Squares_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Three_Diagonal_Squares_Two_At_Bottom_Factory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGrouping_Medium_Vertical_Ladder_Factory;

/**
 * Declaration order runs from FIRST to LEVEL_3, but getNext does not use it: the sequence is
 * spelled out constant by constant. A new constant therefore needs its own branch there, or
 * getNext sends it to LEVEL_3 and no constant leads to it.
 */
public enum JigsawGameDifficulty {

    /**
     * Lowest level, with four factory classes. They are passed as class literals, so building this
     * constant creates no factory object here; what happens to the classes is up to
     * JigsawImageDifficultySegment.
     */
    FIRST(new JigsawImageDifficultySegment(JigsawImageGrouping_Easy_Half_Vertical_Factory.class,
            JigsawImageGrouping_Easy_Half_Horizontal_Factory.class,
            JigsawImageGrouping_Easy_Half_And_Quarter_LeftFactory.class,
            JigsawImageGrouping_Easy_Half_And_Quarter_Right_Factory.class)),

    /**
     * Fourteen factory classes, the longest list. No class named in one constant appears in
     * another, so the four levels share no groupings.
     */
    LEVEL_1(new JigsawImageDifficultySegment(JigsawImageGrouping_Medium_Left_Half_Factory.class,
            JigsawImageGrouping_Medium_Left_Half_Right_Block_Middle_Factory.class,
            JigsawImageGrouping_Medium_Right_Half_Left_Block_Middle_Factory.class,
            JigsawImageGrouping_Medium_Right_Half_Left_Block_Top_Factory.class,
            JigsawImageGrouping_Medium_Half_Top_Block_Bottom_Right_Factory.class,
            JigsawImageGrouping_Medium_Half_Bottom_Top_Left_Square_Factory.class,
            JigsawImageGrouping_Medium_Half_Bottom_Top_Right_Square_Factory.class,
            JigsawImageGrouping_Medium_Half_Bottom_Top_Four_Chimneys_Factory.class,
            JigsawImageGrouping_Medium_Half_Right_Left_Four_Chimneys_Factory.class,
            JigsawImageGrouping_Medium_Half_Left_Right_Four_Chimneys_Factory.class,
            JigsawImageGrouping_Medium_Four_Quarters_Factory.class,
            JigsawImageGrouping_Medium_Middle_Pillar_Side_Pillars_Factory.class,
            JigsawImageGrouping_Medium_Bottom_Two_Box_Top_Third_Block_Factory.class,
            JigsawImageGrouping_Medium_Right_Two_Box_Left_Third_Block_Factory.class)),

    /**
     * Ten factory classes, reached from LEVEL_1 through getNext.
     */
    LEVEL_2(new JigsawImageDifficultySegment(JigsawImageGrouping_Medium_Middle_Squares_Side_Pillars_Factory.class,
            JigsawImageGrouping_Medium_Middle_Squares_Top_Pillars_Factory.class,
            JigsawImageGrouping_Medium_Three_Diagonal_Squares_Factory.class,
            JigsawImageGrouping_Medium_Three_Diagonal_Squares_Two_At_Bottom_Factory.class,
            JigsawImageGrouping_Medium_Three_Block_Surrounded_Factory.class,
            JigsawImageGrouping_Medium_Short_Bars_Factory.class,
            JigsawImageGrouping_Medium_Short_Bars_Horizontal_Factory.class,
            JigsawImageGrouping_Medium_Vertical_Ladder_Factory.class,
            JigsawImageGrouping_Medium_Horizontal_Ladder_Factory.class,
            JigsawImageGrouping_Medium_Three_Blocks_Two_Lines_Factory.class)),

    /**
     * Highest level, with eleven factory classes. getNext returns LEVEL_3 again from here, so a
     * player who keeps advancing stays on this list.
     */
    LEVEL_3(new JigsawImageDifficultySegment(JigsawImageGrouping_Hard_All_Dots_Factory.class,
            JigsawImageGrouping_Hard_Dots_With_One_Left_Block_Factory.class,
            JigsawImageGrouping_Hard_Dots_With_One_Left_Block_And_Top_Bar_Factory.class,
            JigsawImageGrouping_Hard_Dots_With_One_Right_Block_And_Bottom_Bar_Factory.class,
            JigsawImageGrouping_Hard_Dots_With_One_Bottom_Block_And_Left_Bar_Factory.class,
            JigsawImageGrouping_Hard_Dots_With_One_Right_Three_Block_And_Left_Bar_Factory.class,
            JigsawImageGrouping_Hard_Dots_With_One_Right_Three_Block_And_Bottom_Bar_Factory.class,
            JigsawImageGrouping_Hard_Random_1_Factory.class,
            JigsawImageGrouping_Hard_Random_2_Factory.class,
            JigsawImageGrouping_Hard_Random_3_Factory.class,
            JigsawImageGrouping_Hard_Diagonal_Blocks_Random_Dots_Factory.class));

    /**
     * Set once by the constructor and read only through getDifficultySegment. There is no setter,
     * and enum constants are singletons, so each constant keeps one segment object for the life of
     * the process and every caller of that constant shares it.
     */
    private JigsawImageDifficultySegment difficultySegment;

    /**
     * Enum constructors run once per constant during class initialization, so each list of factory
     * classes becomes a segment exactly once.
     */
    JigsawGameDifficulty(JigsawImageDifficultySegment difficultySegment) {
        this.difficultySegment = difficultySegment;
    }

    /**
     * Returns the stored reference, not a copy made here, so every caller of one constant gets the
     * same segment object.
     */
    public JigsawImageDifficultySegment getDifficultySegment() {
        return difficultySegment;
    }

    /**
     * Advances one step along FIRST, LEVEL_1, LEVEL_2, LEVEL_3 and saturates: LEVEL_3.getNext() is
     * LEVEL_3, so repeated calls never throw or wrap back to FIRST. For example,
     * FIRST.getNext().getNext() gives LEVEL_2.
     */
    public JigsawGameDifficulty getNext() {
        // Identity comparison is enough because each enum constant is a single instance. The final
        // else also catches LEVEL_3 itself, and that is what makes it the ceiling.
        if (this == FIRST) return LEVEL_1;
        else if (this == LEVEL_1) return LEVEL_2;
        else if (this == LEVEL_2) return LEVEL_3;
        else return LEVEL_3;
    }


}
