package whisper;

/**
 * Part of the stand-in for Amazon's WhisperPlay/WhisperLink platform (not served): its plugin
 * loader. The stand-in loads no plugins.
 */
public final class PluginLoader {
}
