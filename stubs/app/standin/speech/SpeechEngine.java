// Stand-in for the speech-recognition engine behind the app's ASRRecognizer: no engine package
// that works here can be had (the real one decodes sound with an acoustic model in native code).
// This stand-in decodes no sound. It is told what an utterance says (hear), and matches that
// transcript against the grammar the way a grammar-bound decoder answers: the grammar entry that
// was said, or no hypothesis. Nothing is heard unless a transcript was given and audio was
// recorded.
package standin.speech;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Grammar-bound recognizer: one utterance at a time, fed with 16-bit samples, answering with the
 * grammar entry that was said or null.
 */
public class SpeechEngine {

    private static final Queue<String> TRANSCRIPTS = new ConcurrentLinkedQueue<String>();

    private List<String> grammar = Collections.emptyList();
    private long sampleCount;

    /**
     * Gives what the next utterance says; each utterance takes one transcript, in order.
     */
    public static void hear(String transcript) {
        TRANSCRIPTS.add(transcript);
    }

    /**
     * The pronunciation dictionary. Pronunciations are needed only to decode sound, which this
     * stand-in does not do, so the dictionary does not change its answers.
     */
    public void setDictionary(String dictionary) {
    }

    /**
     * The phrases that can be recognized; an utterance is either one of them or nothing.
     */
    public void setGrammar(List<String> entries) {
        grammar = entries;
    }

    public void startUtterance() {
        sampleCount = 0;
    }

    /**
     * Feeds recorded samples of the current utterance.
     */
    public void processRaw(short[] samples, int count) {
        sampleCount += count;
    }

    /**
     * Ends the utterance: the grammar entry whose text, ignoring case, punctuation and spacing,
     * equals the transcript given for it; null when no audio was fed, no transcript was given or
     * the transcript is not in the grammar.
     */
    public String endUtterance() {
        String transcript = TRANSCRIPTS.poll();
        if (sampleCount == 0 || transcript == null) {
            return null;
        }
        String said = normalise(transcript);
        for (String entry : grammar) {
            if (entry != null && normalise(entry).equals(said)) {
                return entry;
            }
        }
        return null;
    }

    private static String normalise(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}']+", " ").trim();
    }
}
