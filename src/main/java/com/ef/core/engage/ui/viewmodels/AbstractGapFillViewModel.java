/*
 * Shared base for gap-fill view models. It holds the media view model given at construction
 * (image, audio, video) and the bound view of type V, and turns writing submission statuses into
 * AnswerStatus values for a WritingFeedbackStatusListener. Subclasses implement setView to assign
 * the protected view field; until then, or after a subclass clears it, getView throws. The notify
 * helpers pass a submission result or a cached WritingRecord to listener callbacks and do nothing
 * when the listener is null.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.ui.screens.widget.WritingFeedbackStatusListener;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Collections;

/**
 * View model for fill-in-blanks.
 */
public abstract class AbstractGapFillViewModel<V> extends BaseViewModel {
    /**
     * Assigned by subclasses in setView; getView refuses to return it while it is null.
     */
    protected V view;
    private final MediaViewModel mediaViewModel;

    public MediaViewModel getMediaViewModel() {
        return mediaViewModel;
    }

    public AbstractGapFillViewModel(MediaViewModel mediaViewModel) {
        // A null media view model is rejected up front, so the media getters below delegate to it
        // directly.
        Preconditions.checkNotNull(mediaViewModel);
        this.mediaViewModel = mediaViewModel;
    }

    public abstract void setView(V view);

    public MediaViewModel.MediaType getMediaType() {
        return mediaViewModel.getMediaType();
    }

    public AudioViewModel getAudioViewModel() {
        return mediaViewModel.getAudioViewModel();
    }

    public VideoViewModel getVideoViewModel() {
        return mediaViewModel.getVideoViewModel();
    }


    public abstract void dispose();

    public File getImageFile() {
        return mediaViewModel.getImage();
    }

    /**
     * Maps Waiting to WAITING, NotSubmitted to SUBMISSION_FAILURE, NotPassed to NOT_PASSED and
     * Passed to SYNCED. Any other constant throws IllegalStateException, and a null status throws
     * NullPointerException from the enum switch.
     */
    protected AnswerStatus fromStatus(Status status) {
        AnswerStatus answerStatus;
        switch (status) {
            case Waiting:
                answerStatus = AnswerStatus.WAITING;
                break;
            case NotSubmitted:
                answerStatus = AnswerStatus.SUBMISSION_FAILURE;
                break;
            case NotPassed:
                answerStatus = AnswerStatus.NOT_PASSED;
                break;
            case Passed:
                answerStatus = AnswerStatus.SYNCED;
                break;
            default:
                throw new IllegalStateException("Unknown status " + status);
        }
        return answerStatus;
    }

    public V getView() {
        if (view == null) {
            throw new IllegalStateException("The view hasn't been bound yet.");
        }
        return view;
    }

    /**
     * A failed submission always reports SUBMISSION_FAILURE, whatever status is passed. Only a
     * successful one maps the status, so status is not read when submittedSuccess is false.
     */
    protected void notifyStatusChange(WritingFeedbackStatusListener listener, boolean submittedSuccess, Status status) {
        if (listener != null) {
            if (!submittedSuccess) {
                listener.updateBySubmittedResult(AnswerStatus.SUBMISSION_FAILURE);
            } else {
                listener.updateBySubmittedResult(fromStatus(status));
            }
        }
    }

    /**
     * With a cached record, the listener gets true, the record's mapped status and its saved
     * answers. With none, it gets false, SUBMISSION_FAILURE and an empty list, which is the
     * default status for a first attempt.
     */
    protected void notifyRecordLoaded(WritingFeedbackStatusListener listener, WritingRecord cachedWritingRecord) {
        if (listener != null) {
            if (cachedWritingRecord != null) {
                listener
                        .updateByCachedData(true,
                                fromStatus(cachedWritingRecord.getStatus()),
                                cachedWritingRecord.getAnswers());
            } else {
                listener
                        .updateByCachedData(false,
                                AnswerStatus.SUBMISSION_FAILURE,
                                Collections.<String>emptyList());
            }
        }

    }
}
