package whisper;

/**
 * Part of the stand-in for Amazon's WhisperPlay/WhisperLink platform (not served): a listener for
 * changes of a platform setting. The stand-in has no settings to change, so it is never called.
 */
public interface ConfigChangeListener {
}
