/*
 * Switches the application to the language given as init data by loading its static, level and
 * generic blurbs. When all three loads succeed it notifies that blurbs were updated and reports
 * true as the result data; otherwise it picks a task error from the first two loads' error codes.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class ChangeLanguageTask extends Task {

    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;

    public ChangeLanguageTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        // The init data is cast to Language with no null check and passed as is to each loader.
        Language targetLanguage = (Language)getInitData();

        //initialise all required data
        DataLoadedResult res1 = localizationUtilities.initStaticBlurbs(targetLanguage);
        // All three loads run in turn before any result is examined, so a failed static load does
        // not stop the level and generic loads.
        DataLoadedResult res2 = localizationUtilities.initLevelBlurbs(targetLanguage);
        // The generic blurb load is given null as its second argument.
        DataLoadedResult res3 = localizationUtilities.initGenericBlurbs(targetLanguage, null);

        // Success needs all three loads to succeed; only then are listeners told the blurbs
        // changed.
        if( res1.isSuccessful() && res2.isSuccessful() && res3.isSuccessful() ) {
            //can roll to next step
            localizationUtilities.notifyBlurbUpdated(targetLanguage);
            getTaskResult().setData(true);
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else if( (!res1.isSuccessful() && res1.getErrorCode() == 403) || (!res2.isSuccessful() && res2.getErrorCode() == 403)) {
            listener.onTaskExecutionFailed(getTaskResult().setError(10002));
        }else if( (!res1.isSuccessful() && res1.getErrorCode() == -111) || (!res2.isSuccessful() && res2.getErrorCode() == -111)){
            listener.onTaskExecutionFailed(getTaskResult().setError(10005));
        }else{
            // Any other failure, such as only the generic load failing, is reported with the task
            // result left without an explicit error code.
            listener.onTaskExecutionFailed(getTaskResult());
        }

    }

}
