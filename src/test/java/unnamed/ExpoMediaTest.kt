/*
 * Checks several media-side helpers under Robolectric: codec matching and scoring, a Parcelable
 * round trip, player message delivery across loopers, a queued consumer chain, a seek map and
 * small lookup tables. Handlers, Messengers and loopers are real Robolectric objects whose queues
 * stay paused until a test idles them. So each test posts work, idles the relevant looper, and
 * only then reads the collected results.
 */
package unnamed

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import android.util.Pair
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ExpoMediaTest {
    /**
     * Robolectric's main looper runs posted messages only when idle() is called on its shadow.
     */
    private val main = Looper.getMainLooper()

    @Test fun encodersThrow() {
        // Each singleton's encode rejects a null first argument with NullPointerException and a
        // String with ClassCastException.
        for (e in listOf(ClassCastingDeserializer.INSTANCE, ClassCastingSerializer.INSTANCE, DefaultEventHandler.INSTANCE)) {
            assertThrows(NullPointerException::class.java) { e.encode(null, null) }
            assertThrows(ClassCastException::class.java) { e.encode("x", null) }
        }
    }

    @Test fun sendSize() {
        val got = mutableListOf<List<Int>>()
        val h = Handler(main) { got += listOf(it.what, it.arg1, it.arg2, it.data.getInt("seq")); true }
        // Both variants send one message carrying the holder's value 7 as what, the width and
        // height as arg1 and arg2, and the sequence 3 in its data bundle.
        for (variant in 0..1) CodecResolutionMatcher(SizeMessageSource(SizeMessageSource.Holder(7)), 1920, 1080, variant).dispatch(RemoteWriter(Messenger(h)), 3)
        // The handler sees nothing until the main looper is idled.
        shadowOf(main).idle()
        assertEquals(List(2) { listOf(7, 1920, 1080, 3) }, got)
    }

    @Test fun scoreCodec() {
        val level = MediaCodecInfo.CodecProfileLevel().apply { profile = 8; level = MediaCodecInfo.CodecProfileLevel.AVCLevel51 }
        fun codec(mime: String, w: Int, h: Int) = MediaCodecInfoBuilder.newBuilder().setName("c").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(mime, w, h))
                .setProfileLevels(arrayOf(level)).setColorFormats(intArrayOf(0x7f420888)).build()).build()
        val m = CodecResolutionMatcher("video/avc", 1920, 1080, 1)
        // Scores are the absolute difference in pixel counts: 1920×1080 minus 1280×720 is 2073600
        // − 921600 = 1152000. An exact match scores 0, and a different MIME type gets
        // Int.MAX_VALUE.
        assertEquals(listOf(1152000, 0, Int.MAX_VALUE), listOf(codec("video/avc", 1280, 720), codec("video/avc", 1920, 1080), codec("video/hevc", 1920, 1080)).map { m.score(it) })
    }

    @Test fun parcelRoundTrip() {
        val b = Bundle().apply { putInt("n", 3) }
        val p = Parcel.obtain()
        NamedBundle("room", b).writeToParcel(p, 0)
        // The parcel must be rewound before reading, or createFromParcel would start past the
        // written data.
        p.setDataPosition(0)
        val r = NamedBundle.CREATOR.createFromParcel(p)
        assertEquals("room" to 3, r.name to r.extras.getInt("n"))
        assertEquals(2, NamedBundle.CREATOR.newArray(2).size)
        // A null name is rejected at construction.
        assertThrows(NullPointerException::class.java) { NamedBundle(null, b) }
    }

    @Test fun playerMessage() {
        val got = mutableListOf<Any?>()
        val target = MessageTarget { type, payload -> got.addAll(listOf(type, payload, Looper.myLooper())) }
        val pi = PlayerInternal()
        val s = PlayerMessageSender(pi, target, MediaTimeline(), 0, main).apply { type = 3; payload = "x" }
        // send posts to the player's playback looper, which then delivers to the target on the
        // main looper. The two loopers are idled in that order, and the target records the main
        // looper as the current one.
        s.send()
        shadowOf(pi.playbackLooper).idle()
        shadowOf(main).idle()
        assertEquals(listOf(3, "x", main), got)
        assertTrue(s.sent)
        // A message can be sent only once, and a second send throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { s.send() }
        pi.released = true
        // After release, send delivers nothing and logs a warning under the player's tag, so got
        // keeps its three entries.
        PlayerMessageSender(pi, target, MediaTimeline(), 0, main).send()
        shadowOf(main).idle()
        assertEquals(3, got.size)
        assertEquals("Ignoring messages sent after release.", ShadowLog.getLogsForTag("ExoPlayerImplInternal").single().msg)
    }

    @Test fun queuedConsumer() {
        val seen = mutableListOf<Any?>()
        fun consumer(name: String) = object : Consumer {
            override fun onComplete() { seen += "$name done" }
            override fun onError(t: Throwable) { seen += t }
            override fun onNext(flags: Int, item: Any?) { seen += "$name $item" }
        }
        val produced = mutableListOf<Any?>()
        // The executor runs each task inline, and the producer records the consumer and context it
        // is given.
        val owner = TaskQueueOwner({ it.run() }) { c, ctx -> produced.addAll(listOf(c, ctx)) }
        owner.count = 2
        val c = QueuedTaskConsumer(owner, consumer("a"))
        c.onNext(0, "part")
        assertEquals(2L, owner.count)
        // An item with flags 0 leaves the count at 2, while flags 1 lowers it to 1.
        c.onNext(1, "img")
        assertEquals(1L, owner.count)
        owner.count = 2
        owner.queue.add(Pair(consumer("b"), "ctx2"))
        // On completion, the queued pair is handed to the producer with a new QueuedTaskConsumer
        // wrapping consumer b, and the count stays at 2.
        c.onComplete()
        assertEquals(2L, owner.count)
        assertEquals("ctx2", produced[1])
        (produced[0] as QueuedTaskConsumer).onNext(0, "z")
        val e = Exception()
        // An error reaches the original consumer and lowers the count to 1.
        c.onError(e)
        assertEquals(listOf("a part", "a img", "a done", "b z", e), seen)
        assertEquals(1L, owner.count)
    }

    @Test fun seekMap() {
        val m = SeekMapAdapter(StreamParams(StreamParams.Format(44100), 441000, 44, 882044))
        assertEquals(10_000_000L to true, m.durationUs to m.isSeekable)
        // The first and second seek points are the same object, so the map offers a single point
        // per lookup.
        val q = m.getSeekPoints(1_000_000)
        assertEquals(1_000_000L to 58244L, q.first.timeUs to q.first.position)
        assertSame(q.first, q.second)
        // Times before the start clamp to the first data byte, 44. Times past the end clamp to
        // 882043, one below the end offset.
        assertEquals(listOf(44L, 882043L), listOf(0L, 20_000_000L).map { m.getSeekPoints(it).first.position })
    }

    @Test fun switchMapsAndGrid() {
        assertArrayEquals(intArrayOf(1, 2), FlipTypeMapping.`$SwitchMap$expo$modules$imagemanipulator$FlipType`)
        assertArrayEquals(intArrayOf(1, 2), RecordingDirectoryMapping.`$SwitchMap$expo$modules$audio$RecordingDirectory`)
        val rv = RecyclerView()
        val helper = GridSpanSizeHelper()
        // Attaching with no adapter or layout manager, or with only an adapter, returns normally.
        // Adding a GridLayoutManager makes attachTo throw NullPointerException.
        helper.attachTo(rv)
        rv.adapter = GridAdapter()
        helper.attachTo(rv)
        rv.layoutManager = GridLayoutManager()
        assertThrows(NullPointerException::class.java) { helper.attachTo(rv) }
    }
}
