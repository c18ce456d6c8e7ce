/*
 * Acts as one Kotlin single-argument function object that serves many unrelated callbacks: the
 * constructor stores a branch number and one captured object, and invoke switches on that number
 * to decide how both the captured object and the argument are cast. Branches cover queue appends
 * and continuation resumes, turning media cursor rows into MediaRow and then AssetMetadata, React
 * host startup and lifecycle handling, camera capture checks and graph creation, screen-header
 * icon and theme updates, update loading decisions, and weak-reference matching for video players.
 * Branches that act only for their effect return Unit.INSTANCE on their normal path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CaptureResult;
import android.net.Uri;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.inspector.FrameTimingSequence;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactHostInspectorTarget;

import expo.modules.medialibrary.next.objects.wrappers.MediaType;
import expo.modules.medialibrary.next.records.AssetMetadata;
import expo.modules.medialibrary.next.records.Shape;
import expo.modules.video.FullscreenPlayerActivity;
import expo.modules.video.VideoView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

public final class DispatchFunction implements Function1 {
	/**
	 * Selects the branch in invoke; 0 to 23 have their own cases and any other value falls to the
	 * default branch.
	 */
	public final int switchId;
	/**
	 * Cast by each branch to the type that branch expects, so a value that does not match switchId
	 * fails with ClassCastException when invoke runs.
	 */
	public final Object captured;

	public DispatchFunction(int switchId, Object captured) {
		this.switchId = switchId;
		this.captured = captured;
	}

	@Override
	public final Object invoke(Object arg) {
		switch (switchId) {
			case 0: {
				((TaskDeque) ((ChannelHolder) captured).queue).addLast(arg);
				return Unit.INSTANCE;
			}

			case 1: {
				((ResumableContinuationImpl) captured).resume(Unit.INSTANCE);
				return Unit.INSTANCE;
			}

			case 2: {
				((ContinuationHolder) captured).continuation.resume(Unit.INSTANCE);
				return Unit.INSTANCE;
			}

			case 3: {
				ChannelOwner owner = ((ChannelTask) captured).owner;
				// The argument is wrapped first, so the emitter receives a ResultMessage rather
				// than the raw ResultValue.
				ResultMessage message = new ResultMessage((ResultValue) arg);
				((CompletableEmitter) owner.emitter).push(message);
				return Unit.INSTANCE;
			}

			case 4: {
				((TaskDeque) ((ChannelOwner) captured).queue).addLast(arg);
				return Unit.INSTANCE;
			}

			case 5: {
				CursorColumns columns = (CursorColumns) captured;
				// The cursor must already sit on a row; only that row is read and the cursor is
				// not moved.
				Cursor cursor = (Cursor) arg;
				long id = cursor.getLong(columns.idColumn);
				String displayName = cursor.getString(columns.displayNameColumn);
				// Id and display name are read directly, while the remaining columns come back
				// boxed through CursorUtils, so each of them may be null.
				Long creationTime = CursorUtils.getLongOrNull(cursor, columns.creationTimeColumn);
				Long modificationTime = CursorUtils.getLongOrNull(cursor, columns.modificationTimeColumn);
				Integer width = CursorUtils.getIntOrNull(cursor, columns.widthColumn);
				Integer height = CursorUtils.getIntOrNull(cursor, columns.heightColumn);
				Integer orientation = CursorUtils.getIntOrNull(cursor, columns.orientationColumn);
				// Optional columns are only read when the projection contains them.
				Number durationColumn = columns.durationColumn;
				Long duration = durationColumn != null ? CursorUtils.getLongOrNull(cursor, durationColumn.intValue()) : null;
				Integer mediaType = CursorUtils.getIntOrNull(cursor, columns.mediaTypeColumn);
				Number favoriteColumn = columns.favoriteColumn;
				Integer favorite = favoriteColumn != null ? CursorUtils.getIntOrNull(cursor, favoriteColumn.intValue()) : null;
				return new MediaRow(id, displayName, creationTime, modificationTime, width, height, orientation, duration, mediaType, favorite);
			}

			case 6: {
				MediaRow row = (MediaRow) arg;
				Integer width = row.width;
				Integer height = row.height;
				Shape shape = MediaConversions.toShape(width, height, row.orientation);
				Integer mediaTypeValue = row.mediaType;
				// The content URI is built from the row id and the raw media type code, before
				// that code is mapped below.
				Uri uri = MediaUris.contentUri(row.id, mediaTypeValue);
				MediaType type;
				if (mediaTypeValue != null) {
					// Codes map as 1 image, 2 audio, 3 video; null or any other code, such as 0,
					// becomes UNKNOWN.
					switch (mediaTypeValue.intValue()) {
						case 1 : type = MediaType.IMAGE; break;
						case 2 : type = MediaType.AUDIO; break;
						case 3 : type = MediaType.VIDEO; break;
						default: type = MediaType.UNKNOWN;
					}
				} else {
					type = MediaType.UNKNOWN;
				}
				// The shape accounts for orientation, so it wins over the raw column values.
				Integer resultWidth = shape != null ? Integer.valueOf(shape.getWidth()) : width;
				Integer resultHeight = shape != null ? Integer.valueOf(shape.getHeight()) : height;
				// Timestamps, duration and the favorite flag pass through MediaConversions;
				// favorite ends up a primitive boolean.
				Long creationTime = MediaConversions.normalizeCreationTime(row.creationTime);
				Long modificationTime = MediaConversions.normalizeModificationTime(row.modificationTime);
				Long duration = MediaConversions.normalizeDuration(row.duration);
				boolean favorite = MediaConversions.isFavorite(row.favorite);
				// Height precedes width in this argument list.
				return new AssetMetadata(uri, creationTime, duration, row.displayName, resultHeight, resultWidth, type, modificationTime, favorite);
			}

			case 7: {
				ReactHostProvider provider = (ReactHostProvider) captured;
				ReactHostStart start = (ReactHostStart) arg;
				Context context = provider.context;
				ReactHost reactHost = provider.getReactHost();
				Context applicationContext = context.getApplicationContext();
				HostSettings settings = ((ReactHostImpl) reactHost).f;
				// The start task is returned only when the host has no settings or its settings
				// report disabled, otherwise null; the flag handed to the task is therefore always
				// false.
				boolean enabled = false;
				if (settings != null) {
					enabled = settings.isEnabled();
				}
				return !enabled ? new ReactHostStartTask(start, applicationContext, enabled) : null;
			}

			case 8: {
				ReactHostImpl host = (ReactHostImpl) captured;
				ResultSource task = (ResultSource) arg;
				// A faulted task is not unwrapped; a DispatchRunnable with id 9 and the task is
				// queued on the host's executor e, and this call still returns Unit.
				if (task.isFaulted()) {
					host.e.execute(new DispatchRunnable(host, 9, task));
					return Unit.INSTANCE;
				}
				Object result = task.getResult();
				// A missing result is reported through StateErrors.fail with the message shown,
				// and the branch returns null.
				if (result == null) {
					StateErrors.fail("Required value was null.");
					return null;
				}
				InstanceCreationResult creation = (InstanceCreationResult) result;
				HostReactContext reactContext = creation.context;
				LifecycleStateHolder lifecycle = host.o;
				LifecycleState state = (LifecycleState) lifecycle.state;
				StateTracker tracker = (StateTracker) lifecycle.logger;
				// When a resume was requested and the host is not yet RESUMED, the context is
				// resumed with the host's current activity and the state moves to RESUMED; the
				// inner check rereads lifecycle.state before acting.
				if (creation.resumeRequested && state != LifecycleState.RESUMED) {
					Activity activity = host.b();
					if ((LifecycleState) lifecycle.state != LifecycleState.RESUMED) {
						tracker.log("ReactContext.onHostResume()", null);
						reactContext.onHostResume(activity);
						lifecycle.state = LifecycleState.RESUMED;
					}
				} else {
					// Otherwise the context is resumed only if the host is already RESUMED, and
					// the state is left unchanged.
					Activity activity = host.b();
					if ((LifecycleState) lifecycle.state == LifecycleState.RESUMED) {
						tracker.log("ReactContext.onHostResume()", null);
						reactContext.onHostResume(activity);
					}
				}
				// Listeners run after the resume step, in the iteration order of host.r, each
				// receiving the same context.
				host.n.log("getOrCreateReactInstanceTask()", "Executing ReactInstanceEventListeners");
				for (InstanceEventListener listener : host.r) {
					listener.onContextReady(reactContext);
				}
				return Unit.INSTANCE;
			}

			case 9: {
				((ReactHostInspectorTarget) captured).recordFrameTimings((FrameTimingSequence) arg);
				return Unit.INSTANCE;
			}

			case 10: {
				// True when every key's current value is one of its accepted values.
				CaptureResultData data = (CaptureResultData) arg;
				// An empty map yields true, since allMatch holds vacuously; for each key, its list
				// must contain the value data.metadata holds for that key.
				return ((Map<CaptureResult.Key<?>, List<?>>) captured).entrySet().stream().allMatch(em -> CollectionUtils.contains(em.getValue(), data.metadata.get(em.getKey())));
			}

			case 11: {
				return CaptureStateHandler.onCaptureState((CaptureStateHandler) captured, (CaptureState) arg);
			}

			case 12: {
				// The argument is ignored and the captured function's result is returned as is.
				return ((Function0) captured).invoke();
			}

			case 13: {
				// Ignores the argument and returns the view's current height, widened to float.
				return (float) ((ViewProvider) captured).getView().getHeight();
			}

			case 14: {
				ScreenConfig config = (ScreenConfig) captured;
				ConfigEvent event = (ConfigEvent) arg;
				// A cleared event changes nothing here; only an icon event updates the back button
				// icon.
				if (!event.equals(ClearedConfigEvent.INSTANCE)) {
					if (!(event instanceof IconConfigEvent)) {
						// Any other event type goes to SealedChecks.noBranchMatched and the branch
						// returns null.
						SealedChecks.noBranchMatched();
						return null;
					}
					config.setBackButtonIcon$react_native_screens_release(((IconConfigEvent) event).icon);
					// The icon is stored even when the config is destroyed, but onUpdate then does
					// not run.
					if (!config.isDestroyed) {
						config.onUpdate();
					}
				}
				return Unit.INSTANCE;
			}

			case 15: {
				Drawable drawable = (Drawable) arg;
				((DrawableCallback) captured).invoke(drawable != null ? new DrawableLoaded(drawable) : DrawableMissing.INSTANCE);
				return Unit.INSTANCE;
			}

			case 16: {
				Presenter presenter = (Presenter) captured;
				UpdateResponse response = (UpdateResponse) arg;
				DirectivePart directivePart = response.directivePart;
				UpdateDirective directive = directivePart != null ? directivePart.directive : null;
				// A directive takes priority over the manifest: NoUpdate and RollBack both mean do
				// not load, and any other directive type goes to noBranchMatched.
				if (directive != null) {
					if (directive instanceof NoUpdateDirective || directive instanceof RollBackDirective) {
						return new LoadDecision(false);
					}
					SealedChecks.noBranchMatched();
					return null;
				}
				ManifestPart manifestPart = response.manifestPart;
				// With neither a directive nor a manifest there is nothing to load, so the
				// decision is false.
				if (manifestPart == null) {
					return new LoadDecision(false);
				}
				UpdateManifest manifest = manifestPart.manifest;
				SelectionPolicy policy = presenter.selectionPolicy;
				UpdateEntity newUpdate = manifest.getUpdate();
				UpdateEntity launchedUpdate = presenter.getLaunchedUpdate();
				HeaderData headerData = response.headerData;
				// Filters are null when the response has no header data; the policy weighs the new
				// update against the one currently launched.
				JSONObject filters = headerData != null ? headerData.getManifestFilters() : null;
				return new LoadDecision(policy.shouldLoadNewUpdate(newUpdate, launchedUpdate, filters));
			}

			case 17: {
				ThemeHolder holder = (ThemeHolder) captured;
				ThemedContext themedContext = holder.themedContext;
				// The argument is matched against the night-mode constants directly:
				// UI_MODE_NIGHT_NO picks the first theme, UI_MODE_NIGHT_YES the second, and any
				// other value, such as UI_MODE_NIGHT_UNDEFINED, the third.
				switch (((Integer) arg).intValue()) {
					case Configuration.UI_MODE_NIGHT_NO : themedContext.setTheme(2132017864); break;
					case Configuration.UI_MODE_NIGHT_YES: themedContext.setTheme(2132017842); break;
					default                             : themedContext.setTheme(2132017850);
				}
				// The controller is notified only after setTheme, so it sees the theme just
				// applied.
				holder.controller.onThemeChanged(themedContext, holder);
				return Unit.INSTANCE;
			}

			case 18: {
				ScreenStateHolder holder = (ScreenStateHolder) captured;
				ConfigEvent event = (ConfigEvent) arg;
				if (event.equals(ClearedConfigEvent.INSTANCE)) {
					// On clear, the icon is reapplied only when the current icon is not the same
					// instance as the default, since != compares references.
					if (holder.getIcon() != holder.defaultIcon) {
						holder.applyIcon();
					}
				} else {
					if (!(event instanceof IconConfigEvent)) {
						SealedChecks.noBranchMatched();
						return null;
					}
					// The icon is stored before applyIcon runs, so the new icon is the one
					// applied.
					holder.icon = ((IconConfigEvent) event).icon;
					holder.applyIcon();
				}
				return Unit.INSTANCE;
			}

			case 19: {
				((CachedHolder) captured).holder = null;
				return Unit.INSTANCE;
			}

			case 20: {
				GraphFactory factory = ((GraphHolder) captured).factory;
				GraphSupplier supplier = (GraphSupplier) arg;
				CameraGraphHandle graph;
				// The closed check and graph creation both happen under factory.lock; a closed
				// factory makes this branch throw IllegalStateException.
				synchronized (factory.lock) {
					if (factory.closed) {
						throw new IllegalStateException("Check failed.");
					}
					// Each graph is named CameraGraph- followed by the value returned from the
					// shared counter.
					String name = "CameraGraph-" + IdCounter.NEXT_ID.incrementAndGet(GraphId.COUNTER);
					graph = factory.createGraph(supplier, new GraphId(name));
				}
				return graph;
			}

			case 21: {
				((List<Disposable>) captured).forEach(Disposable::dispose);
				return Unit.INSTANCE;
			}

			case 22: {
				FullscreenPlayerActivity activity = (FullscreenPlayerActivity) captured;
				Reference reference = (WeakReference) arg;
				// True when the weak reference does not point to this activity; case 23 is the
				// opposite test against a player holder.
				return !StringEquality.areEqual(reference.get(), activity);
			}

			case 23: {
				PlayerHolder holder = (PlayerHolder) captured;
				Reference reference = (WeakReference) arg;
				return StringEquality.areEqual(reference.get(), holder);
			}

			default: {
				// Covers switchId 24 and any other value outside 0 to 23.
				return VideoView.c((VideoHolder) captured, (WeakReference) arg);
			}
		}
	}
}
