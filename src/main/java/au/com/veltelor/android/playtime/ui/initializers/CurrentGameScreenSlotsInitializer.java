/*
 * Sets up the slots game screen. start() resets and restarts the slots session's current game and
 * loads its target image ids into up to five hint ImageViews from the inflated layout. It builds a
 * SlotsPlayArea around the hints curtain, those targets and the submit button, and puts it in the
 * play_area holder. The hint, submit and hints-done buttons are then wired to that area.
 * stopGracefully() stops the area and clears the references held here.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsGameTypeSession;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsPlayArea;

import java.util.ArrayList;
import java.util.List;

public class CurrentGameScreenSlotsInitializer implements CurrentGameScreenInitializer {

    private GameActivity activity;
    private SlotsPlayArea playArea;
    private CurrentScreenResponder currentScreenResponder;

    public CurrentGameScreenSlotsInitializer(GameActivity activity, CurrentScreenResponder currentScreenResponder) {
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
    }

    public void start(View view) {

        ViewGroup playAreaHolder = (ViewGroup) activity.findViewById(R.id.play_area);
        GameTypeConfiguration currentGame = GameSession.getGameSession().getSlotsGameSession().getCurrentGame();
        currentGame.reset();
        currentGame.start();

        View hintsCurtain = view.findViewById(R.id.game_slots_hints_curtain);
        List<ImageView> targets = new ArrayList<>();
        List<ImageView> hintViews = new ArrayList<>();
        hintViews.add((ImageView) view.findViewById(R.id.game_slots_hints_image_1));
        hintViews.add((ImageView) view.findViewById(R.id.game_slots_hints_image_2));
        hintViews.add((ImageView) view.findViewById(R.id.game_slots_hints_image_3));
        hintViews.add((ImageView) view.findViewById(R.id.game_slots_hints_image_4));
        hintViews.add((ImageView) view.findViewById(R.id.game_slots_hints_image_5));

        // The cast assumes the current game is a SlotsGameTypeSession and throws
        // ClassCastException otherwise. Ids are paired by index with the five hint images, so a
        // sixth id would make hintViews.get throw IndexOutOfBoundsException.
        List<Integer> targetImageIds = ((SlotsGameTypeSession) currentGame).getTargetImageIds();
        for (int i = 0; i < targetImageIds.size(); i++) {
            Integer imageId = targetImageIds.get(i);
            ImageView hintView = hintViews.get(i);
            hintView.setImageResource(imageId);
            targets.add(hintView);
        }
        // All five images are hidden first, then only those that got an id are shown. With three
        // ids, images 1 to 3 end up VISIBLE and images 4 and 5 GONE.
        for (ImageView hintView : hintViews) {
            hintView.setVisibility(View.GONE);
        }
        for (ImageView target : targets) {
            target.setVisibility(View.VISIBLE);
        }

        ImageButton submitButton = (ImageButton) view.findViewById(R.id.game_slots_submit_button);
        playArea = new SlotsPlayArea(activity, playAreaHolder, currentScreenResponder, hintsCurtain, targets, submitButton);
        playAreaHolder.removeAllViews();
        playAreaHolder.addView(playArea);

        // The click handlers read the playArea field when they are clicked, not when they are
        // attached, so each click acts on whatever area the field holds at that moment.
        View hintButton = view.findViewById(R.id.game_slots_hint_button);
        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playArea.showHint();
            }
        });

        submitButton.setOnClickListener( new CheckForSuccessOnClickListener(submitButton, playArea) );

        // This button is looked up through the activity, not through the passed view like the
        // other controls.
        View hintsDoneButton = activity.findViewById(R.id.game_slots_hints_done_button);
        hintsDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playArea.hideHintsCurtain();
            }
        });
    }

    public void stopGracefully() {
        // The null check lets this run before start() or twice; the fields are cleared either way.
        if (playArea != null) {
            playArea.stop();
        }
        playArea = null;
        currentScreenResponder = null;
    }

    public int getLayoutId() {
        return R.layout.game_slots;
    }

    @Override
    public boolean isBackButtonOverriden() {
        return true;
    }

}
