/*
 * Marker interface with no methods; the view receives its presenter as this type.
 */
package novel.core.app.reader.tts.voice.presenter;

public interface VoicePresenter {
}
