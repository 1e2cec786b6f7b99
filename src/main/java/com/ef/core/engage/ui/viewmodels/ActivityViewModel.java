/*
 * Wraps a GenericActivityTemplate for the activity screen. The constructor builds a
 * PromptViewModel per prompt, an AudioViewModel when the template has audio, and two counters. For
 * writing gap-fill templates, weight counts scoring units per prompt, and the activity is flagged
 * for writing feedback when a prompt has a challenging paragraph or a constraint. For other types,
 * steps sums the prompts' user inputs and weight is set equal to it. The remaining getters read
 * straight from the template.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.content.activities.ParagraphComponent;
import com.ef.core.engage.content.activities.Prompt;
import com.ef.core.engage.content.activities.WritingMaterial;
import com.ef.core.engage.ui.screens.activity.ActivityTemplateType;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ActivityViewModel extends BaseViewModel {
    GenericActivityTemplate template;
    private List<PromptViewModel> promptViewModels;
    private AudioViewModel audioViewModel;
    private int weight;
    private int steps;
    /**
     * Only ever receives this template's own activity id, so it holds zero or one entry and acts
     * as a flag.
     */
    private HashSet<Integer> feedbackEnabledActivityIds= new HashSet<>();

    public ActivityViewModel(GenericActivityTemplate template) {
        Preconditions.checkNotNull(template);
        this.template = template;
        promptViewModels = new ArrayList<>(template.getPrompts().length);
        if (template.getAudio() != null) {
            this.audioViewModel = new AudioViewModel(template.getAudio());
        }

        //Call ActivityTemplateType.fromInt only once, before iterating the prompts.
        boolean isGapFill = ActivityTemplateType.fromInt(getType()).equals(ActivityTemplateType.EFLTEMPLATE_TYPE_WRITING_GAP_FILL);
        // Gap-fill example: prompts with a challenging paragraph, a constraint, and paragraph
        // components holding 2 and 3 user inputs give weight 1 + 1 + 5 = 7, steps 0, and
        // hasWritingFeedback true.
        for (Prompt prompt : template.getPrompts()) {
            this.promptViewModels.add(new PromptViewModel(prompt));
            if (isGapFill) {

                WritingMaterial wm = prompt.getWritingMaterial();
                if (wm != null) {
                    // Checked before the constraint, so a prompt with both still adds only 1 to
                    // weight.
                    if (wm.hasChallengingParagraph()) {
                        weight++;
                        feedbackEnabledActivityIds.add(template.getActivityId());
                    } else if (wm.hasConstraint()) {
                        weight++;
                        feedbackEnabledActivityIds.add(template.getActivityId());
                    } else {
                        // Neither feedback case applies, so each user input across the paragraph
                        // components adds 1; null lists are skipped.
                        List<ParagraphComponent> pcs = wm.getParagraphComponents();
                        if(pcs != null) {
                            for (ParagraphComponent pc: pcs) {
                                if(pc.getUserInputs() != null ) {
                                    weight += pc.getUserInputs().size();
                                }
                            }
                        }
                    }
                }
            } else {
                // A non-gap-fill prompt without user inputs adds nothing to steps.
                if (prompt.getUserInputs() != null) {
                    steps += prompt.getUserInputs().size();
                }
            }
        }
        // Gap-fill activities leave steps at 0, since only the other branch increments it.
        if (!isGapFill) {
            weight = steps;
        }
    }

    /**
     * True only for gap-fill activities where at least one prompt has a challenging paragraph or a
     * constraint.
     */
    public boolean hasWritingFeedback() {
        return !feedbackEnabledActivityIds.isEmpty();
    }

    public String getAltTitle() {
        return template.getAltTitle();
    }

    public int getId() {
        return template.getActivityId();
    }

    public int getType() {return template.getType();}

    public String getTitle() {
        return template.getTitle();
    }

    public List<PromptViewModel> getPromptViewModels() {
        return promptViewModels;
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public int getSteps() {return steps;}

    public int getWeight() {return weight;}

    public boolean isShuffled() {
        return template.isShuffled();
    }

    public String getInstruction() {
        return template.getInstructions();
    }
}
