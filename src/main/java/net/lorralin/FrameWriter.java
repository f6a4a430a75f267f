package net.lorralin;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import buffers.DataSink;

public interface FrameWriter extends Closeable {
  /**
   * HTTP/2 requires the preface before any other frame is written.
   */
  void connectionPreface() throws IOException;

  void applySettings(Settings settings) throws IOException;

  /**
   * In HTTP/2, promisedStreamId names a new server-initiated, even-numbered stream.
   */
  void pushPromise(int streamId, int promisedStreamId,
                   List requestHeaders) throws IOException;

  void flush();

  /**
   * outFinished set means no data frames follow on this stream.
   */
  void synStream(boolean outFinished, boolean inFinished, int streamId,
                 int associatedStreamId, List headerBlock
  ) throws IOException;

  void rstStream(int streamId, ErrorCode errorCode);

  /**
   * byteCount should not exceed maxDataLength(); larger payloads need several calls.
   */
  void data(boolean outFinished, int streamId, DataSink source, int byteCount) throws IOException;

  /** Writes settings to the peer. */
  void settings(Settings okHttpSettings) throws IOException;

  /**
   * Send a connection-level ping to the peer. {@code ack} indicates this is
   * a reply.
   */
  void ping(boolean ack, int payload1, int payload2) throws IOException;

  /**
   * Tell the peer to stop creating streams and that we last processed {@code
   * lastGoodStreamId}, or zero if no streams were processed.
   *
   * @param lastGoodStreamId the last stream ID processed, or zero if no
   * streams were processed.
   * @param errorCode reason for closing the connection.
   * @param debugData opaque debug data to send.
   */
  void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData);

  /**
   * Inform peer that an additional {@code windowSizeIncrement} bytes can be
   * sent on {@code streamId}, or the connection if {@code streamId} is zero.
   */
  void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

  /**
   * Max length of a data frame to write in bytes.
   */
  int maxDataLength();

}
