/*
 * Singleton MessageInfoSource that accepts only GeneratedMessageBase subclasses and gets their
 * MessageInfo from each class's default instance.
 */
package com.gj.music;

/**
 * A Singleton which provides {@link MessageInfo}s for {@link GeneratedMessageBase}s.
 */
public class MessageInfoFactory implements MessageInfoSource {
  public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

  /** Gets the instance of this singleton. */
  public static MessageInfoFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean isSupported(Class<?> clazz) {
    return GeneratedMessageBase.class.isAssignableFrom(clazz);
  }

  @Override
  public MessageInfo messageInfoFor(Class<?> clazz) {
    // This check runs before the try, so an unsupported class surfaces as IllegalArgumentException
    // rather than being wrapped.
    if (!GeneratedMessageBase.class.isAssignableFrom(clazz)) {
      throw new IllegalArgumentException("Unsupported message type: " + clazz.getName());
    }

    try {
      // Any failure while getting the default instance or building its info is rethrown as
      // RuntimeException, carrying the class name and the cause.
      return (MessageInfo)
              GeneratedMessageBase.getDefaultInstance(clazz.asSubclass(GeneratedMessageBase.class))
              .buildMessageInfo();
    } catch (Exception e) {
      throw new RuntimeException("Unable to get message info for " + clazz.getName(), e);
    }
  }
}
