package com.fentavio.peltedor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentavio.peltedor.analytics.PeltedorEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.client.Endpoints;
import app.config.client.PeltedorRepository;
import app.host.StandInBackend;

/**
 * The stories vendor's stand-in (in the backend stand-in), with the stories copy pointed at it
 * through its one setting, and a listener that keeps what the stories view tells the app.
 */
public class StoriesRule extends StandInBackend implements PeltedorListener {
    public static final String TOKEN = "YOUR_PELTEDOR_TOKEN";

    public List<StoryGroup> loaded;
    public String failure;
    public final List<Story> actions = new ArrayList<>();
    public final List<StoryComponent> interactions = new ArrayList<>();
    public final List<PeltedorEvent> events = new ArrayList<>();
    public boolean shown;
    public boolean dismissed;

    @Override
    protected void before() throws Throwable {
        super.before();
        Endpoints.setHost("http://localhost:" + backend.port());
        // The copy keeps the vendor's replies for the process, which a device starts afresh.
        java.lang.reflect.Field cache = PeltedorRepository.class.getDeclaredField("responseCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Override
    protected void after() {
        Endpoints.setHost(null);
        super.after();
    }

    /**
     * Runs the main looper, its clock going with the wall clock, until the condition holds (the
     * vendor's replies and the pictures come on other threads).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void peltedorLoaded(PeltedorView peltedorView, List<StoryGroup> storyGroupList) {
        loaded = storyGroupList;
    }

    @Override
    public void peltedorLoadFailed(PeltedorView peltedorView, String errorMessage) {
        failure = errorMessage;
    }

    @Override
    public void peltedorActionClicked(PeltedorView peltedorView, Story story) {
        actions.add(story);
    }

    @Override
    public void peltedorEvent(PeltedorView peltedorView, PeltedorEvent event, StoryGroup storyGroup, Story story, StoryComponent storyComponent) {
        events.add(event);
    }

    @Override
    public void peltedorUserInteracted(PeltedorView peltedorView, StoryGroup storyGroup, Story story, StoryComponent storyComponent) {
        interactions.add(storyComponent);
    }

    @Override
    public void peltedorStoryShown(PeltedorView peltedorView) {
        shown = true;
    }

    @Override
    public void peltedorStoryDismissed(PeltedorView peltedorView) {
        dismissed = true;
    }
}
