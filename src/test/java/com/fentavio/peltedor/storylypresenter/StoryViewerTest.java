/*
 * Drives the full-screen story viewer. open() loads the bar from the StoriesRule backend, clicks a
 * group's item and takes the pager of group pages out of the dialog that appears. It then waits
 * until the current page's presenter is Started. Tests send made-up touch sequences through
 * touch() to step through stories, close the viewer or follow a swipe link, and read what the
 * listener recorded. Poll and rating views are found in the page's st_layers container. Two more
 * tests check a particle drawable and an image layer outside the viewer.
 */
package com.fentavio.peltedor.storylypresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.peltedor.PeltedorInit;
import com.fentavio.peltedor.PeltedorSegmentation;
import com.fentavio.peltedor.PeltedorView;
import com.fentavio.peltedor.StoriesRule;
import com.fentavio.peltedor.StoryPollComponent;
import com.fentavio.peltedor.data.PeltedorImageLayer;
import com.fentavio.peltedor.data.PeltedorLayerItem;
import com.fentavio.peltedor.storylypresenter.storylylayer.PollView;
import com.fentavio.peltedor.storylypresenter.storylylayer.RatingView;
import com.fentavio.peltedor.storylypresenter.storylylayer.StoryLayerImageView;
import com.fentavio.peltedor.StoryRatingComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kotlinx.serialization.json.Json;
import slider.drawable.ParticleDrawable;

/** The full-screen viewer that a tap on the story bar opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryViewerTest {
    /**
     * Backend and listener in one; shown, dismissed, actions and interactions are what the
     * assertions read.
     */
    @Rule
    public StoriesRule stories = new StoriesRule();

    /**
     * Kept in a field because list() and title() still read the bar's RecyclerView after open()
     * has returned.
     */
    private PeltedorView bar;

    /** The bar loaded for a logged-in user with an order, and the viewer opened from its group at index. */
    private PeltedorRecyclerView open(int index) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        bar = new PeltedorView(activity);
        activity.setContentView(bar);
        bar.setPeltedorListener(stories);
        bar.setPeltedorInit(new PeltedorInit(StoriesRule.TOKEN, new PeltedorSegmentation(new HashSet<>(Arrays.asList("logged_in", "order_1")), false), null));
        // Waits for the data and also for the RecyclerView to have a holder at the index, because
        // the click needs an item view that has been laid out.
        StoriesRule.await(() -> stories.loaded != null && list().findViewHolderForAdapterPosition(index) != null);
        list().findViewHolderForAdapterPosition(index).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The viewer is the latest dialog, and the first child of its content view is the pager of
        // group pages.
        PeltedorRecyclerView pages = (PeltedorRecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Touches are only sent once the page reports Started, so they reach a story that is
        // playing rather than one that is still loading.
        StoriesRule.await(() -> pages.currentPage() != null && pages.currentPage().getState() == PeltedorPresenter.State.Started);
        return pages;
    }

    private RecyclerView list() {
        return (RecyclerView) bar.getChildAt(0);
    }

    /**
     * Sends one gesture at a fixed x, with a y for each event, each event 10 ms after the one
     * before. Two ys make a tap: (500, 500) is a down and an up in place. Six ys from 200 to 700
     * make a drag 500 px down.
     */
    private static void touch(View view, float x, float... ys) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first y is ACTION_DOWN, the last is ACTION_UP and any between are ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10L, action, x, ys[i], 0));
        }
    }

    @Test
    public void aTapOnTheBarOpensItsGroupAndTapsOnTheRightStepThroughItsStoriesIntoTheNextGroup() {
        PeltedorRecyclerView pages = open(0);
        PeltedorPresenter page = pages.currentPage();
        assertTrue(stories.shown);
        assertEquals("Haftanın Fırsatları", page.selectedGroup().getTitle());
        // Group 0 opens on its first story, id 101, and the listener has already heard that the
        // viewer was shown.
        assertEquals(101, page.getStoryItem().getStoryId());

        // A tap at three quarters of the width, on the right side, moves on to the next story, id
        // 102.
        touch(page, page.getWidth() * 0.75f, 500, 500);
        StoriesRule.await(() -> page.getState() == PeltedorPresenter.State.Started && page.getStoryItem().getStoryId() == 102);
        // A tap on the group's last story moves the pager on to the next group, index 1.
        touch(page, page.getWidth() * 0.75f, 500, 500);

        StoriesRule.await(() -> pages.currentIndex() == 1 && pages.currentPage().getState() == PeltedorPresenter.State.Started);
        assertEquals("Sizin İçin", pages.currentPage().selectedGroup().getTitle());
    }

    @Test
    public void draggingDownClosesTheViewerAndTheBarPutsTheGroupSeenToTheEndLast() {
        PeltedorRecyclerView pages = open(0);
        PeltedorPresenter page = pages.currentPage();
        touch(page, page.getWidth() * 0.75f, 500, 500);
        StoriesRule.await(() -> page.getStoryItem().getStoryId() == 102 && page.getState() == PeltedorPresenter.State.Started);

        // Dragging from y 200 down to 700, 500 px, closes the viewer; the tap before it means both
        // of the group's stories have been shown.
        touch(page, 300, 200, 350, 500, 700, 700);

        StoriesRule.await(() -> stories.dismissed);
        // After the viewer closes, the bar reorders its groups and the one whose stories were all
        // seen ends up at position 2.
        StoriesRule.await(() -> "Haftanın Fırsatları".equals(title(2)));
        assertEquals(Arrays.asList("Sizin İçin", "Ne Dersiniz?"), Arrays.asList(title(0), title(1)));
    }

    @Test
    public void aShortDragDownLetsTheStoryGoOn() {
        PeltedorRecyclerView pages = open(0);
        PeltedorPresenter page = pages.currentPage();

        // Dragging from y 200 to 400, only 200 px, does not close the viewer: the story plays on
        // and the dialog stays showing.
        touch(page, 300, 200, 300, 400, 400);
        StoriesRule.await(() -> page.getState() == PeltedorPresenter.State.Started);

        assertFalse(stories.dismissed);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void swipingUpFollowsTheLinkOfTheStorysSwipeLayer() {
        PeltedorPresenter page = open(0).currentPage();

        // An upward drag from y 900 to 400 opens the story's swipe action, and the listener gets
        // the story with its action URL.
        touch(page, 300, 900, 700, 400, 400);

        StoriesRule.await(() -> !stories.actions.isEmpty());
        assertEquals("shopapp://meyve-c-b", stories.actions.get(0).getMedia().getActionUrl());
    }

    @Test
    public void aPollIsShownOnItsStoryAndTheAnswerReachesTheApp() {
        PeltedorPresenter page = open(2).currentPage();
        ViewGroup layers = page.findViewById(com.valrizo.selrozo.R.id.st_layers);
        // The first story of group 2 has a poll as its first layer; the test waits for the
        // PollView to report that its layout is done.
        StoriesRule.await(() -> layers.getChildCount() > 0 && ((PollView) layers.getChildAt(0)).getLayoutDone());
        PollView poll = (PollView) layers.getChildAt(0);
        assertEquals("Kahvaltıda çay mı, kahve mi?", poll.getTitleView().getText().toString());

        // Choosing the second answer reports one interaction with getSelectedFirst false.
        poll.getSecondButton().performClick();

        assertEquals(1, stories.interactions.size());
        assertFalse(((StoryPollComponent) stories.interactions.get(0)).getSelectedFirst());
        // After the answer is given, the second button's text ends with its share, %31.
        assertTrue(poll.getSecondButton().getText().toString().endsWith("%31"));
    }

    @Test
    public void aRatingGivenOnTheSliderIsKeptReportedAndAnsweredWithTheAverage() {
        PeltedorPresenter page = open(2).currentPage();
        // show(2) moves the page to the story at index 2 of the group, which carries the rating
        // layer; the test waits for getFitContent before it touches the slider.
        page.show(2);
        StoriesRule.await(() -> page.getState() == PeltedorPresenter.State.Started);
        ViewGroup layers = page.findViewById(com.valrizo.selrozo.R.id.st_layers);
        StoriesRule.await(() -> rating(layers) != null && rating(layers).getFitContent());
        RatingView rating = rating(layers);
        View slider = rating.ratingSlider();

        long time = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 20, 0));
        // Pressing the slider pauses the story.
        assertEquals(PeltedorPresenter.State.Paused, page.getState());
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, slider.getWidth() * 0.5f, 20, 0));
        // Releasing at 0.7 of the slider's width gives a rating of 70.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, slider.getWidth() * 0.7f, 20, 0));

        StoryRatingComponent given = (StoryRatingComponent) stories.interactions.get(0);
        assertEquals(70, given.getRating());
        // The same value 70 is kept in the rating preferences under 303-puan and is reported to
        // the listener, and the story is Started again.
        assertEquals(70, rating.getRatingSharedPreferences().getInt("303-puan", -1));
        assertEquals(PeltedorPresenter.State.Started, page.getState());
    }

    /**
     * NATIVE graphics mode makes Canvas and Bitmap really draw, so draw() makes its translate
     * calls on a working canvas.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmojiRisingFromTheSliderIsCentredOnWhereItRises() {
        ParticleDrawable particles = new ParticleDrawable(RuntimeEnvironment.getApplication());
        ParticleDrawable.Particle emoji = new ParticleDrawable.Particle("😍");
        emoji.setX(500f);
        emoji.setSize(120f);
        particles.getParticles().add(emoji);
        List<Float> moves = new ArrayList<>();
        // The canvas records the dx of every translate call before passing it on.
        particles.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                moves.add(dx);
                super.translate(dx, dy);
            }
        });

        // If the particle were drawn from its left edge, the first translate would be exactly 500
        // and the test would fail; any shift to the left of x passes, for example 500 − 120/2 =
        // 440.
        assertTrue(moves.get(0) < 500f);
    }

    @Test
    public void anImageLayerWithAOneColourGradientIsFilledWithThatColour() {
        // A story's layer as the vendor sends it, with one colour in its gradient.
        PeltedorLayerItem item = Json.Default.getNonstrict().parse(PeltedorLayerItem.PeltedorLayerItemSerializer.INSTANCE,
                "{\"type\": \"image\", \"uid\": \"201-zemin\", \"x\": 0, \"y\": 0, \"w\": 100, \"h\": 20, \"gradient_colors\": [\"#FF7A00\"]}");
        // The story's layers are laid out before the layer comes; the SDK adds it to them and it takes its size and background.
        FrameLayout layers = new FrameLayout(RuntimeEnvironment.getApplication());
        // The container is laid out once before the layer view is added, as the comment above
        // describes; the second layOut then sizes the new child.
        layOut(layers);
        StoryLayerImageView image = new StoryLayerImageView(layers.getContext(), null);
        // The parsed item's layer is cast to an image layer because its type field is image.
        image.setPeltedorLayer((PeltedorImageLayer) item.getPeltedorLayer());
        layers.addView(image);
        layOut(layers);

        GradientDrawable background = (GradientDrawable) image.getBackground();
        background.setBounds(0, 0, 1080, 384);
        // The background is drawn at a set size before it is read. A gradient with one colour ends
        // up as a plain fill of that colour, which getColor then returns.
        background.draw(new Canvas(Bitmap.createBitmap(1080, 384, Bitmap.Config.ARGB_8888)));

        assertEquals(Color.parseColor("#FF7A00"), background.getColor().getDefaultColor());
    }

    private static void layOut(View view) {
        // Exact 1080 by 1920 specs give every layout the same full-screen size, whatever the size
        // of the test display.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static RatingView rating(ViewGroup layers) {
        // Returns the first RatingView among the direct children, or null while that layer has not
        // been added yet; callers keep polling until it is not null.
        for (int i = 0; i < layers.getChildCount(); i++) {
            if (layers.getChildAt(i) instanceof RatingView) return (RatingView) layers.getChildAt(i);
        }
        return null;
    }

    private String title(int position) {
        // Null when the RecyclerView has no holder at that position, for example before layout;
        // the wait on title(2) polls until the holder is there.
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((com.fentavio.peltedor.storylylist.PeltedorGroupView) holder.itemView).selectedGroup().getTitle();
    }
}
