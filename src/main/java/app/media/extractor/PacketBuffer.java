/*
 * Collects the bytes of one unit for a single stream id, behind a three-byte start code prefix.
 * matchStreamId opens the buffer only when the given id matches its own; append copies bytes in
 * while it is open, and skip closes it and marks it complete. reset clears both flags but leaves
 * position alone, because the next matchStreamId sets it to 3.
 */
package app.media.extractor;

import androidx.media3.common.util.Assertions;

import java.util.Arrays;

/** Buffers the data of one unit behind a 3-byte start code prefix. */
public final class PacketBuffer {
  public byte[] data;

  private final int streamId;

  private boolean open;
  private boolean complete;
  public int position;

  public PacketBuffer(int streamId, int initialCapacity) {
    this.streamId = streamId;
    // Three extra bytes hold the prefix 00 00 01, so payload bytes start at index 3.
    data = new byte[initialCapacity + 3];
    data[2] = 1;
  }

  public void append(byte[] data, int offset, int limit) {
    if (!open) {
      return;
    }
    int readLength = limit - offset;
    // Grows to twice the size needed: at position 10 with 8 bytes to add and a length of 13, the
    // array becomes 36 long.
    if (this.data.length < position + readLength) {
      this.data = Arrays.copyOf(this.data, (position + readLength) * 2);
    }
    System.arraycopy(data, offset, this.data, position, readLength);
    position += readLength;
  }

  public boolean skip(int bytesAlreadyPassed) {
    if (!open) {
      return false;
    }
    position -= bytesAlreadyPassed;
    open = false;
    complete = true;
    return true;
  }

  public boolean isComplete() {
    return complete;
  }

  public void reset() {
    open = false;
    complete = false;
  }

  public void matchStreamId(int streamId) {
    // matchStreamId may only be called while the buffer is closed.
    Assertions.checkState(!open);
    open = this.streamId == streamId;
    if (open) {
      position = 3; // The first 3 bytes of data are the prefix.
      complete = false;
    }
  }
}
