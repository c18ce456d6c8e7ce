/*
 * Exercises DispatchFunction, which pairs an integer id with a captured object and, on invoke,
 * runs the behaviour chosen by that id against its argument. run builds a new function for every
 * call, and each test then checks the captured object, the argument or the returned value. Ids
 * that only cause side effects return Kotlin's Unit, which unit asserts. Collaborators are plain
 * objects whose fields are set before a call and read afterwards, and got collects what callbacks
 * hand back during one test.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CaptureResult;
import android.view.View;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.inspector.FrameTimingSequence;
import com.facebook.react.runtime.*;

import expo.modules.medialibrary.next.objects.wrappers.MediaType;
import expo.modules.medialibrary.next.records.AssetMetadata;
import expo.modules.video.FullscreenPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.*;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchFunctionTest {
	/**
	 * Kotlin's Unit singleton, returned by ids that produce no value of their own.
	 */
	static final Object U = Unit.INSTANCE;
	/**
	 * JUnit 4 creates a new instance for each test method, so this list starts empty in every
	 * test.
	 */
	final List<Object> got = new ArrayList<>();
	/**
	 * The three drawables differ only by color, and the tests compare them by identity with
	 * assertSame.
	 */
	final ColorDrawable d0 = new ColorDrawable(0), d1 = new ColorDrawable(1), d2 = new ColorDrawable(2);

	/**
	 * Creates a new DispatchFunction for each call, so anything that persists between calls lives
	 * in the captured or argument objects.
	 */
	static Object run(int id, Object captured, Object arg) {
		return new DispatchFunction(id, captured).invoke(arg);
	}

	static void unit(int id, Object captured, Object arg) {
		assertEquals(U, run(id, captured, arg));
	}

	@Test
	public void queuesAndContinuations() {
		TaskDeque q = new TaskDeque();
		// Ids 0 and 4 append their argument to the deque, reached through a ChannelHolder or a
		// ChannelOwner, in call order. That is why the deque ends up holding "a", "b", 7.
		unit(0, new ChannelHolder(q), "a");
		run(0, new ChannelHolder(q), "b");
		unit(4, new ChannelOwner(q, null), 7);
		assertEquals(asList("a", "b", 7), new ArrayList<>(q));

		// This continuation records every result it is resumed with, so the two calls below should
		// each add one Unit to got.
		ResumableContinuationImpl impl = new ResumableContinuationImpl(new Continuation<Object>() {
			public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
			public void resumeWith(Object r) { got.add(r); }
		});
		// Id 1 resumes the continuation directly, while id 2 reaches the same continuation through
		// a ContinuationHolder.
		unit(1, impl, null);
		unit(2, new ContinuationHolder(impl), null);
		assertEquals(asList(U, U), got);

		CompletableEmitter em = new CompletableEmitter();
		ResultValue v = new ResultValue();
		// Id 3 hands the ResultValue to the emitter inside the ChannelOwner, and the head of
		// em.outgoing wraps that same object rather than a copy.
		unit(3, new ChannelTask(new ChannelOwner(q, em)), v);
		assertSame(v, em.outgoing.poll().value);
	}

	@Test
	public void cursorRowToAsset() {
		// Splitting on the empty pattern yields ten one-letter column names, a through j, at
		// indexes 0 to 9.
		MatrixCursor c = new MatrixCursor("abcdefghij".split(""));
		c.addRow(new Object[] {42, "IMG_1.jpg", 1700000000000L, 1700000100, 4000, 3000, 90, null, 1, 1});
		c.moveToFirst();
		// Each argument of CursorColumns is a column index for one field. Indexes 8 and 7 send
		// column i to mediaType and the null column h to duration. The trailing null index leaves
		// favorite null even though column j holds 1. The int values 42 and 1700000100 come back
		// widened to Long.
		MediaRow r = (MediaRow) run(5, new CursorColumns(0, 1, 2, 3, 4, 5, 6, 8, 7, null), c);
		assertEquals(asList(42L, "IMG_1.jpg", 1700000000000L, 1700000100L, 4000, 3000, 90, null, 1, null),
				asList(r.id, r.displayName, r.creationTime, r.modificationTime, r.width, r.height, r.orientation, r.duration, r.mediaType, r.favorite));
		c.close();

		// Id 6 maps mediaType 1 to IMAGE under the images content URI ending in the row id. It
		// keeps creationTime as given, multiplies modificationTime by 1000 (1700000100 becomes
		// 1700000100000) and turns a null favorite into false.
		AssetMetadata a = (AssetMetadata) run(6, null, r);
		assertEquals("content://media/external/images/media/42", a.uri.toString());
		assertEquals(asList(1700000000000L, null, "IMG_1.jpg", 4000, 3000, MediaType.IMAGE, 1700000100000L, false),
				asList(a.creationTime, a.duration, a.displayName, a.height, a.width, a.mediaType, a.modificationTime, a.isFavorite));

		// An unrecognised mediaType of 7 gives UNKNOWN and the generic file URI. A null width
		// stays null, duration passes through unchanged, and favorite 1 becomes true.
		a = (AssetMetadata) run(6, null, new MediaRow(42, "a", null, null, null, 3000, 90, 5L, 7, 1));
		assertEquals("content://media/external/file/42", a.uri.toString());
		assertEquals(asList(null, 3000, MediaType.UNKNOWN, 5L, true), asList(a.width, a.height, a.mediaType, a.duration, a.isFavorite));
	}

	@Test
	public void hostStartAndInstance() {
		Context app = RuntimeEnvironment.getApplication();
		ReactHostImpl h = new ReactHostImpl();
		ReactHostStart s = new ReactHostStart();
		// The provider holds a ContextWrapper, yet the built task carries the application itself,
		// so id 7 stores the application context rather than the wrapper.
		ReactHostProvider p = new ReactHostProvider(new ContextWrapper(app), h);
		h.f = new HostSettings(false);
		ReactHostStartTask t = (ReactHostStartTask) run(7, p, s);
		assertEquals(asList(s, app, false), asList(t.start, t.appContext, t.enabled));
		h.f = null;
		assertFalse(((ReactHostStartTask) run(7, p, s)).enabled);
		// Settings with the flag set make id 7 return null instead of a task, whereas false or
		// absent settings both give a task with enabled false.
		h.f = new HostSettings(true);
		assertNull(run(7, p, s));

		List<Runnable> ran = new ArrayList<>();
		// The executor only queues Runnables into ran, so work that id 8 posts to it runs only
		// when a test calls it explicitly.
		h.e = ran::add;
		StateTracker t1 = new StateTracker();
		h.n = new StateTracker();
		h.o = new LifecycleStateHolder(null, t1);
		h.currentActivity = new Activity();
		// Two listeners are registered, and each should receive every successfully created context
		// once.
		h.r.add(got::add);
		h.r.add(got::add);
		HostReactContext ctx = new HostReactContext(), ctx2 = new HostReactContext();
		// A successful result with the resume flag set resumes the context through the lifecycle
		// holder's tracker and gives the context a weak reference to the host's activity. It also
		// moves the state to RESUMED, logs one entry on h.n and notifies both listeners.
		unit(8, h, new ResultSource(new InstanceCreationResult(ctx, true), null));
		assertEquals(asList("ReactContext.onHostResume()"), t1.entries);
		assertSame(h.currentActivity, ctx.currentActivity.get());
		assertSame(LifecycleState.RESUMED, h.o.state);
		assertEquals(asList("getOrCreateReactInstanceTask(): Executing ReactInstanceEventListeners"), h.n.entries);
		assertEquals(asList(ctx, ctx), got);

		h.o.state = null;
		// With the flag false and the state cleared, the context is not resumed, but both
		// listeners are still notified.
		run(8, h, new ResultSource(new InstanceCreationResult(ctx2, false), null));
		assertFalse(ctx2.resumed);
		assertEquals(asList(ctx, ctx, ctx2, ctx2), got);

		IllegalStateException boom = new IllegalStateException("boom");
		// On failure, id 8 notifies no listener and returns Unit. It posts a Runnable that
		// rethrows the same exception object once the queued task is run.
		unit(8, h, new ResultSource(null, boom));
		assertEquals(4, got.size());
		assertSame(boom, assertThrows(RuntimeException.class, () -> ran.get(0).run()));
		// A result source with neither a result nor an error makes id 8 throw
		// IllegalStateException.
		assertEquals("Required value was null.",
				assertThrows(IllegalStateException.class, () -> run(8, h, new ResultSource(null, null))).getMessage());
	}

	@Test
	public void callbacksAndCaptureResult() {
		ReactHostInspectorTarget tg = new ReactHostInspectorTarget();
		FrameTimingSequence q = new FrameTimingSequence();
		unit(9, tg, q);
		assertEquals(asList(q), tg.recorded);

		CaptureStateHandler hd = new CaptureStateHandler();
		CaptureState state = new CaptureState();
		unit(11, hd, state);
		assertSame(state, hd.state);

		// Id 12 calls the captured Function0 and returns its value unchanged.
		assertEquals(7, run(12, (Function0<Integer>) () -> 7, null));
		View view = new View(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 100, 120);
		// Id 13 returns the view height as a float: a layout from 0 to 120 gives 120.0f.
		assertEquals(120.0f, run(13, (ViewProvider) () -> view, null));

		DrawableCallback cb = got::add;
		// Id 15 wraps a non-null drawable in DrawableLoaded and reports null as the
		// DrawableMissing singleton. Both go to the same callback in call order.
		unit(15, cb, d1);
		run(15, cb, null);
		assertSame(d1, ((DrawableLoaded) got.get(0)).drawable);
		assertSame(DrawableMissing.INSTANCE, got.get(1));

		CachedHolder ch = new CachedHolder();
		ch.holder = "o";
		unit(19, ch, null);
		assertNull(ch.holder);

		// Id 21 calls each Disposable in list order. Their marks land at positions 2 and 3 because
		// the two drawable events came first. An empty list simply returns Unit.
		unit(21, asList((Disposable) () -> got.add("x"), () -> got.add("y")), null);
		assertEquals(asList("x", "y"), got.subList(2, 4));
		unit(21, Collections.emptyList(), null);

		CaptureResult.Key<?> ae = CaptureResult.CONTROL_AE_STATE, af = CaptureResult.CONTROL_AF_STATE;
		Map<CaptureResult.Key<?>, Object> acc = new HashMap<>(), vals = new HashMap<>();
		// Each key maps to its allowed values. Id 10 is true only if every key in the map has a
		// current value in its list.
		acc.put(ae, asList(2, 4));
		acc.put(af, asList(0));
		vals.put(af, 0);
		CaptureResultData data = new CaptureResultData(vals);
		// The AE key is absent from the data, so the check fails even though AF matches.
		assertEquals(false, run(10, acc, data));
		vals.put(ae, 2);
		assertEquals(true, run(10, acc, data));
		vals.put(ae, 1);
		assertEquals(false, run(10, acc, data));
		// An empty map has no key to check, so id 10 returns true.
		assertEquals(true, run(10, Collections.emptyMap(), data));
	}

	@Test
	public void screenIcons() {
		ScreenConfig sc = new ScreenConfig();
		unit(14, sc, new IconConfigEvent(d1));
		// Id 14 applies the event's icon to the screen config.
		assertSame(d1, sc.appliedBackButtonIcon);
		unit(14, sc, ClearedConfigEvent.INSTANCE);
		// Once the screen is destroyed, a new icon is only stored as backButtonIcon, and the
		// applied icon stays d1.
		sc.isDestroyed = true;
		run(14, sc, new IconConfigEvent(d2));
		assertSame(d2, sc.backButtonIcon);
		assertSame(d1, sc.appliedBackButtonIcon);
		// Any ConfigEvent subtype other than the two known ones reaches no branch and throws.
		assertThrows(NoWhenBranchMatchedException.class, () -> run(14, sc, new ConfigEvent() {}));

		ScreenStateHolder sh = new ScreenStateHolder(d0);
		unit(18, sh, new IconConfigEvent(d1));
		assertSame(d1, sh.getIcon());
		sh.icon = null;
		// A cleared event restores the default icon given to the constructor, whether the current
		// icon is null or another drawable.
		unit(18, sh, ClearedConfigEvent.INSTANCE);
		assertSame(d0, sh.getIcon());
		sh.icon = d2;
		run(18, sh, ClearedConfigEvent.INSTANCE);
		assertSame(d0, sh.getIcon());
		assertThrows(NoWhenBranchMatchedException.class, () -> run(18, sh, new ConfigEvent() {}));
	}

	/**
	 * A null directive or update omits that part of the response entirely. The filters travel in
	 * the header data, and only the resulting shouldLoad flag is returned.
	 */
	static boolean decide(Presenter p, UpdateDirective directive, UpdateEntity update, JSONObject filters) {
		return ((LoadDecision) run(16, p, new UpdateResponse(directive == null ? null : new DirectivePart(directive),
				update == null ? null : new ManifestPart(new UpdateManifest(update)), new HeaderData(filters)))).shouldLoad;
	}

	@Test
	public void loadDecision() throws Exception {
		UpdateEntity u = new UpdateEntity("u", new Date(2000), new JSONObject("{'channel':'beta'}"));
		Presenter p = new Presenter(new SelectionPolicy(), new UpdateEntity("l", new Date(1000), null));
		// With no directive, an update at 2000 is newer than the launched one at 1000, so it
		// should load.
		assertTrue(decide(p, null, u, null));
		assertFalse(decide(p, new NoUpdateDirective(), u, null));
		// A roll-back directive dated 3000 blocks loading the update even though the update is
		// newer than the launched one.
		assertFalse(decide(p, new RollBackDirective(new Date(3000)), u, null));
		assertFalse(decide(p, null, null, null));
		assertThrows(NoWhenBranchMatchedException.class, () -> decide(p, new UpdateDirective() {}, u, null));

		// A header filter on channel must match the update's own metadata: beta loads and main
		// does not.
		assertTrue(decide(p, null, u, new JSONObject("{'channel':'beta'}")));
		assertFalse(decide(p, null, u, new JSONObject("{'channel':'main'}")));
		// When the launched update is the offered update itself, loading is refused.
		assertFalse(decide(new Presenter(new SelectionPolicy(), u), null, u, null));
	}

	@Test
	public void themeAndCameraGraph() {
		ThemedContext tc = new ThemedContext();
		ThemeHolder th = new ThemeHolder(tc, (c, h) -> got.add(asList(c.themeResId, h.themedContext)));
		// Each mode value leads to a different theme resource, and the callback records which one
		// was chosen along with the holder's context.
		for (int mode : new int[] {32, 16, 0}) {
			unit(17, th, mode);
		}
		assertEquals(asList(asList(2132017842, tc), asList(2132017864, tc), asList(2132017850, tc)), got);

		GraphFactory gf = new GraphFactory();
		GraphSupplier s = new GraphSupplier();
		CameraGraphHandle g1 = (CameraGraphHandle) run(20, new GraphHolder(gf), s);
		CameraGraphHandle g2 = (CameraGraphHandle) run(20, new GraphHolder(gf), s);
		// Graph names count up as graphs are created through the same factory.
		assertEquals(asList("CameraGraph-1", "CameraGraph-2"), asList(g1.id.name, g2.id.name));
		gf.closed = true;
		// Once the factory is closed, creation fails its check and no third graph is added to
		// gf.graphs.
		assertEquals("Check failed.", assertThrows(IllegalStateException.class, () -> run(20, new GraphHolder(gf), s)).getMessage());
		assertEquals(asList(g1, g2), gf.graphs);
	}

	@Test
	public void weakRefs() {
		Activity a = new FullscreenPlayerActivity(), b = new FullscreenPlayerActivity();
		PlayerHolder ph = new PlayerHolder();
		VideoHolder vh = new VideoHolder();
		WeakReference<Object> cleared = new WeakReference<>(a);
		cleared.clear();
		// Id 22 returns false only when the reference still points at the captured activity. A
		// different referent or a cleared reference gives true.
		assertEquals(asList(false, true, true), asList(run(22, a, new WeakReference<>(a)), run(22, a, new WeakReference<>(b)), run(22, a, cleared)));
		// Ids 23 and 24 invert that: true only when the reference holds the captured object, and
		// false when cleared.
		assertEquals(asList(true, false, false), asList(run(23, ph, new WeakReference<>(ph)), run(23, ph, new WeakReference<>(a)), run(23, ph, cleared)));
		assertEquals(asList(true, false), asList(run(24, vh, new WeakReference<>(vh)), run(24, vh, cleared)));
	}
}
