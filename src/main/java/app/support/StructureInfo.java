/*
 * Wraps a message's default instance, an encoded info string and its object array as a
 * MessageLayout. The constructor decodes a flags integer from the start of the string. Flag bit 1
 * selects field encoding 1 rather than 2, and bit 2 marks proto2.
 */
package app.support;

import com.google.protobuf.MessageLite;

public final class StructureInfo implements MessageLayout {
  public final Object[] objects;
  public final MessageLite defaultInstance;
  public final String text;
  public final int flags;

  @Override
  public final MessageLite getDefaultInstance() {
    return defaultInstance;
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

  public StructureInfo(MessageLite defaultInstance, String text, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.text = text;
    this.objects = objects;
    // Flags are packed 13 bits per char; chars at or above 0xD800 continue the value.
    int value = text.charAt(0);
    if (value < '\ud800') {
      this.flags = value;
      return;
    }
    // Example: a first char 0xE005 gives 5. A following ordinary char 3 ends the loop with flags 5
    // | 3<<13 = 24581, which selects encoding 1 and is not proto2.
    int result = value & 8191;
    int extraShift = 0;
    int i = 1;
    while (true) {
      int readPos = i + 1;
      value = text.charAt(i);
      if (value < '\ud800') break;

      result |= (8191 & value) << (13 + extraShift);
      extraShift += 13;
      i = readPos;
    }

    // The final char below 0xD800 supplies the top bits without masking.
    this.flags = result | value << (13 + extraShift);
  }
}
