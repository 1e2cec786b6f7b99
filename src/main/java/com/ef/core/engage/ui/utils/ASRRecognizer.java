/*
 * Subclasses supply the three callbacks. Callers set the dictionary and the grammar, then pair
 * startRecording with stopRecording. startRecording queues an Utterance on the one shared recorder
 * thread, where it reads 100 ms chunks until stop() sets its flag or 30 seconds have been read,
 * writing each chunk to the WavFile, feeding it to the engine and reporting its peak. When the
 * loop ends, it closes the WAV, asks the engine for the hypothesis and posts a Result. Any failure
 * posts one error instead, and finally releases the recorder and any open engine utterance. Every
 * engine call holds the engine's monitor, because dictionary and grammar can change from another
 * thread while recording runs.
 */
package com.ef.core.engage.ui.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.ef.core.engage.application.EFDroidApp;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import standin.speech.SpeechEngine;

/**
 * Speech recognizer bound to a small grammar: while recording it reads the microphone through
 * AudioRecord, reports the sound level of each chunk, keeps the utterance as a WAV file and feeds
 * it to the speech engine, which answers with the grammar entry that was said (or none).
 * Levels come on the recording thread; results and errors come on the main thread.
 */
public abstract class ASRRecognizer {

    /**
     * Sample rate of the bundled 8 kHz acoustic model.
     */
    private static final int SAMPLE_RATE = 8000;
    /**
     * 16-bit mono means 2 bytes per sample, which both the buffer size and the WAV header rely on.
     */
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Samples per read: 100 ms of sound, so the level is reported ten times a second.
     */
    private static final int CHUNK_SAMPLES = SAMPLE_RATE / 10;
    /**
     * An utterance ends by itself after this long, even while the button is still held.
     */
    private static final int MAX_UTTERANCE_SECONDS = 30;
    /**
     * The path is fixed, so each utterance overwrites the last recording, and a Result's file
     * holds its sound only until the next utterance starts writing.
     */
    private static final String AUDIO_DIR = "asr";
    private static final String AUDIO_FILE = "utterance.wav";

    /**
     * One microphone, one recording at a time: utterances are recorded one after the other.
     */
    private static final ExecutorService RECORDER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "asr-recorder");
            // A daemon thread does not keep the JVM alive on its own.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Results and errors are posted here, so subclasses can touch views in onResult and onError.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SpeechEngine engine = new SpeechEngine();
    /**
     * Set by startRecording and cleared by stopRecording with no lock, unlike the engine, so both
     * must be called from the same thread.
     */
    private Utterance currentUtterance;

    protected ASRRecognizer() {
    }

    /**
     * Starts recording an utterance; does nothing while one is being recorded.
     */
    public void startRecording() {
        // If an earlier Utterance is still finishing, the new one waits in the executor queue,
        // because there is only one recorder thread.
        if (currentUtterance == null) {
            currentUtterance = new Utterance();
            RECORDER.execute(currentUtterance);
        }
    }

    /**
     * Ends the utterance being recorded; its result follows through onResult.
     */
    public void stopRecording() {
        if (currentUtterance != null) {
            // stop only sets the flag. The loop sees it after the current read returns, up to 100
            // ms later, and the result follows after that.
            currentUtterance.stop();
            currentUtterance = null;
        }
    }

    /**
     * Sets the pronunciation dictionary for the grammar's words.
     */
    public void setDictionary(String dictionary) {
        synchronized (engine) {
            engine.setDictionary(dictionary);
        }
    }

    /**
     * Sets the phrases that can be recognized; a result is one of them or none.
     */
    public void setGrammar(List<String> grammar) {
        synchronized (engine) {
            // A copy is passed, so later changes to the caller's list do not reach the engine.
            engine.setGrammar(new ArrayList<String>(grammar));
        }
    }

    /**
     * The loudest sample of the latest chunk of sound, 0 to 32767.
     */
    public abstract void onSampleLevel(short level);

    /**
     * Called on the main thread once for each utterance that records without an error.
     */
    public abstract void onResult(Result result);

    /**
     * Called on the main thread at most once per utterance, in place of onResult.
     */
    public abstract void onError(String message);

    /**
     * What an utterance was recognized as, and the recording of it.
     */
    public static class Result {
        private final String hypothesis;
        private final File audioFile;

        private Result(String hypothesis, File audioFile) {
            this.hypothesis = hypothesis;
            this.audioFile = audioFile;
        }

        /**
         * The grammar entry that was said, or null when none was recognized.
         */
        public String bestHypothesis() {
            return hypothesis;
        }

        /**
         * The recorded utterance (16-bit mono WAV).
         */
        public File audioFile() {
            return audioFile;
        }
    }

    private void postResult(final Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    private void postError(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(message);
            }
        });
    }

    /**
     * Each sample is widened to int before abs, because -32768 has no positive short. It gives
     * 32768, which the final min caps at 32767.
     */
    private static short peak(short[] samples, int count) {
        int max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, Math.abs((int) samples[i]));
        }
        return (short) Math.min(max, Short.MAX_VALUE);
    }

    /**
     * Records one utterance on the recorder thread, then recognizes it.
     */
    private class Utterance implements Runnable {
        private volatile boolean stopped;

        void stop() {
            stopped = true;
        }

        @Override
        public void run() {
            // A zero or negative size is AudioRecord's sign that this rate, channel and encoding
            // cannot be recorded.
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
            if (minBufferSize <= 0) {
                postError("Recording is not supported on this device");
                return;
            }
            AudioRecord record = null;
            WavFile wav = null;
            boolean utteranceStarted = false;
            try {
                // The buffer holds at least two chunks, 800 samples × 2 bytes × 2 = 3200 bytes, or
                // the device minimum if that is larger.
                record = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE, CHANNEL,
                        ENCODING, Math.max(minBufferSize, CHUNK_SAMPLES * 2 * 2));
                // Early returns here and below still pass through finally, which releases the
                // AudioRecord and ends the engine's utterance once one has begun.
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    postError("The microphone is not available");
                    return;
                }
                File dir = new File(EFDroidApp.get().getFilesDir(), AUDIO_DIR);
                // isDirectory is checked first, so mkdirs returning false for an existing
                // directory is not taken as a failure.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                File file = new File(dir, AUDIO_FILE);
                wav = new WavFile(file);

                // The flag is set in the same locked block as startUtterance, so finally ends an
                // engine utterance exactly when one was begun.
                synchronized (engine) {
                    engine.startUtterance();
                    utteranceStarted = true;
                }
                record.startRecording();
                if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    postError("The microphone is in use");
                    return;
                }
                short[] buffer = new short[CHUNK_SAMPLES];
                // 30 s at 8000 Hz is 240000 samples, or 480000 bytes of WAV data.
                long samplesLeft = (long) SAMPLE_RATE * MAX_UTTERANCE_SECONDS;
                while (!stopped && samplesLeft > 0) {
                    // The last read is shortened so no more than the limit is taken: with 300
                    // samples left, only 300 are asked for.
                    int count = record.read(buffer, 0, (int) Math.min(buffer.length, samplesLeft));
                    // Negative counts are AudioRecord error codes, which go into the message.
                    if (count < 0) {
                        postError("Recording failed (" + count + ")");
                        return;
                    }
                    if (count > 0) {
                        wav.write(buffer, count);
                        synchronized (engine) {
                            engine.processRaw(buffer, count);
                        }
                        // Runs on the recorder thread, not the main thread, so a subclass must
                        // move the level to the main thread itself before touching views.
                        onSampleLevel(peak(buffer, count));
                        samplesLeft -= count;
                    }
                }
                // The WAV header is written before recognition, so the file is complete when the
                // result reaches the main thread.
                record.stop();
                wav.close();
                // Clearing wav keeps finally from closing the file a second time.
                wav = null;

                String hypothesis;
                synchronized (engine) {
                    // Cleared before endUtterance, so finally does not end the utterance again,
                    // even if endUtterance throws.
                    utteranceStarted = false;
                    hypothesis = engine.endUtterance();
                }
                postResult(new Result(hypothesis, file));
            } catch (IOException | RuntimeException e) {
                // IOException covers the directory and file writes; RuntimeException covers errors
                // thrown by AudioRecord or the engine.
                postError("Recording failed: " + e.getMessage());
            } finally {
                if (wav != null) {
                    wav.closeQuietly();
                }
                if (record != null) {
                    record.release();
                }
                // Reached only when an error or an early return left an utterance open; its
                // hypothesis is thrown away.
                if (utteranceStarted) {
                    try {
                        synchronized (engine) {
                            engine.endUtterance();
                        }
                    } catch (RuntimeException ignored) {
                        // the utterance is abandoned; its result is not needed
                    }
                }
            }
        }
    }

    /**
     * A 16-bit mono PCM WAV file written as the samples come; the sizes in the header are filled
     * in on close.
     */
    private static class WavFile {
        /**
         * A canonical PCM header is 44 bytes. It is written as zeros first and overwritten in
         * close.
         */
        private static final int HEADER_SIZE = 44;

        private final RandomAccessFile out;
        private int dataSize;

        WavFile(File file) throws IOException {
            out = new RandomAccessFile(file, "rw");
            // Truncating removes the previous utterance, which may be longer than this one.
            out.setLength(0);
            out.write(new byte[HEADER_SIZE]);
        }

        void write(short[] samples, int count) throws IOException {
            byte[] bytes = new byte[count * 2];
            for (int i = 0; i < count; i++) {
                // Little-endian, low byte first: the sample 0x1234 is written as 0x34, then 0x12.
                bytes[2 * i] = (byte) samples[i];
                bytes[2 * i + 1] = (byte) (samples[i] >> 8);
            }
            out.write(bytes);
            dataSize += bytes.length;
        }

        void close() throws IOException {
            out.seek(0);
            out.writeBytes("RIFF");
            // The RIFF size counts everything after its own 8 bytes, which is the 36 remaining
            // header bytes plus the data. One second of sound has 16000 data bytes, giving 16036.
            writeIntLE(36 + dataSize);
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            // The fmt fields in order: chunk size 16, format 1 (PCM), 1 channel, the sample rate,
            // a byte rate of 8000 × 2 = 16000, a block align of 2 and 16 bits per sample.
            writeIntLE(16);
            writeShortLE(1);
            writeShortLE(1);
            writeIntLE(SAMPLE_RATE);
            writeIntLE(SAMPLE_RATE * 2);
            writeShortLE(2);
            writeShortLE(16);
            out.writeBytes("data");
            writeIntLE(dataSize);
            out.close();
        }

        /**
         * Used only on the error path, so the sizes are never written and the header stays zeros.
         */
        void closeQuietly() {
            try {
                out.close();
            } catch (IOException ignored) {
                // the file is left incomplete; nothing else to release
            }
        }

        /**
         * RandomAccessFile.writeInt writes big-endian, so WAV's little-endian fields are written
         * byte by byte: 16000 becomes 0x80 0x3E 0x00 0x00.
         */
        private void writeIntLE(int value) throws IOException {
            out.write(value & 0xff);
            out.write((value >> 8) & 0xff);
            out.write((value >> 16) & 0xff);
            out.write((value >> 24) & 0xff);
        }

        private void writeShortLE(int value) throws IOException {
            out.write(value & 0xff);
            out.write((value >> 8) & 0xff);
        }
    }
}
