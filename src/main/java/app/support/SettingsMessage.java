package app.support;

public final class SettingsMessage extends MessageBase implements MessageLike {
  private static final SettingsMessage DEFAULT_INSTANCE;
  private int bitField0;
  private boolean flagA;
  private long valueA;
  private long valueB;
  private long valueC;
  private boolean flagB;

  // Operation codes: 1 initialization flag, 3 descriptor, 4 new message, 5 builder, 6 default instance.
  @Override
  public final Object dynamicMethod(MessageBase method, int operation) {
    int index = operation + -1;
    switch (index) {
      default:
        return null;
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        return new MessageBuilder();
      case 3:
        return new SettingsMessage();
      case 2:
        Object[] fieldNames = new Object[]{"", "", ListEntry.class,
            "", "", "", "",
            ""};
        SettingsMessage instance = DEFAULT_INSTANCE;
        return new StructureInfo(instance
            , "", fieldNames);
      case 0:
        return (byte)1;
    }
  }

  public static SettingsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new SettingsMessage();
    MessageBase.registerDefault(SettingsMessage.class, DEFAULT_INSTANCE);
  }

  public SettingsMessage() {
    CopyableList emptyList = EmptyInternal.EMPTY;
    fields = emptyList;
  }

  private CopyableList fields;
}
