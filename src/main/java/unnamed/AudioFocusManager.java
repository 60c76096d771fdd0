/*
 * Keeps the audio focus state as a byte in focusState, and asks for or gives up focus through
 * AudioManager. requestFocus asks for focus only when attributes are set, playbackState is not 1
 * and focus is wanted. A grant moves the state to 2 and a refusal moves it to 1. Any other call
 * gives up focus and resets the state to 0. setFocusState derives a duck volume from the state and
 * notifies the owner's messenger whenever that volume changes. One FocusRequest is built lazily
 * and reused for later requests and for abandonFocus.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class AudioFocusManager {
    /**
     * Receives the notification when the duck volume changes. detach sets it to null, and after
     * that state changes notify no one.
     */
    public FocusOwner listener;
    public final Handler handler;
    public final LazyValue audioManagerSupplier;
    public AudioAttrs focusAttributes;
    public FocusRequest focusRequest;
    public byte focusState;
    public boolean hasAttributes;
    /**
     * Volume multiplier derived in setFocusState: 0.2 while the state is 4, and 1.0 in every other
     * state.
     */
    public float duckVolume = 1.0F;

    public AudioFocusManager(Context context, Looper looper,
                             FocusOwner listener) {
        // The supplier's value is cast to AudioManager wherever focus is requested or abandoned.
        audioManagerSupplier = LazyValues.memoize(new io(context));
        this.listener = listener;
        this.handler = new Handler(looper);
        this.focusState = 0;
    }

    public final void setAttributes(AudioAttrs att) {
        // Passing equal attributes leaves both fields untouched. Passing null clears
        // hasAttributes, so requestFocus then takes the abandon path.
        if (!Objects.equals(focusAttributes, att)) {
            focusAttributes = att;
            hasAttributes = att != null;
        }
    }

    /**
     * Requests or abandons audio focus.
     *
     * @return 1, 0 or -1 depending on the focus state reached.
     */
    public final int requestFocus(int playbackState, boolean wantsFocus) {
        int result = 1;
        // When playbackState is 1 or no attributes are set, control drops to the bottom of the
        // method: focus is abandoned, the state becomes 0, and the method returns 1.
        if (playbackState != 1 && hasAttributes) {
            byte state = focusState;
            int streamType = 3;
            if (wantsFocus) {
                // State 2 means focus is already held, so no new request is made and the method
                // returns 1.
                if (state != 2) {
                    // The request is built on the first need only. It captures the attributes
                    // current at that moment and is then reused.
                    if (focusRequest == null) {
                        AudioAttrs defaults = AudioAttrs.DEFAULT;
                        AudioAttrs attributes = focusAttributes;
                        Objects.requireNonNull(attributes);
                        AudioFocusListener focusListener = new AudioFocusListener(this);
                        focusRequest = new FocusRequest(focusListener, handler, attributes);
                    }
                    AudioManager manager = (AudioManager) audioManagerSupplier.get();
                    FocusRequest request = focusRequest;
                    int sdkInt = Build.VERSION.SDK_INT;
                    int status;
                    // On API 26 and above, the prepared AudioFocusRequest is used. Older versions
                    // pass the listener, a stream type (3, STREAM_MUSIC, by default) and duration
                    // hint 1 (AUDIOFOCUS_GAIN).
                    if (sdkInt >= 26) {
                        Object platformRequest = request.platformRequest;
                        Objects.requireNonNull(platformRequest);
                        status = manager.requestAudioFocus((AudioFocusRequest) platformRequest);
                    } else {
                        AudioManager.OnAudioFocusChangeListener changeListener = request.listener;
                        AudioAttrs attributes = request.attributes;
                        if (sdkInt >= 26) {
                            try {
                                int volumeControlStream = attributes.toPlatform().getVolumeControlStream();
                                if (volumeControlStream != Integer.MIN_VALUE) {
                                    streamType = volumeControlStream;
                                }
                            } catch (RuntimeException e) {}
                        }
                        status = manager.requestAudioFocus(changeListener, streamType, 1);
                    }
                    // 1 is AUDIOFOCUS_REQUEST_GRANTED and 2 is AUDIOFOCUS_REQUEST_DELAYED; both
                    // count as success. For example, a status of 0 sets the state to 1 and returns
                    // -1.
                    if (status != 1 && status != 2) {
                        setFocusState(1);
                        result = -1;
                    } else {
                        setFocusState(2);
                    }
                    return result;
                }
            } else {
                // When focus is not wanted, nothing is abandoned. State 1 returns -1, state 3
                // returns 0, and any other state returns 1.
                if (state == 1) {
                    return -1;
                }
                if (state == 3) {
                    return 0;
                }
            }
            return 1;
        }
        // Focus is abandoned before the state is reset, because abandonFocus reads focusState and
        // does nothing in state 0.
        abandonFocus();
        setFocusState(0);
        return 1;
    }

    public final void detach() {
        // Clearing the listener first means the reset to state 0 below sends no notification.
        listener = null;
        abandonFocus();
        setFocusState(0);
    }

    public final void abandonFocus() {
        byte state = focusState;
        // States 0 and 1 mean focus is not held. Without a built request there is nothing to give
        // up. This method leaves focusState unchanged; its callers reset it.
        if (state != 1 && state != 0 && focusRequest != null) {
            AudioManager manager = (AudioManager) audioManagerSupplier.get();
            FocusRequest request = focusRequest;
            if (Build.VERSION.SDK_INT >= 26) {
                Object platformRequest = request.platformRequest;
                Objects.requireNonNull(platformRequest);
                AudioCompat.abandonFocusRequest(manager, (AudioFocusRequest) platformRequest);
                return;
            }
            manager.abandonAudioFocus(request.listener);
        }
    }

    public final void setFocusState(int state) {
        if (focusState == state) {
            return;
        }

        focusState = (byte) state;
        // Example: going from state 4 to 2 raises the volume from 0.2 to 1.0 and sends 34. Going
        // from 2 to 1 keeps 1.0 and sends nothing.
        float newDuckVolume = state == 4 ? 0.2F : 1.0F;
        if (duckVolume != newDuckVolume) {
            duckVolume = newDuckVolume;
            FocusOwner owner = listener;
            if (owner != null) {
                owner.messenger.send(34);
            }
        }
    }
}
