package app.support;

import com.google.protobuf.MessageLite;

public final class StructureInfo implements MessageLayout {
  public final Object[] objects;
  public final MessageLite info;
  public final String text;
  public final int flags;

  @Override
  public final MessageLite getDefaultInstance() {
    return info;
  }

  @Override
  public final boolean isProto2() {
    return (flags & 2) == 2;
  }

  public final String getText() {
    return text;
  }

  public final Object[] getObjects() {
    return objects;
  }

  @Override
  public final int getFieldEncoding() {
    return (flags & 1) == 1 ? 1 : 2;
  }

  public StructureInfo(MessageLite info, String text, Object[] objects) {
    this.info = info;
    this.text = text;
    this.objects = objects;
    // Flags are packed 13 bits per char; chars at or above 0xD800 continue the value.
    int temp = text.charAt(0);
    if (temp < '\ud800') {
      this.flags = temp;
      return;
    }
    int result = temp & 8191;
    int v = 0;
    int i = 1;
    while (true) {
      int readPos = i + 1;
      temp = text.charAt(i);
      if (temp < '\ud800') break;

      result |= (8191 & temp) << (13 + v);
      v += 13;
      i = readPos;
    }

    this.flags = result | temp << (13 + v);
  }
}
