/*
 * Flattens one Prompt content object into a view model at construction. Plain fields are copied,
 * and each media or material object that is present is wrapped in its own view model. The user
 * inputs, words and language focus components are each wrapped one by one into lists kept in
 * content order. The user input list is shared with callers, and QuestionViewModel indexes into it
 * to pick the question being asked. getAsrWords and getAsrDictionaryData both go through
 * getFirstSpokenInput, so they always describe the same input.
 */
package com.ef.core.engage.ui.viewmodels;

import android.text.TextUtils;

import com.ef.core.engage.content.activities.LanguageFocusComponent;
import com.ef.core.engage.content.activities.Prompt;
import com.ef.core.engage.content.activities.UserInput;
import com.ef.core.engage.content.activities.Word;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View model for one prompt of an activity: its media, texts, inputs and materials. Absent media
 * and materials give null view models; absent lists give empty lists.
 */
public class PromptViewModel extends BaseViewModel {

    private String text;
    private String englishText;
    private String localizedText;
    private String imagePath;
    private boolean shuffled;
    private AudioViewModel audioViewModel;
    private VideoViewModel videoViewModel;
    private ReadingMaterialViewModel readingMaterialViewModel;
    private WritingMaterialViewModel writingMaterialViewModel;
    /**
     * These lists are created at declaration, so a list missing from the content leaves them empty
     * rather than null, and getUserInputCount then returns 0.
     */
    private List<UserInputViewModel> userInputViewModelList = new ArrayList<>();
    private List<WordViewModel> wordViewModelList = new ArrayList<>();
    private List<LanguageFocusComponentViewModel> languageFocusComponentViewModelList = new ArrayList<>();

    public PromptViewModel(Prompt prompt) {
        // Guava throws a NullPointerException here before any field is set, so a half-built view
        // model is never returned.
        Preconditions.checkNotNull(prompt);
        this.text = prompt.getText();
        this.englishText = prompt.getEnglishText();
        this.localizedText = prompt.getLocalizedText();
        this.imagePath = prompt.getImagePath();
        this.shuffled = prompt.isShuffled();
        if (prompt.getAudio() != null) {
            this.audioViewModel = new AudioViewModel(prompt.getAudio());
        }
        if (prompt.getVideo() != null) {
            this.videoViewModel = new VideoViewModel(prompt.getVideo());
        }
        if (prompt.getReadingMaterial() != null) {
            this.readingMaterialViewModel = new ReadingMaterialViewModel(prompt.getReadingMaterial());
        }
        // The writing material view model starts on the first paragraph of the material.
        if (prompt.getWritingMaterial() != null) {
            this.writingMaterialViewModel = new WritingMaterialViewModel();
            this.writingMaterialViewModel.cloneFrom(prompt.getWritingMaterial());
        }
        if (prompt.getUserInputs() != null) {
            // Order is kept: input i of the content becomes position i here, until a caller
            // shuffles the list.
            for (UserInput userInput : prompt.getUserInputs()) {
                userInputViewModelList.add(new UserInputViewModel(userInput));
            }
        }
        if (prompt.getWords() != null) {
            for (Word word : prompt.getWords()) {
                wordViewModelList.add(new WordViewModel(word));
            }
        }
        if (prompt.getLanguageFocusComponent() != null) {
            for (LanguageFocusComponent component : prompt.getLanguageFocusComponent()) {
                languageFocusComponentViewModelList.add(new LanguageFocusComponentViewModel(component));
            }
        }
    }

    public String getText() {
        return text;
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Resolved through the download cache; null without an image or while it is not downloaded.
     */
    public File getImageFile() {
        return getDownLoadedFile(imagePath);
    }

    /**
     * Whether the inputs of this prompt are asked in random order.
     */
    public boolean isShuffled() {
        return shuffled;
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    public ReadingMaterialViewModel getReadingMaterialViewModel() {
        return readingMaterialViewModel;
    }

    public WritingMaterialViewModel getWritingMaterialViewModel() {
        return writingMaterialViewModel;
    }

    /**
     * The list itself, so a caller shuffling it changes the order the inputs are asked in.
     */
    public List<UserInputViewModel> getUserInputViewModelList() {
        return userInputViewModelList;
    }

    public int getUserInputCount() {
        // Counts the current list, which also sets the bound QuestionViewModel accepts for an
        // input number.
        return userInputViewModelList.size();
    }

    public List<WordViewModel> getWordViewModelList() {
        return wordViewModelList;
    }

    public List<LanguageFocusComponentViewModel> getLanguageFocusComponentViewModelList() {
        return languageFocusComponentViewModelList;
    }

    /**
     * The sentence of the first spoken input, in the form the recognizer reports it; empty when
     * the prompt has no spoken input.
     */
    public String getAsrWords() {
        UserInputViewModel input = getFirstSpokenInput();
        // Both Asr getters share this lookup: with inputs [plain, spoken A, spoken B], both answer
        // from spoken A.
        return input != null ? input.getAsrWords() : "";
    }

    /**
     * The pronunciation dictionary of the first spoken input; empty when there is none.
     */
    public String getAsrDictionaryData() {
        UserInputViewModel input = getFirstSpokenInput();
        return input != null ? input.getAsrDictionaryData() : "";
    }

    /**
     * Walks the inputs in their current list order, so after a shuffle a different input can come
     * first.
     */
    private UserInputViewModel getFirstSpokenInput() {
        for (UserInputViewModel input : userInputViewModelList) {
            // An input counts as spoken when it has an Asr object or a non-empty dictionary;
            // TextUtils.isEmpty treats null as empty, so a null dictionary alone does not qualify.
            if (input.getAsr() != null || !TextUtils.isEmpty(input.getAsrDictionaryData())) {
                return input;
            }
        }
        // Null reaches only the two Asr getters above, and both turn it into an empty string.
        return null;
    }
}
