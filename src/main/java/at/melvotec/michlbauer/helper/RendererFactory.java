/*
 * Makes ExoPlayer route every audio renderer it builds through a DefaultAudioSink whose single
 * processor is a TeeAudioProcessor. The tee hands the PCM buffers being played to the
 * AudioBufferSink given to the constructor. The constructor creates the tee once, and the player
 * calls buildAudioRenderers later when it builds its renderers.
 */
package at.melvotec.michlbauer.helper;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.TeeAudioProcessor;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

import java.util.ArrayList;

@Deprecated
public class RendererFactory extends DefaultRenderersFactory {

    private AudioProcessor[] aMProcessors;

    private AudioRendererEventListener eventListener;


    /**
     * One tee instance is created per factory and reused by every sink built, so all renderers
     * feed the same listener.
     */
    private TeeAudioProcessor teeAudioProcessor;

    private TeeAudioProcessor.AudioBufferSink listener;

    public RendererFactory(Context context, TeeAudioProcessor.AudioBufferSink myListener) {
        super(context);

        listener = myListener;
        teeAudioProcessor = new TeeAudioProcessor(listener);
    }


    @Override
    protected void buildAudioRenderers(Context context, @ExtensionRendererMode int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {

        // The processor array is rebuilt on each call but always holds just the tee.
        aMProcessors = new AudioProcessor[]{teeAudioProcessor};

        // A new sink is passed in place of the audioSink argument, so whatever sink the caller
        // supplied is not used for these renderers.
        super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback,
                new DefaultAudioSink(AudioCapabilities.getCapabilities(context), aMProcessors), eventHandler,
                eventListener, out);
    }

}
