package net.lorralin;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import buffers.ByteString;
import buffers.CacheSource;

/** Reads HTTP/2 frames. */
public interface FrameReader extends Closeable {
  /**
   * In HTTP/2 the connection preface comes before every frame, so this runs before the first
   * nextFrame.
   */
  void readPreface() throws IOException;

  /** Reads a frame from the network. Returns true if a frame was read. */
  boolean nextFrame(FrameHandler handler) throws IOException;

  interface FrameHandler {
    /**
     * inFinished reflects END_STREAM: no further data follows on streamId.
     */
    void data(boolean inFinished, int streamId, CacheSource source, int length) throws IOException;

    void headers(boolean inFinished, boolean outFinished, int streamId, int associatedStreamId,
        List headerBlock, Headers headers);

    /**
     * RST_STREAM ends only the named stream; the connection stays usable.
     */
    void rstStream(int streamId, ErrorCode errorCode);

    void settings(boolean clearPrevious, Settings settings);

    /**
     * HTTP/2 allows increments from 1 to 2^31-1, which fits in a long. A streamId of 0 addresses
     * the whole connection.
     */
    void windowUpdate(int streamId, long windowSizeIncrement);
    /**
     * HTTP/2 peers may send a PING frame to test a connection is still alive or to measure round
     * trip time.
     *
     * @param ack true if this is an ack of a ping we previously sent.
     * @param payload1 first part of the ping payload.
     * @param payload2 second part of the ping payload.
     */
    void ping(boolean ack, int payload1, int payload2);
    /**
     * The peer tells us to stop creating streams starting at {@code streamId}; it is okay to finish
     * ones already created.
     *
     * @param lastGoodStreamId the last stream ID the peer processed before sending
     * this goaway.
     * @param errorCode reason for closing the connection.
     * @param debugData opaque debug data.
     */
    void goAway(int lastGoodStreamId, ErrorCode errorCode, ByteString debugData);
    /**
     * Handles a push promise.
     *
     * @param streamId stream the header arrived on.
     * @param associatedStreamId the associated stream.
     * @param headerBlock the literal header block, which may be inspected
     */
    void pushPromise(int streamId, int associatedStreamId,
                     List headerBlock);

    /** Receive notification that the connection received ACK of a SETTINGS I sent. */
    void settingsAck();

    void priority(int streamId, int streamDependency, int weight, boolean exclusive);
  }
}
